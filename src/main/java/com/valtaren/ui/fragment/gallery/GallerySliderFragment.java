/*
 * Shows a swipeable pager of gallery images and lets the user like, comment on, download and share
 * the image on screen. newInstance stores the list as a JSON string plus a start index.
 * refreshGalleryStatus hands that JSON to GalleryImagesTask, and onResult(T) refills the
 * galleryInfos list that the adapter reads. A like runs through checkStudentAndLike, then
 * checkSessionAndLike, then postLike, and ends in the three-argument onResult. That last step
 * flips the item's like state, saves it locally and refreshes again. Sharing runs from
 * downloadImageAt through the permission check, a background download and then a share chooser.
 */
package com.valtaren.ui.fragment.gallery;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtaren.GalleryDetailActivity;
import com.valtaren.model.wall.GalleryInfo;
import com.valtaren.ui.fragment.BaseFragment;
import com.voicegateway.pozo.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONObject;

import android.support.v4.content.ContextCompat;
import unnamed.AsyncTaskExecutor;
import unnamed.DataCallback;
import unnamed.DatabaseHelper;
import unnamed.DateUtils;
import unnamed.GalleryPagerAdapter;
import unnamed.GalleryImagesTask;
import unnamed.HorizontalProgressDialog;
import unnamed.PermissionCallback;
import unnamed.PermissionDialog;
import unnamed.SchoolDataAccess;
import unnamed.ClubDataListener;
import unnamed.UiUtils;
import unnamed.WebServiceRequest;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Passed as the callback to both GalleryImagesTask and WebServiceRequest. The single-argument
 * onResult casts its response to the image list, while the three-argument onResult parses a JSON
 * like-post response.
 */
public class GallerySliderFragment extends BaseFragment implements ClubDataListener, DataCallback {

    private View buttonContainer;
    private View bottomContainer;
    private Button doneButton;
    /**
     * Index of the page on screen. It starts from the "position" argument, follows page changes
     * and the next/prev buttons, and lets onResult return the pager to the same page after a
     * reload.
     */
    private int position = 0;
    /**
     * Tracks the state that toggleControls flips. The controls start visible.
     */
    private boolean controlsHidden = false;

    private ViewPager viewPager;
    /**
     * The raw list JSON from the arguments. It is never parsed here; it is handed unchanged to
     * GalleryImagesTask on every refresh.
     */
    private String galleryInfosJson;
    /**
     * The list instance given to the adapter in onViewCreated. It is refilled in place with
     * clear/addAll/set, and the adapter is notified after each change.
     */
    private ArrayList<GalleryInfo> galleryInfos;
    private GalleryPagerAdapter adapter;
    private TextView imageCountText;
    private TextView likeCountText, commentCountText;
    private ImageView likeImage, commentImage;
    private HorizontalProgressDialog progressDialog;
    /**
     * Set while a like request is in progress so that repeated taps are ignored; see
     * checkStudentAndLike for the paths that clear it.
     */
    private boolean studentLoading=false;
    /**
     * Read from the student profile in checkStudentAndLike. They are sent with the like request
     * and written to the local database when the response arrives.
     */
    private String studentFirstName,enrollmentNo;
    /**
     * Both flags come from the first row of the menu query in onViewCreated. menuActive decides
     * whether the like views are shown; commentsEnabled starts with the same value but can be
     * forced off.
     */
    private boolean menuActive=false;
    private boolean commentsEnabled=false;
    /**
     * The item whose like was last posted. The response handler updates this object because the
     * response itself does not say which item it belongs to.
     */
    private GalleryInfo likedGallery;

    /**
     * Needs write-external-storage permission before downloading. Without it, a dialog starts the
     * permission request, and onRequestPermissionsResult later downloads whatever page is current
     * then, not the index passed here. Every caller in this class checks the index against the
     * list size first.
     */
    public void downloadImageAt(int position) {
        try {
            if (ContextCompat.checkSelfPermission(this.getContext(), WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The dialog is only shown while the activity is not finishing and the fragment is
                // attached.
                if(!activity.isFinishing() && isAdded()) {
                    PermissionDialog.show(activity, true, false, new PermissionCallback() {
                        @Override
                        public void onLoadStart() {
                            // The fragment's own requestPermissions is used so the result comes to
                            // this fragment's onRequestPermissionsResult. Request code 1 is not
                            // checked there.
                            GallerySliderFragment.this.requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, 1);
                        }

                        @Override
                        public void onLoadFinish() {

                        }
                    });
                }
            } else {
                downloadGalleryImage(galleryInfos.get(position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the refreshed list from GalleryImagesTask and redraws the header for the saved
     * position. Example: with 5 items and position 2, the counter reads "3/5". If the new list has
     * no item at position, get throws after the adapter has been notified, and the catch skips the
     * rest of the header update.
     */
    @Override
    public <T> void onResult(T response) {
        try {
            galleryInfos.clear();
            galleryInfos.addAll((ArrayList<GalleryInfo>) response);
            adapter.notifyDataSetChanged();
            imageCountText.setText((position + 1) + "/" + galleryInfos.size());
            GalleryInfo gallery = galleryInfos.get(position);
            likeCountText.setText(gallery.totalLike + " Likes");
            int likeColor = R.drawable.ic_like_gray;
            int commentColor = R.drawable.ic_comment_gray;
            // The comment icon turns blue when the item has a comment record id above zero.
            if (gallery.commentGalleryDetailId > 0)
                commentColor = R.drawable.ic_comment_blue;
            // A like record that is soft-deleted counts as not liked, so the icon stays gray.
            if (gallery.likeGalleryDetailId > 0 && !gallery.isSoftDeleted)
                likeColor = R.drawable.ic_like_blue;
            likeImage.setImageResource(likeColor);
            // Called after notifyDataSetChanged so the pager goes back to the saved page over the
            // new data.
            viewPager.setCurrentItem(position);
            // Only written when comments are enabled. Otherwise these views may have been turned
            // into the Share control in onViewCreated, and writing here would overwrite the
            // "Share" label and icon.
            if(commentsEnabled) {
                commentCountText.setText(gallery.totalComment + " Comments");
                commentImage.setImageResource(commentColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T> void onResults(T... params) {
    }

    /**
     * Error path of the requests. It clears studentLoading so the user can tap like again, hides
     * the progress, and shows a generic connection message whatever the error text is.
     */
    @Override
    public void onMessage(String error) {
        try {
            studentLoading=false;
            showProgress(false);
            UiUtils.showMessage(activity, getString(R.string.error_connection_failed));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTitle() {
        return "Album";
    }
    @Override
    public String getFragmentName() {
        return GallerySliderFragment.class.getName();
    }

    /**
     * The list goes in as a JSON string and is only parsed later by GalleryImagesTask. position is
     * the index of the first page to show.
     */
    public static GallerySliderFragment newInstance(String galleryInfos, int position) {
        GallerySliderFragment sliderFragment = new GallerySliderFragment();
        Bundle arguments = new Bundle();
        arguments.putString("galleryInfos", galleryInfos);
        arguments.putInt("position", position);
        sliderFragment.setArguments(arguments);
        return sliderFragment;
    }

    /**
     * Reads the arguments that newInstance set, so the fragment must be created through it. It
     * starts with an empty list that onResult fills.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        galleryInfos = new ArrayList<>();
        galleryInfosJson = getArguments().getString("galleryInfos");
        position=getArguments().getInt("position");
        return inflater.inflate(R.layout.fragment_image_slider, container, false);
    }

    /**
     * Only the first result is checked because a single permission is requested. On grant, it
     * downloads the item on the pager's current page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            int position = viewPager.getCurrentItem();
            downloadGalleryImage(galleryInfos.get(position));
        } else {
            UiUtils.showMessage(activity, "Permission Denial");
        }
    }

    @Override
    public void refresh() {
        refreshGalleryStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadData();
    }

    /**
     * Binds the views and builds the adapter over the shared list. It then wires every click and
     * page listener. Last, it reads the menu flag that decides which of the like, comment and
     * share controls appear.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        buttonContainer = view.findViewById(R.id.slider_button_container);
        bottomContainer = view.findViewById(R.id.slider_bottom_container);
        doneButton = view.findViewById(R.id.slider_done_button);
        viewPager = view.findViewById(R.id.dialog_view_pager);
        imageCountText = view.findViewById(R.id.slider_image_count_textview);
        likeCountText = view.findViewById(R.id.slider_like_count_textview);
        commentCountText = view.findViewById(R.id.slider_comment_count_textview);
        TextView shareTextView = view.findViewById(R.id.slider_share_textview);
        ImageView shareImage = view.findViewById(R.id.slider_share_imageview);
        ImageView nextImage = view.findViewById(R.id.slider_next_imageview);
        ImageView prevImage = view.findViewById(R.id.slider_prev_imageview);
        likeImage = view.findViewById(R.id.slider_like_imageview);
        commentImage = view.findViewById(R.id.slider_comment_imageview);
        adapter = new GalleryPagerAdapter(getContext(), galleryInfos,this);
        viewPager.setAdapter(adapter);

        // With comments on, opens the detail screen on comments with hasFocus true. With comments
        // off, this icon can be showing the share icon (see below), so it starts the
        // download-and-share flow instead.
        commentImage.setOnClickListener(view1 -> {
            if(commentsEnabled){
                int currentItem = viewPager.getCurrentItem();
                // Guards taps made before the list has loaded, when the pager is on item 0 and the
                // list is empty.
                if (currentItem >= galleryInfos.size())
                    return;
                GalleryInfo gallery = galleryInfos.get(currentItem);
                Intent intent = new Intent(activity, GalleryDetailActivity.class);
                intent.putExtra("OptionType", "LikeComment");
                intent.putExtra("galleryID", gallery.galleryId);
                intent.putExtra("galleryDetailId", gallery.gallaryDetailID);
                intent.putExtra("isLike",false);
                intent.putExtra("hasFocus",true);
                intent.putExtra("createDate",gallery.galleryCreatedOn);
                activity.startActivity(intent);
            }else {
                int currentItem = viewPager.getCurrentItem();
                if (currentItem < galleryInfos.size())
                    downloadImageAt(currentItem);
            }
        });
        // Starts the like toggle, which goes through the student and session checks before
        // anything is sent.
        likeImage.setOnClickListener(view12 -> {
            int currentItem = viewPager.getCurrentItem();
            if (currentItem >= galleryInfos.size())
                return;
            GalleryInfo gallery = galleryInfos.get(currentItem);
            checkStudentAndLike(gallery);
        });
        // Same as the comment icon, except that hasFocus is false.
        commentCountText.setOnClickListener(view13 -> {
            if(commentsEnabled){
                int currentItem = viewPager.getCurrentItem();
                if (currentItem >= galleryInfos.size())
                    return;
                GalleryInfo gallery = galleryInfos.get(currentItem);
                Intent intent = new Intent(activity, GalleryDetailActivity.class);
                intent.putExtra("OptionType", "LikeComment");
                intent.putExtra("galleryID", gallery.galleryId);
                intent.putExtra("galleryDetailId", gallery.gallaryDetailID);
                intent.putExtra("isLike",false);
                intent.putExtra("hasFocus",false);
                intent.putExtra("createDate",gallery.galleryCreatedOn);
                activity.startActivity(intent);
            }else {
                int currentItem = viewPager.getCurrentItem();
                if (currentItem < galleryInfos.size())
                    downloadImageAt(currentItem);
            }
        });
        // Opens the same detail screen with isLike true, so the detail screen is told it was
        // opened from the likes count.
        likeCountText.setOnClickListener(view14 -> {
            int currentItem = viewPager.getCurrentItem();
            if (currentItem >= galleryInfos.size())
                return;
            GalleryInfo gallery = galleryInfos.get(currentItem);
            Intent intent = new Intent(activity, GalleryDetailActivity.class);
            intent.putExtra("OptionType", "LikeComment");
            intent.putExtra("galleryID", gallery.galleryId);
            intent.putExtra("galleryDetailId", gallery.gallaryDetailID);
            intent.putExtra("isLike",true);
            intent.putExtra("hasFocus",false);
            intent.putExtra("createDate",gallery.galleryCreatedOn);
            activity.startActivity(intent);
        });
        doneButton.setOnClickListener(view15 -> activity.onBackPressed());
        // Moves forward unless the page on screen is the last one. Example: on page 0 of 5 it
        // moves to page 1, and the counter reads "2/5". setCurrentItem also fires onPageSelected,
        // which redraws the like and comment views.
        nextImage.setOnClickListener(view16 -> {
            position = viewPager.getCurrentItem();
            if ((position + 1) < galleryInfos.size()) {
                viewPager.setCurrentItem(position + 1);
                imageCountText.setText((position + 1) + "/" + galleryInfos.size());
                GalleryInfo gallery = galleryInfos.get(position);
                likeCountText.setText(gallery.totalLike + " Likes");
                int likeColor = R.drawable.ic_like_gray;
                int commentColor = R.drawable.ic_comment_gray;
                if (gallery.commentGalleryDetailId > 0)
                    commentColor = R.drawable.ic_comment_blue;
                if (gallery.likeGalleryDetailId > 0 && !gallery.isSoftDeleted)
                    likeColor = R.drawable.ic_like_blue;
                likeImage.setImageResource(likeColor);
                if(commentsEnabled) {
                    commentCountText.setText(gallery.totalComment + " Comments");
                    commentImage.setImageResource(commentColor);
                }
            }
        });
        // Does nothing on the first page.
        prevImage.setOnClickListener(view17 -> {
            position = viewPager.getCurrentItem();
            if (position > 0) {
                viewPager.setCurrentItem(position - 1);
                imageCountText.setText((position + 1) + "/" + galleryInfos.size());
            }
        });
        // Share always goes through downloadImageAt, so the file is saved locally before it is
        // shared.
        shareImage.setOnClickListener(view18 -> {
            try {
                int currentItem = viewPager.getCurrentItem();
                if (currentItem < galleryInfos.size() && galleryInfos.size() > 0) {
                    downloadImageAt(currentItem);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Stores the new page in the field so that a later reload in onResult returns to it,
            // then redraws the counter and the like and comment state for that item.
            @Override
            public void onPageSelected(int position) {
                GallerySliderFragment.this.position = viewPager.getCurrentItem();
                imageCountText.setText((GallerySliderFragment.this.position + 1) + "/" + galleryInfos.size());
                GalleryInfo gallery = galleryInfos.get(GallerySliderFragment.this.position);
                likeCountText.setText(gallery.totalLike + " Likes");
                int commentColor = gallery.commentGalleryDetailId > 0 ? R.drawable.ic_comment_blue : R.drawable.ic_comment_gray;
                int likeColor = gallery.likeGalleryDetailId > 0 && !gallery.isSoftDeleted ?
                        R.drawable.ic_like_blue : R.drawable.ic_like_gray;
                likeImage.setImageResource(likeColor);
                if(commentsEnabled) {
                    commentCountText.setText(gallery.totalComment + " Comments");
                    commentImage.setImageResource(commentColor);
                }
            }
        });
        // Tapping the pager, or touching the root view, shows or hides the controls. The root
        // listener returns true, so it takes every touch on the root and toggles on each
        // ACTION_DOWN.
        viewPager.setOnClickListener(view19 -> toggleControls());
        view.setOnTouchListener((view110, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                toggleControls();
            }
            return true;
        });
        try {
            // The cast expects a GradientDrawable background. Any other type throws, and the catch
            // skips the stroke.
            GradientDrawable drawable = (GradientDrawable) shareImage.getBackground();
            drawable.setStroke((int) UiUtils.dpToPx(1, getContext().getResources()), getContext().getResources().getColor(R.color.card_bg_gallery));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Menu "50" for this student. Only the first row's MenuIsActive is read, and a value of 1
        // turns on likes and comments. With a null cursor or no rows, both stay false, and the
        // like and comment views are hidden.
        DatabaseHelper db = new DatabaseHelper(activity);
        Cursor c = db.getMenus(studentId + "", "50");
        if (c != null) {
            if (c.moveToFirst()) {
                boolean isActive = c.getInt(c.getColumnIndex("MenuIsActive")) == 1;
                menuActive=isActive;
                commentsEnabled=isActive;
            }
            c.close();
        }
        // When the app_request string matches this value, comments stay off even if the menu is
        // active.
        if (getString(R.string.app_request).equalsIgnoreCase("YS Group")) {
            commentsEnabled=false;
        }
        if(!menuActive){
            likeCountText.setVisibility(View.GONE);
            likeImage.setVisibility(View.GONE);
        }
        if(!commentsEnabled){
            commentCountText.setVisibility(View.GONE);
            commentImage.setVisibility(View.GONE);
        }
        // Only the case with likes on and comments off changes anything. The separate share views
        // are hidden, and the comment slot is relabelled "Share" with a share icon. Because
        // commentsEnabled is false, that slot's click listeners go to downloadImageAt.
        if(menuActive && commentsEnabled) {
        }else if(!menuActive && !commentsEnabled) {
        }else if(menuActive && !commentsEnabled) {
            shareImage.setVisibility(View.GONE);
            shareTextView.setVisibility(View.GONE);
            commentCountText.setText("Share");
            commentImage.setImageResource(R.drawable.ic_share);
            commentCountText.setVisibility(View.VISIBLE);
            commentImage.setVisibility(View.VISIBLE);
        }else if(!menuActive && commentsEnabled) {

        }
    }

    /**
     * Switches all three control views between INVISIBLE and VISIBLE. INVISIBLE keeps their layout
     * space, so the image does not shift.
     */
    public void toggleControls() {
        if (!controlsHidden) {
            controlsHidden = true;
            buttonContainer.setVisibility(View.INVISIBLE);
            bottomContainer.setVisibility(View.INVISIBLE);
            doneButton.setVisibility(View.INVISIBLE);
        } else {
            controlsHidden = false;
            buttonContainer.setVisibility(View.VISIBLE);
            bottomContainer.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The target file is Downloads/<app_name>/ORG_<last URL segment>. Example: ".../img/a.jpg"
     * becomes "ORG_a.jpg". An existing file is shared at once. Otherwise a progress dialog opens,
     * a background download starts, and the local path is written to the database straight away,
     * without waiting for the thread.
     */
    public void downloadGalleryImage(GalleryInfo gallery) {
        try {
            Log.e("downloadImage ", "" + gallery.gallaryImageCompress);
            String folderPath = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS) + "/" + getContext().getString(com.razorpay.R.string.app_name) + "/";
            SchoolDataAccess dba = new DatabaseHelper(this.getContext());
            String url = gallery.gallaryImageCompress;
            // If the URL has no "/", lastIndexOf returns -1 and the whole URL is used as the name.
            // A null URL throws, and the catch handles it.
            String filename = "ORG_"+ url.substring(url.lastIndexOf("/") + 1, url.length());
            File file = new File(folderPath + filename);
            if (!file.exists()) {
                progressDialog = HorizontalProgressDialog.createAndShow(activity);
                downloadImageFile(folderPath, url, filename, gallery);
                dba.updateGallaryImageCompressLocal(
                        folderPath + filename,
                        "" + gallery.galleryId,
                        "" + gallery.gallaryDetailID,
                        "" + studentId);
            } else {
                gallery.gallaryImageCompressLocal = file.getAbsolutePath();
                shareGalleryImage(gallery);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads on a daemon thread, so that thread alone will not keep the process alive. When it
     * finishes, it returns to the UI thread to dismiss the progress dialog and then either shares
     * the file or shows an error.
     */
    private void downloadImageFile(String folderPath, String url, String filename, GalleryInfo gallery) {
        // mkdirs on the Advertisement subfolder also creates its parent, which is the folder the
        // download is written to. Without it, FileOutputStream would fail on a missing directory.
        createAdvertisementDir();
        Thread backgroundThread = new Thread() {
            public void run() {
                File file = new File(folderPath + filename);
                Uri location = Uri.fromFile(file);
                if (!file.exists()) {
                    try {
                        URL downloadUrl = new URL(url);
                        // URI used to quote characters such as spaces in the url
                        URI uri = new URI(downloadUrl.getProtocol(), downloadUrl.getUserInfo(), downloadUrl.getHost(), downloadUrl.getPort(), downloadUrl.getPath(), downloadUrl.getQuery(), downloadUrl.getRef());
                        downloadUrl = uri.toURL();
                        int lenghtOfFile = 0;
                        long total = 0;
                        URLConnection connection;
                        // This connection is only used to read the content length. The bytes are
                        // read through a second stream from openStream.
                        connection = downloadUrl.openConnection();
                        connection.connect();
                        // getting file length
                        lenghtOfFile = connection.getContentLength();
                        try (InputStream input = new BufferedInputStream(downloadUrl.openStream());
                             OutputStream output = new FileOutputStream(folderPath + filename)) {
                            byte data[] = new byte[1024];
                            int count;
                            while ((count = input.read(data)) != -1) {
                                output.write(data, 0, count);
                                total += count;
                                // Progress is a percentage. Example: 512 of 1024 bytes gives
                                // 512*100/1024 = 50. total is a long, so total*100 does not
                                // overflow on large files.
                                publishProgress((int) ((total * 100) / lenghtOfFile));
                            }
                            output.flush();
                        }

                        // Asks the media scanner to index the new file so that other apps can see
                        // it.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = location;
                        mediaScanIntent.setData(contentUri);
                        GallerySliderFragment.this.getContext().sendBroadcast(mediaScanIntent);
                    } catch (MalformedURLException | URISyntaxException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        file.delete();
                        e.printStackTrace();
                    } catch (Exception e) {
                        file.delete();
                        e.printStackTrace();
                    }
                }
                // Set whether or not the download worked. The UI step checks file.exists to choose
                // between sharing and showing an error.
                gallery.gallaryImageCompressLocal=file.getAbsolutePath();
                activity.runOnUiThread(() -> {
                    try {
                        // Wrapped in try because the dialog may already be gone when the download
                        // ends.
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (file.exists())
                        shareGalleryImage(gallery);
                    else
                        UiUtils.showMessage(activity, getString(R.string.error_connection_failed));
                });
            }
            //Update status
            public void publishProgress(int progress) {
                // The progress dialog is a UI object, so each update is posted to the UI thread.
                GallerySliderFragment.this.activity.runOnUiThread(() -> {
                    GallerySliderFragment.this.progressDialog.setProgress(progress);
                });
            }

        };
        backgroundThread.setDaemon(true);
        backgroundThread.start();
    }

    /**
     * Uses the local path when it is set and falls back to the remote URL string. The content
     * Uri's authority is the package name plus ".fileProvider", and the read-grant flag lets the
     * chosen app open the file. Any failure is caught and no chooser appears.
     */
    private void shareGalleryImage(GalleryInfo gallery) {
        String imagePath=gallery.gallaryImageCompressLocal;
        try{
            if(imagePath==null || imagePath.trim().length()<1)
                imagePath=gallery.gallaryImageCompress;
            if(imagePath==null)
                return;
            File imageFile = new File(imagePath);
            Uri uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".fileProvider", imageFile);

            Intent whatsappIntent = new Intent();
            whatsappIntent.setAction(Intent.ACTION_SEND);

            whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, getString(com.razorpay.R.string.app_name));
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
            whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            whatsappIntent.setType("image/*");
            activity.startActivity(Intent.createChooser(whatsappIntent, "Share"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the folders with mkdirs only when they are missing. See the call in
     * downloadImageFile for why the parent folder matters.
     */
    private void createAdvertisementDir() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS) + "/" + getContext().getString(com.razorpay.R.string.app_name) + "/Advertisement/");
        if (!dir.exists())
            dir.mkdirs();
    }
    /**
     * Sends the student id, the original list JSON and the database id to GalleryImagesTask. The
     * rebuilt list comes back through onResult(T).
     */
    private void refreshGalleryStatus() {
        AsyncTaskExecutor.execute(new GalleryImagesTask(activity,this), new String[]{studentId+"",galleryInfosJson,databaseId});
    }

    /**
     * Reads the first profile row and caches the name and enrollment number for postLike. An
     * inactive student gets a message that includes their first name, and no request is sent.
     */
    private void checkStudentAndLike(GalleryInfo gallery) {
        try {
            // Blocks a second like while one is in flight. Every exit path clears the flag:
            // onResult, onMessage, the inactive-student branch and the out-of-session branch.
            if(studentLoading)
                return;
            studentLoading=true;
            DatabaseHelper db = new DatabaseHelper(activity);
            Cursor cursor = db.getStudentProfile(studentId+"");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    studentFirstName = cursor.getString(cursor.getColumnIndex("Student_FirstName"));
                    enrollmentNo = cursor.getString(cursor.getColumnIndex("StudentUID"));
                    boolean isActive = cursor.getInt(cursor.getColumnIndex("isActive")) == 1;
                    if (isActive) {
                        checkSessionAndLike(gallery);
                    } else {
                        studentLoading=false;
                        UiUtils.showMessage(activity, getString(R.string.child_deactive_msg, studentFirstName));
                    }
                } else {
                    studentLoading=false;
                }
                cursor.close();
            } else {
                studentLoading=false;
            }
        } catch (Exception e) {
            studentLoading=false;
            e.printStackTrace();
        }
    }
    /**
     * Replaces the T separator in the session bounds so they match the "yyyy-MM-dd HH:mm:ss"
     * pattern. The result is stored back in the fields, so later calls see the same values. The
     * image date is parsed as "ddMMyyyy". If either bound is null, the like is allowed. Outside
     * the session, the flag is cleared and the session range is shown instead.
     */
    private void checkSessionAndLike(GalleryInfo gallery) {
        boolean isWithInSession=true;
        if(sessionStartDate!=null && sessionEndDate!=null) {
            sessionStartDate = sessionStartDate.replace("T", " ");
            sessionEndDate = sessionEndDate.replace("T", " ");
            isWithInSession = DateUtils.isDateInRange(gallery.galleryCreatedOn, sessionStartDate, sessionEndDate, "ddMMyyyy", "yyyy-MM-dd HH:mm:ss");
            if (!isWithInSession) {
                studentLoading=false;
                String message = getString(R.string.session_expire_msg,
                        DateUtils.convertDate("yyyy-MM-dd HH:mm:ss", "dd-MMM-yy", sessionStartDate),
                        DateUtils.convertDate("yyyy-MM-dd HH:mm:ss", "dd-MMM-yy", sessionEndDate));
                UiUtils.showMessage(activity, message);
            }
        }
        if(isWithInSession){
            postLike(gallery);
        }
    }

    /**
     * ID is the item's current like record id, and IsSoftDelete sends the opposite of the item's
     * current soft-delete state. The item is kept in likedGallery for the response handler, and
     * the response goes to the three-argument onResult.
     */
    private void postLike(GalleryInfo gallery) {
        showProgress(true);
        likedGallery = gallery;
        JSONObject json = new JSONObject();
        try {
            json.put("ID", gallery.likeGalleryDetailId);
            json.put("GalleryDetailID", gallery.gallaryDetailID);
            json.put("StudentMasterID", studentId);
            json.put("StudentName", studentFirstName);
            json.put("DatabaseID", databaseId);
            json.put("SelectedSessionMasterID",sessionMasterId);
            json.put("EnrollmentNo", enrollmentNo);
            json.put("IsSoftDelete", !gallery.isSoftDeleted);
            json.put("AppVersion", getString(R.string.appversion));
            WebServiceRequest wsr = new WebServiceRequest();
            wsr.execute(
                    getString(R.string.web_service_new) + "/PostGalleryDetailLike",
                    "PostGalleryDetailLike", json.toString(), this);
        } catch (Exception e) {
            // A failure while building the request clears the in-flight flag and the progress, so
            // the user can try again.
            studentLoading=false;
            showProgress(false);
            e.printStackTrace();
        }
    }

    /**
     * Clears the flag and the progress first, so every outcome allows another like. On Status 1,
     * the brackets are removed from Result to get the new id, e.g. "[42]" becomes "42". The count
     * then changes by one: totalLike 7 with isSoftDeleted true becomes 8, and the flag becomes
     * false.
     */
    @Override
    public <T> void onResult(T response, String iwebResponse, Bundle response2) {
        studentLoading=false;
        showProgress(false);
        if (response == null) {
            return;
        }
        String jsonString = response.toString();
        try {
            JSONObject obj = new JSONObject(jsonString);
            if (obj.getInt("Status") == 1) {
                GalleryInfo gallery = likedGallery;
                // Removes every bracket in the whole Result text, not only the ones at the ends.
                String likeId = obj.get("Result").toString().replace("[", "").replace("]", "");
                String gallaryLikeDate=DateUtils.getCurrentDate("yyyy-MM-dd'T'HH:mm:ss");
                SchoolDataAccess db = new DatabaseHelper(activity);
                db.saveGalleryDetail(
                        likeId, gallery.gallaryDetailID,
                        studentId, studentFirstName,
                        enrollmentNo, databaseId,
                        gallaryLikeDate, !gallery.isSoftDeleted);
                int totalLike = gallery.totalLike;
                if (gallery.isSoftDeleted) {
                    totalLike++;
                } else {
                    totalLike--;
                }
                gallery.totalLike = totalLike;
                gallery.isSoftDeleted = !gallery.isSoftDeleted;
                // Writes back at the liked item's own index, which may differ from the page now
                // showing.
                int likedIndex = galleryInfos.indexOf(gallery);
                if (likedIndex >= 0)
                    galleryInfos.set(likedIndex, gallery);
                db.upsertGalleryLikes(gallery.gallaryDetailID, totalLike, databaseId);
                // Posted to the UI thread because the adapter must be notified there. The refresh
                // then reloads the list so the icons and ids reflect the change.
                activity.runOnUiThread(() -> {
                    adapter.notifyDataSetChanged();
                    refreshGalleryStatus();
                });
            } else {
                // Any status other than 1 shows the server's Message text, and nothing is changed
                // locally.
                String error = obj.getString("Message");
                UiUtils.showMessage(activity, error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
