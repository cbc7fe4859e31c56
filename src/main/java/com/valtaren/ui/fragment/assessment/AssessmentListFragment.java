package com.valtaren.ui.fragment.assessment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtaren.WallDetailsActivity;
import com.valtaren.model.wall.WallPost;
import com.valtaren.ui.fragment.BaseFragment;
import com.voicegateway.pozo.R;

import java.util.ArrayList;

import unnamed.DatabaseHelper;
import unnamed.PostClickListener;
import unnamed.UiUtils;
import unnamed.WallAdapter;

/**
 * The student's synced assessments as wall cards (More menu "AssessmentList"); a card opens its
 * syllabus (WallDetails "Assessment") or, once published, its result ("Assessment Result").
 */
public class AssessmentListFragment extends BaseFragment implements PostClickListener, LoaderManager.LoaderCallbacks<Cursor> {

    public RecyclerView recyclerView;
    public TextView emptyView;
    public WallAdapter adapter;
    public DatabaseHelper dbHelper;
    public ArrayList<WallPost> posts = new ArrayList<>();
    public String searchQuery = null;
    public int unreadCount = 0;
    public AppBarLayout appBarLayout;

    public static AssessmentListFragment newInstance(AppBarLayout appBarLayout) {
        AssessmentListFragment fragment = new AssessmentListFragment();
        fragment.appBarLayout = appBarLayout;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dbHelper = new DatabaseHelper(activity);
        return inflater.inflate(R.layout.fragment_assessment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.assessment_recyclerview);
        emptyView = view.findViewById(R.id.empty_view);
        adapter = new WallAdapter(activity, posts, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadAssessments();
    }

    /** Reads the assessments (newest first) into cards: a cancelled one counts 1, a published one is "1". */
    public final void loadAssessments() {
        posts.clear();
        unreadCount = 0;
        Cursor cursor = dbHelper.queryAssessmentMessages(studentId, databaseId);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                WallPost post = new WallPost();
                post.MessageServerID = cursor.getInt(cursor.getColumnIndex("AssessmentScheduleID"));
                post.Message_Title = cursor.getString(cursor.getColumnIndex("AssessmentName"));
                post.Message_Body = cursor.getString(cursor.getColumnIndex("Message_Body"));
                post.CreateDate = cursor.getString(cursor.getColumnIndex("CreatedDate"));
                post.MessageCreatedOn = post.CreateDate;
                post.UpdatedDateTime = cursor.getString(cursor.getColumnIndex("UpdatedDate"));
                post.Message_IsRead = cursor.getInt(cursor.getColumnIndex("isRead")) > 0;
                post.messageCount = cursor.getInt(cursor.getColumnIndex("IsCancel")) > 0 ? 1 : 0;
                post.isDeletedEvent = cursor.getInt(cursor.getColumnIndex("IsPublished")) > 0 ? "1" : "0";
                post.PostedBy = cursor.getString(cursor.getColumnIndex("E_EmpName"));
                post.E_EmpName = post.PostedBy;
                post.Server_StudentID = cursor.getInt(cursor.getColumnIndex("StudentId"));
                post.CardType = "Assessment";
                post.Message_Type = "Assessment";
                posts.add(post);
                if (!post.Message_IsRead) {
                    unreadCount++;
                }
            }
            cursor.close();
        }
        if (searchQuery != null && searchQuery.trim().length() > 0) {
            search(searchQuery);
        } else {
            show(posts);
        }
    }

    public final void show(ArrayList<WallPost> shown) {
        adapter.setPosts(shown);
        recyclerView.setVisibility(shown.isEmpty() ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewClick(int position, View view) {
        WallPost post = (WallPost) adapter.getVisiblePosts().get(position);
        if (!post.Message_IsRead && dbHelper.markAssessmentRead("" + post.MessageServerID, studentId) > 0) {
            post.Message_IsRead = true;
            unreadCount--;
        }
        Intent intent = new Intent(activity, WallDetailsActivity.class);
        intent.putExtra("MessageId", "" + post.MessageServerID);
        intent.putExtra("CardType", view.getId() == R.id.wall_bottom_icon_container3 ? "Assessment Result" : "Assessment");
        intent.putExtra("WallPost", post);
        activity.startActivity(intent);
    }

    @Override
    public void onPostClick(int position, WallPost post) {
    }

    @Override
    public int getItemCount() {
        return adapter == null ? 0 : adapter.getVisiblePosts().size();
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public void markAllRead() {
        if (dbHelper.markAllRead(studentId) == 0) {
            UiUtils.showToast(activity, getString(R.string.msg_mark_all_read_error));
        } else {
            loadAssessments();
        }
    }

    @Override
    public void search(String query) {
        searchQuery = query;
        if (query != null && query.trim().length() > 0) {
            Bundle args = new Bundle();
            args.putString("query", query);
            getLoaderManager().restartLoader(0, args, this);
        } else {
            show(posts);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return dbHelper.getAssessmentCards(studentId, args.getString("query"), null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (searchQuery == null || searchQuery.trim().length() == 0) {
            return;
        }
        ArrayList<WallPost> found = new ArrayList<>();
        while (cursor != null && cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex("ID"));
            for (WallPost post : posts) {
                if (id != null && id.equals("" + post.MessageServerID)) {
                    found.add(post);
                }
            }
        }
        if (found.isEmpty()) {
            UiUtils.showToast(activity, getString(R.string.msg_search_no_record));
        }
        show(found);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void refresh() {
        loadAssessments();
    }

    @Override
    public String getFragmentName() {
        return AssessmentListFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return getString(R.string.assessment_list_title);
    }
}
