/*
 * Shows one gallery album, identified by messageId, as a three-column image grid under a header of
 * title, poster, date and description. On each resume, loadData attaches the layout manager and
 * adapter and runs GalleryImagesTask with the inherited studentId and databaseId. The task reports
 * back through this fragment's DataCallback methods. onResults fills the header and marks the
 * album read. onResult refills galleryInfos, sizes the grid, marks the images read and starts an
 * ImageDownloadTask, whose completion refreshes the adapter. Only one download task is tracked,
 * and it is cancelled when new results arrive or the fragment is destroyed.
 */
package com.valtaren.ui.fragment.gallery;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtaren.GalleryDetailActivity;
import com.valtaren.model.wall.GalleryInfo;
import com.valtaren.model.wall.WallPost;
import com.valtaren.ui.fragment.BaseFragment;
import com.voicegateway.pozo.R;

import java.util.ArrayList;

import unnamed.DataCallback;
import unnamed.GalleryAdapter;
import unnamed.ImageDownloadTask;
import unnamed.AsyncTaskExecutor;
import unnamed.DateUtils;
import unnamed.DatabaseHelper;
import unnamed.GalleryImagesTask;
import unnamed.PostClickListener;
import unnamed.UiUtils;

/**
 * GalleryDetailsFragment is used to show gallery details
 */
public class GalleryDetailsFragment extends BaseFragment implements DataCallback, PostClickListener {

    public RecyclerView recyclerView;
    public GalleryAdapter adapter;
    public GridLayoutManager layoutManager;
    public ArrayList<GalleryInfo> galleryInfos;
    public String messageId;
    public View rootView;
    /**
     * The single running image download; it is replaced on each onResult.
     */
    public ImageDownloadTask loadTask;

    public static GalleryDetailsFragment newInstance(String messageId) {
        Bundle args = new Bundle();
        // Kept in the arguments Bundle, which onCreateView reads back.
        args.putString("MessageId", messageId);
        GalleryDetailsFragment fragment = new GalleryDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        messageId = getArguments().getString("MessageId");
        return inflater.inflate(R.layout.fragment_gallery_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.rootView = view;
        galleryInfos = new ArrayList<>();
        // Three columns; onResult's row math relies on this.
        layoutManager = new GridLayoutManager(activity, 3);
        // The adapter shares galleryInfos, which onResult refills in place.
        adapter = new GalleryAdapter(activity, galleryInfos, this);
        recyclerView = view.findViewById(R.id.galley_detail_recyclerview);
        View detailContainer = view.findViewById(R.id.gallery_detail_container);
        // Fixed size is used because onResult sets the grid height explicitly.
        recyclerView.setHasFixedSize(true);
        try {
            int bgColor = getResources().getColor(R.color.card_bg_gallery);
            // mutate() keeps the stroke change from affecting other views that share this
            // drawable; a background that is not a GradientDrawable throws and is caught.
            GradientDrawable drawable = (GradientDrawable) detailContainer.getBackground().mutate();
            // A 1 dp border in the gallery card colour.
            int strokeWidth = (int) UiUtils.dpToPx(1, activity.getResources());
            drawable.setStroke(strokeWidth, bgColor);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onViewClick(int position, View view) {
        Intent i = new Intent(activity, GalleryDetailActivity.class);
        i.putExtra("OptionType", "GalleryImages");
        // Despite its key, this extra carries the album's messageId rather than the list itself.
        i.putExtra("galleryInfos", messageId);
        i.putExtra("position", position);
        activity.startActivity(i);
    }

    @Override
    public void onPostClick(int position, WallPost wallPost) {
    }

    public void loadData() {
        // Attached here rather than in onViewCreated, and applied again on every resume.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        loadGalleryDetails();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    public final void loadGalleryDetails() {
        GalleryImagesTask galleryDetailsTask = new GalleryImagesTask(activity, this);
        // Task parameters in order: studentId, messageId, databaseId.
        AsyncTaskExecutor.execute(galleryDetailsTask, new String[]{studentId, "" + messageId, databaseId});
    }

    @Override
    public void refresh() {
        loadGalleryDetails();
    }

    @Override
    public String getFragmentName() {
        return GalleryDetailsFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return "Album";
    }

    @Override
    public <T> void onResult(T data) {
        // Ignores results that arrive after the fragment has left its activity.
        if (activity == null || activity.isFinishing() || !isAdded()) {
            return;
        }
        // Cancels downloads for the previous result before a new task takes over.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        galleryInfos.clear();
        galleryInfos.addAll((ArrayList<GalleryInfo>) data);
        adapter.notifyDataSetChanged();
        if (galleryInfos != null && galleryInfos.size() > 3) {
            // rows of the three-column grid
            int size = (galleryInfos.size() + 2) / 3;
            recyclerView.getLayoutParams().height = (int) getResources().getDimension(R.dimen.gallery_grid_item_height) * size;
        }
        // Images are marked read as soon as the list arrives, before any download finishes.
        new DatabaseHelper(activity).markGalleryImagesRead("" + messageId, studentId);
        loadTask = new ImageDownloadTask(galleryInfos, activity, studentId, new DataCallback() {
            @Override
            public <T> void onResult(T data) {
            }

            @Override
            public <T> void onResults(T... data) {
                // Each batch reported by the download task redraws the grid.
                adapter.notifyDataSetChanged();
            }
        });
        AsyncTaskExecutor.execute(loadTask);
    }

    @SafeVarargs
    @Override
    public final <T> void onResults(T... data) {
        if (rootView != null && isAdded()) {
            TextView title = rootView.findViewById(R.id.gallery_title_textview);
            TextView postBy = rootView.findViewById(R.id.gallery_posted_by_textView);
            TextView desc = rootView.findViewById(R.id.gallery_description_textview);
            TextView update = rootView.findViewById(R.id.gallery_update_date_textView);
            desc.setTextIsSelectable(true);
            // data[4] and data[5] are joined with a space and passed to DateUtils.formatDate with
            // this pattern.
            String date = data[4] + " " + data[5];
            date = DateUtils.formatDate("ddMMyyyy h:mm a", date);
            // A null value or the literal text "null" both show as blank.
            String postby = data[1] != null && !data[1].toString().equalsIgnoreCase("null") ? data[1].toString() : "";
            // Shows data[0] followed by data[8] in parentheses.
            title.setText(data[0] + "(" + data[8] + ")");
            postBy.setText(postby);
            update.setText(date);
            if (data[6] != null && !data[6].toString().equalsIgnoreCase("null")) {
                // Each of four spellings of the br tag becomes a line break.
                desc.setText((data[6] + "").replaceAll("<br>", "\n").replaceAll("<br />", "\n").replaceAll("<br/ >", "\n").replaceAll("<br/>", "\n"));
            } else {
                desc.setText("");
            }
            DatabaseHelper dbHelper = new DatabaseHelper(activity);
            // The album is marked read only after the header has been filled.
            dbHelper.markAlbumRead("" + messageId, studentId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled here so that downloads do not keep running after the fragment is destroyed.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
    }
}
