package com.valtaren.ui.fragment;

import android.database.Cursor;
import android.os.AsyncTask;
import android.support.design.widget.AppBarLayout;

import com.valtaren.model.wall.WallPost;
import com.voicegateway.pozo.R;

import unnamed.DataCallback;
import unnamed.DatabaseHelper;

/**
 * The student's career posts (More menu "CareerList") from the career list query; a card opens in
 * MessageDetailFragment.
 */
public class CareerListFragment extends PostListFragment {

    public static CareerListFragment newInstance(AppBarLayout appBarLayout) {
        CareerListFragment fragment = new CareerListFragment();
        fragment.appBarLayout = appBarLayout;
        return fragment;
    }

    @Override
    public AsyncTask<String, ?, ?> createLoadTask(DataCallback callback) {
        return new PostLoadTask(activity, callback) {
            @Override
            public Cursor query(DatabaseHelper database, String studentId) {
                return database.getCareerList(studentId);
            }

            @Override
            public WallPost read(Cursor cursor) {
                WallPost post = new WallPost();
                post.Server_StudentID = cursor.getInt(cursor.getColumnIndex("Server_StudentID"));
                post.Message_Title = cursor.getString(cursor.getColumnIndex("Career_Title"));
                post.Message_Type = cursor.getString(cursor.getColumnIndex("MessageType"));
                post.MessageServerID = cursor.getInt(cursor.getColumnIndex("Career_ID"));
                post.Message_IsRead = cursor.getInt(cursor.getColumnIndex("Message_IsRead")) != 0;
                post.Message_Body = cursor.getString(cursor.getColumnIndex("Career_Description"));
                post.MessageCreatedOn = cursor.getString(cursor.getColumnIndex("Career_CreatedOn"));
                post.PostedBy = cursor.getString(cursor.getColumnIndex("E_EmpName"));
                post.CardType = cursor.getString(cursor.getColumnIndex("CardType"));
                post.UpdatedDateTime = cursor.getString(cursor.getColumnIndex("UpdateOn"));
                post.E_EmpName = post.PostedBy;
                return post;
            }
        };
    }

    @Override
    public int markAllPostsRead() {
        return database.markCareersRead(studentId);
    }

    @Override
    public int markPostRead(WallPost post) {
        return database.markCareerRead("" + post.MessageServerID, studentId);
    }

    @Override
    public String getFragmentName() {
        return CareerListFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return getString(R.string.career_management);
    }
}
