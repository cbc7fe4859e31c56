package com.valtaren.ui.fragment.messages;

import android.database.Cursor;
import android.os.AsyncTask;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.Loader;

import com.valtaren.model.wall.WallPost;
import com.valtaren.ui.fragment.PostListFragment;
import com.voicegateway.pozo.R;

import unnamed.DataCallback;
import unnamed.DatabaseHelper;

/**
 * The special requests the parent sent (More menu "SendRequestList"), with their status and the
 * school's replies; a card opens its thread.
 */
public class SendReuqestListFragment extends PostListFragment {

    public static SendReuqestListFragment newInstance(AppBarLayout appBarLayout) {
        SendReuqestListFragment fragment = new SendReuqestListFragment();
        fragment.appBarLayout = appBarLayout;
        return fragment;
    }

    @Override
    public AsyncTask<String, ?, ?> createLoadTask(DataCallback callback) {
        return new PostLoadTask(activity, callback) {
            @Override
            public Cursor query(DatabaseHelper database, String studentId) {
                return database.getRequestList(studentId);
            }

            @Override
            public WallPost read(Cursor cursor) {
                WallPost post = new WallPost();
                post.Server_StudentID = cursor.getInt(cursor.getColumnIndex("Server_StudentID"));
                post.MessageUniqueId = cursor.getString(cursor.getColumnIndex("MessageUniqueId"));
                post.Message_Type = cursor.getString(cursor.getColumnIndex("Message_Type"));
                post.Message_Title = cursor.getString(cursor.getColumnIndex("Message_Title"));
                post.Message_Body = cursor.getString(cursor.getColumnIndex("Message_Body"));
                post.MessageServerID = cursor.getInt(cursor.getColumnIndex("MessageServerID"));
                post.ParentMessageID = post.MessageServerID;
                post.messageCount = cursor.getInt(cursor.getColumnIndex("messagecount"));
                post.CreateDate = cursor.getString(cursor.getColumnIndex("CreateDate"));
                post.CreateTime = cursor.getString(cursor.getColumnIndex("CreateTime"));
                post.MessageCreatedOn = cursor.getString(cursor.getColumnIndex("MessageCreatedOn"));
                // the request's status (ParentMessages_IsLeaveStatus), as the message list has it
                post.MessageColor = cursor.getString(cursor.getColumnIndex("MessageColor"));
                post.Message_Category = cursor.getString(cursor.getColumnIndex("Message_Category"));
                post.Message_IsRead = cursor.getInt(cursor.getColumnIndex("Message_IsRead")) > 0;
                post.CardType = cursor.getString(cursor.getColumnIndex("CardType"));
                post.UpdatedDateTime = cursor.getString(cursor.getColumnIndex("UpdatedDateTime"));
                post.isDeletedEvent = "0";
                return post;
            }
        };
    }

    @Override
    public Loader<Cursor> createSearchLoader(String query) {
        return database.searchMessages(studentId, query, "");
    }

    @Override
    public int markAllPostsRead() {
        return database.markSpecialRequestsRead(studentId);
    }

    @Override
    public int markPostRead(WallPost post) {
        return database.markParentMessageRead2(studentId, "" + post.MessageServerID);
    }

    @Override
    public String getFragmentName() {
        return SendReuqestListFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_request_list);
    }
}
