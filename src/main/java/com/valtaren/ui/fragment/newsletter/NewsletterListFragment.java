package com.valtaren.ui.fragment.newsletter;

import android.os.AsyncTask;
import android.support.design.widget.AppBarLayout;

import com.valtaren.model.wall.WallPost;
import com.valtaren.ui.fragment.PostListFragment;
import com.voicegateway.pozo.R;

import unnamed.DataCallback;
import unnamed.WallPostLoader;

/**
 * The student's newsletters (More menu "Newsletter"); a card opens in MessageDetailFragment.
 */
public class NewsletterListFragment extends PostListFragment {

    public static NewsletterListFragment newInstance(AppBarLayout appBarLayout) {
        NewsletterListFragment fragment = new NewsletterListFragment();
        fragment.appBarLayout = appBarLayout;
        return fragment;
    }

    @Override
    public AsyncTask<String, ?, ?> createLoadTask(DataCallback callback) {
        return new WallPostLoader(activity, callback);
    }

    @Override
    public int markAllPostsRead() {
        return database.markNewsLetterRead(studentId);
    }

    @Override
    public int markPostRead(WallPost post) {
        return database.markNewsLetterRead("" + post.MessageServerID, studentId);
    }

    @Override
    public String getFragmentName() {
        return NewsletterListFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return getString(R.string.newsletter);
    }
}
