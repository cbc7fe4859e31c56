package com.valtaren.ui.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.support.design.widget.AppBarLayout;

import com.valtaren.model.wall.WallPost;
import com.voicegateway.pozo.R;

import java.util.ArrayList;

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

    /**
     * Reads the career rows for the student in params[0] into WallPosts, like the notice loader
     * (WallPostLoader2): the unread count first, the list on the UI thread.
     */
    public static class CareerLoadTask extends AsyncTask<String, Void, ArrayList<WallPost>> {
        public final Context context;
        public final DataCallback callback;

        public CareerLoadTask(Context context, DataCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        public ArrayList<WallPost> doInBackground(String... params) {
            ArrayList<WallPost> posts = new ArrayList<>();
            int unreadCount = 0;
            Cursor cursor = new DatabaseHelper(context).getCareerList(params[0]);
            if (cursor != null) {
                while (cursor.moveToNext()) {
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
                    posts.add(post);
                    if (!post.Message_IsRead) {
                        unreadCount++;
                    }
                }
                cursor.close();
            }
            callback.onResults(new Integer[]{unreadCount});
            return posts;
        }

        @Override
        public void onPostExecute(ArrayList<WallPost> posts) {
            callback.onResult(posts);
        }
    }

    @Override
    public AsyncTask<String, ?, ?> createLoadTask(DataCallback callback) {
        return new CareerLoadTask(activity, callback);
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
