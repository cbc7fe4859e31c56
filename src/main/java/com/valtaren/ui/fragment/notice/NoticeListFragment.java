package com.valtaren.ui.fragment.notice;

import android.os.AsyncTask;
import android.support.design.widget.AppBarLayout;

import com.valtaren.model.wall.WallPost;
import com.valtaren.ui.fragment.PostListFragment;
import com.voicegateway.pozo.R;

import unnamed.DataCallback;
import unnamed.NoticePostsTask;

/**
 * The student's notices (More menu "NoticeList"); a card opens in MessageDetailFragment.
 */
public class NoticeListFragment extends PostListFragment {

    public static NoticeListFragment newInstance(AppBarLayout appBarLayout) {
        NoticeListFragment fragment = new NoticeListFragment();
        fragment.appBarLayout = appBarLayout;
        return fragment;
    }

    @Override
    public AsyncTask<String, ?, ?> createLoadTask(DataCallback callback) {
        return new NoticePostsTask(activity, callback);
    }

    @Override
    public int markAllPostsRead() {
        return database.markNoticeRead(studentId);
    }

    @Override
    public int markPostRead(WallPost post) {
        return database.markNoticeRead("" + post.MessageServerID, studentId);
    }

    @Override
    public String getFragmentName() {
        return NoticeListFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return getString(R.string.notice);
    }
}
