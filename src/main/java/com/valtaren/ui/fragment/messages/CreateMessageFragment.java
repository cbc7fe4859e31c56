/*
 * Shows one conversation with an employee and lets the user post a reply to it. Loaded data
 * arrives through the DataCallback methods: onResults carries the unique id and total count as
 * text, and onResult carries the list shown by the adapter. Each view click the adapter reports
 * raises the page size by 20. Sending checks the student profile, posts JSON to
 * PostStudentComposeMessage, and on a success code stores the reply locally and reloads.
 * Attachment downloads ask for storage permission first and resume in onRequestPermissionsResult
 * with the saved attachment and school id.
 */
package com.valtaren.ui.fragment.messages;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.valtaren.model.sync.Attachment;
import com.valtaren.model.wall.EventDetail;
import com.valtaren.model.wall.WallPost;
import com.valtaren.service.DownloadIntentService;
import com.valtaren.ui.fragment.BaseFragment;
import com.voicegateway.pozo.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DataCallback;
import unnamed.PermissionDialog;
import android.support.v4.content.ContextCompat;
import unnamed.AsyncTaskExecutor;
import unnamed.LoadMessagesTask;
import unnamed.WebServiceRequest;
import unnamed.SchoolDataAccess;
import unnamed.ResponseListener;
import unnamed.DatabaseHelper;
import unnamed.PermissionCallback;
import unnamed.PostClickListener;
import unnamed.UiUtils;
import unnamed.MessageAdapter;

public class CreateMessageFragment extends BaseFragment implements DataCallback, ResponseListener, PostClickListener {

    public RecyclerView recyclerView;
    public EditText replyEditText;
    public View footerContainer;

    public MessageAdapter adapter;
    public LinearLayoutManager layoutManager;

    public ArrayList<EventDetail> items;

    /**
     * Set in onSendClicked before a post and cleared in both response callbacks, so a second tap
     * while a request is pending sends nothing.
     */
    public boolean sending = false;
    public String employeeName;
    public String employeeId;

    /**
     * Both are set by onResults: messageUniqueId is posted back as MessageUniqueID, and totalCount
     * decides when paging stops and when the header is hidden.
     */
    public long messageUniqueId = 0;
    public int totalCount = 0;

    /**
     * Starts at 20 and grows by 20 per onViewClick while below totalCount, e.g. 20, 40, 60 for a
     * total of 55, after which clicks do nothing.
     */
    public int pageLimit = 20;
    /**
     * Held while the permission dialog is open so the download can start once permission is
     * granted.
     */
    public Attachment pendingAttachment;
    public String schoolId;
    /**
     * Captured when the JSON is built and read back in the response handler.
     */
    private String sentMessage;

    public CreateMessageFragment() {
    }

    /**
     * Both values go into the arguments bundle so onCreate can read them, including after the
     * system recreates the fragment.
     */
    public static CreateMessageFragment newInstance(String employeeName, String employeeId) {
        CreateMessageFragment fragment = new CreateMessageFragment();
        Bundle args = new Bundle();
        args.putString("EmployeeName", employeeName);
        args.putString("EmployeeId", employeeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewClick(int position, View clickedView) {
        if (pageLimit < totalCount) {
            pageLimit += 20;
            loadMessages();
        }
    }

    @Override
    public void onPostClick(int position, WallPost wallPost) {
    }


    @Override
    public void onError(VolleyError error) {
        try {
            // Resets the same state as the success path so sending works again after a network
            // failure.
            showProgress(false);
            sending = false;
            UiUtils.showMessage(activity, getString(R.string.error_connection_failed));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void downloadAttachment(Attachment attachment, String schoolId) {
        try {
            // Without write permission the attachment and school id are saved and the dialog is
            // shown; the answer to request code 1 returns in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                pendingAttachment = attachment;
                this.schoolId = schoolId;
                if (activity.isFinishing() && !isAdded())
                    return;
                PermissionDialog.show(activity, true, false,
                        new PermissionCallback() {

                            @Override
                            public void onLoadFinish() {
                            }

                            @Override
                            public void onLoadStart() {
                                // Requested on the fragment, so the result is delivered to this
                                // fragment's onRequestPermissionsResult.
                                CreateMessageFragment.this.requestPermissions(
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            }
                        });
            } else {
                startDownload(attachment, schoolId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public <T> void onResult(T data) {

        // A null result leaves the list untouched; otherwise the list the adapter was built on is
        // refilled in place.
        if (data != null) {
            items.clear();
            adapter.notifyDataSetChanged();
            items.addAll((ArrayList) data);
            adapter.notifyDataSetChanged();

            // Once every message is loaded, e.g. 40 items with totalCount 40, the adapter header
            // is turned off, as it also is below for an empty list.
            if (items.size() >= totalCount) {
                adapter.setShowHeader(false);
            }
        }

        if (items.size() < 1) {
            adapter.setShowHeader(false);
        }
    }

    @Override
    public <T> void onResult(T result, String request, Bundle params) {
        showProgress(false);
        sending = false;
        if (result == null) {
            UiUtils.showMessage(activity, getString(R.string.error_connection_failed));
        } else {
            try {

                JSONObject jsonObject = new JSONObject((String) result);
                // Only ResponseCode 1 stores the message; any other code just ends the progress.
                if (jsonObject.getInt("ResponseCode") == 1) {

                    String createdId = jsonObject.getString("ParentMessageID");
                    String createdTime = jsonObject.getString("CreateTime");
                    String createdDate = jsonObject.getString("CreateDate").trim();
                    String uniqueId = jsonObject.getString("MessageUniqueId");
                    String updatedOn = jsonObject.getString("ParentMessageUpdatedOn");
                    // The text stored locally is the text that was posted to the server.
                    String message = sentMessage;

                    // put a space before the trailing AM/PM marker when it is missing
                    if (createdTime.lastIndexOf(" ") < createdTime.length() - 3) {
                        // For "10:30AM" (length 7) the last space index -1 is below 4, so it
                        // becomes "10:30" + " " + "AM"; "10:30 AM" has its space at 5, not below
                        // 5, and is kept.
                        String timePart1 = createdTime.substring(0, createdTime.length() - 2);
                        String timePart2 = createdTime.substring(createdTime.length() - 2, createdTime.length());
                        createdTime = timePart1 + " " + timePart2;
                    }

                    // Cuts from the last dot, e.g. "12:00:00.123" becomes "12:00:00".
                    if (updatedOn.contains("."))
                        updatedOn = updatedOn.substring(0, updatedOn.lastIndexOf("."));

                    // Two inserts: the full row keyed by the student id, then a second call with
                    // only the employee id and the new parent message id.
                    SchoolDataAccess databaseHelper = new DatabaseHelper(activity);
                    databaseHelper.insertParentMessage(studentId, createdId, createdTime,
                            createdDate, employeeName, message, updatedOn, uniqueId);
                    databaseHelper.insertParentMessage("" + employeeId, "" + createdId);
                    replyEditText.setText("");
                    loadMessages();
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                UiUtils.showMessage(activity, getString(R.string.error_connection_failed));
            }
        }
    }

    @Override
    @SafeVarargs
    public final <T> void onResults(T... objects) {
        try {
            // Expects "<uniqueId>@<total>", e.g. "57@134" gives messageUniqueId 57 and totalCount
            // 134; on failure the error is logged and fields not yet assigned keep earlier values.
            String dbData = objects[0].toString();
            String[] parts = dbData.split("@");
            messageUniqueId = Long.valueOf(parts[0]);
            totalCount = Integer.parseInt(parts[1]);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void startDownload(Attachment attachment, String schoolId) {
        // onRequestPermissionsResult can pass a null pendingAttachment, which is ignored here.
        if (attachment == null)
            return;
        String url = attachment.getAttachmentUrl();
        // The service gets the last path segment as "url" (for ".../files/a.pdf", "a.pdf") and the
        // full address as "download_url".
        String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
        Intent downloadIntent = new Intent(activity, DownloadIntentService.class);
        downloadIntent.putExtra("url", fileName);
        downloadIntent.putExtra("download_url", attachment.getAttachmentUrl());
        downloadIntent.putExtra("Student_SchoolID", schoolId);
        activity.startService(downloadIntent);
    }

    @Override
    public String getFragmentName() {
        return CreateMessageFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return employeeName;
    }

    @Override
    public void refresh() {

        final SchoolDataAccess da = new DatabaseHelper(activity);
        Cursor studentCursor = da.getStudentProfile(studentId);
        if (studentCursor != null) {
            if (studentCursor.moveToFirst()) {
                // The footer stays visible unless the menu row for "45" exists with MenuIsActive
                // other than 1; a missing row leaves it shown.
                boolean needPermission = true;
                Cursor cursor = da.getMenus(studentId, "45");
                if (cursor != null && cursor.moveToFirst()) {
                    needPermission = cursor.getInt(cursor
                            .getColumnIndex("MenuIsActive")) == 1;
                }
                if (!needPermission) {
                    footerContainer.setVisibility(View.GONE);
                }

                if (cursor != null) {
                    cursor.close();
                }
            }
            studentCursor.close();
        }

        // Messages load even when no student profile is found.
        loadMessages();
    }

    @Override
    public void onReload() {
        super.onReload();
        loadMessages();
    }

    public void loadMessages() {
        // Arguments are employee id, student id and page size; the task is given this fragment as
        // its DataCallback.
        AsyncTaskExecutor.execute(new LoadMessagesTask(activity, this),
                new String[]{"" + employeeId, studentId, String.valueOf(pageLimit)});
    }

    public final void sendMessage() {
        showProgress(true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("StudentID", studentId);
            jsonObject.put("Msgtitle", employeeName);
            jsonObject.put("DatabaseID", databaseId);
            sentMessage = replyEditText.getText().toString();
            jsonObject.put("MsgDis", sentMessage);
            jsonObject.put("EmpId", employeeId);
            jsonObject.put("SelectedSessionMasterID", sessionMasterId);
            // The id last set by onResults, or 0 before any load has reported one.
            jsonObject.put("MessageUniqueID", messageUniqueId);
            jsonObject.put("AppVersion", "" + getString(R.string.appversion));

            String url = getString(R.string.web_service_new) + "PostStudentComposeMessage";
            new WebServiceRequest(activity.getApplicationContext(), url,
                    Request.Method.POST, "PostStudentComposeMessage",
                    jsonObject.toString(), this);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public void onSendClicked() {

        // Sending requires an active student; an inactive one gets a message naming the child, and
        // a missing profile does nothing.
        SchoolDataAccess db = new DatabaseHelper(activity);
        Cursor cursor = db.getStudentProfile(studentId);
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex("Student_FirstName");
            String childName = cursor.getString(columnIndex);
            columnIndex = cursor.getColumnIndex("isActive");
            boolean isActive = cursor.getInt(columnIndex) == 1;
            if (isActive) {
                String message = replyEditText.getText().toString();
                // Whitespace-only text counts as empty and is flagged on the input.
                if (message == null || message.trim().length() < 1) {
                    replyEditText.setError(getString(R.string.error_invalid_message));
                } else if (UiUtils.isNetworkAvailable(activity)) {
                    if (!sending) {
                        sending = true;
                        sendMessage();
                    }
                } else {
                    sending = false;
                    UiUtils.showMessage(activity, getString(R.string.error_no_internet));
                }
            } else {
                UiUtils.showMessage(activity, getString(R.string.child_deactive_msg, childName));
            }
        }

        if (cursor != null)
            cursor.close();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The options menu is enabled only when arguments exist; items is always created because
        // onViewCreated hands it to the adapter.
        if (getArguments() != null) {
            setHasOptionsMenu(true);
            employeeName = getArguments().getString("EmployeeName");
            employeeId = getArguments().getString("EmployeeId");
        }
        items = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_create_message, container, false);
        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        activity.onBackPressed();
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code is not checked; an empty grantResults, as when the request is
        // cancelled, counts as denial.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startDownload(pendingAttachment, schoolId);
        } else {
            UiUtils.showToast(activity,
                    "Permission Denial");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateActionBarTitle();
        reloadData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        layoutManager = new LinearLayoutManager(activity);
        // Reverse layout with stack-from-end puts item 0 at the bottom and anchors the list to the
        // bottom edge.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);

        footerContainer = view.findViewById(R.id.message_create_footer_container);
        recyclerView = (RecyclerView) view.findViewById(R.id.message_recyclerview);
        replyEditText = (EditText) view.findViewById(R.id.message_detail_reply_edittext);
        ImageView sendButton = (ImageView) view.findViewById(R.id.message_detail_send_button);
        adapter = new MessageAdapter(activity, items, this);
        adapter.setShowHeader(true);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        sendButton.setOnClickListener(v -> onSendClicked());
        try {
            // mutate() gives the button its own background so the 1dp white stroke does not change
            // other views sharing that drawable; a non-GradientDrawable background is caught and
            // logged.
            GradientDrawable bgShape = (GradientDrawable) sendButton.getBackground().mutate();
            bgShape.setStroke((int) UiUtils.dpToPx(1f, getResources()), getResources().getColor(R.color.colorWhite));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
