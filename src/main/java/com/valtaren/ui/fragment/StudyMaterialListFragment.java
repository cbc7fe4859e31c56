package com.valtaren.ui.fragment;

import android.os.AsyncTask;
import android.support.design.widget.AppBarLayout;

import com.valtaren.model.wall.WallPost;
import com.voicegateway.pozo.R;

import unnamed.DataCallback;
import unnamed.WallPostLoadTask;

/**
 * The student's study material (More menu "StudyMaterialList"); a card opens in
 * MessageDetailFragment.
 */
public class StudyMaterialListFragment extends PostListFragment {

    public static StudyMaterialListFragment newInstance(AppBarLayout appBarLayout) {
        StudyMaterialListFragment fragment = new StudyMaterialListFragment();
        fragment.appBarLayout = appBarLayout;
        return fragment;
    }

    @Override
    public AsyncTask<String, ?, ?> createLoadTask(DataCallback callback) {
        return new WallPostLoadTask(activity, callback);
    }

    @Override
    public int markAllPostsRead() {
        return database.markStudyRead(studentId);
    }

    @Override
    public int markPostRead(WallPost post) {
        return database.markStudyRead("" + post.MessageServerID, studentId);
    }

    @Override
    public String getFragmentName() {
        return StudyMaterialListFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return getString(R.string.study_material);
    }
}
