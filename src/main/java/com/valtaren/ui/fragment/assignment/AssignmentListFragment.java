package com.valtaren.ui.fragment.assignment;

import android.os.AsyncTask;
import android.support.design.widget.AppBarLayout;

import com.valtaren.model.wall.WallPost;
import com.valtaren.ui.fragment.PostListFragment;
import com.voicegateway.pozo.R;

import unnamed.DataCallback;
import unnamed.AssignmentPostsTask;

/**
 * The student's assignments (More menu "Assignment"): type 0 classwork, 1 homework, any other
 * value both. A card opens in MessageDetailFragment.
 */
public class AssignmentListFragment extends PostListFragment {

    public int type = -1;

    public static AssignmentListFragment newInstance(int type, AppBarLayout appBarLayout) {
        AssignmentListFragment fragment = new AssignmentListFragment();
        fragment.type = type;
        fragment.appBarLayout = appBarLayout;
        return fragment;
    }

    @Override
    public AsyncTask<String, ?, ?> createLoadTask(DataCallback callback) {
        return new AssignmentPostsTask(activity, callback, type);
    }

    @Override
    public int markAllPostsRead() {
        return database.markAssignmentsRead(studentId);
    }

    @Override
    public int markPostRead(WallPost post) {
        return database.markAssignmentRead("" + post.MessageServerID, studentId);
    }

    @Override
    public String getFragmentName() {
        return AssignmentListFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return getString(R.string.assignment);
    }
}
