/*
 * Shows the details of one parent-survey wall post and lets the user start, resume or view that
 * survey in SurveyActivity. The post arrives as a fragment argument and is read back in
 * onCreateView together with the session user id and token. onViewCreated fills the card, applies
 * the border and decides whether the survey has expired, which changes the button text, the title
 * and the click path. refresh() runs loadSurveyState, which marks the survey read and copies its
 * stored result row into fields that onClick then uses. A click either reopens a started survey
 * with the stored ids or inserts a new start row before opening it.
 */
package com.valtaren.ui.fragment.survey;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtaren.SurveyActivity;
import com.valtaren.model.wall.WallPost;
import com.valtaren.ui.fragment.BaseFragment;
import com.voicegateway.pozo.R;

import unnamed.DatabaseHelper;
import unnamed.DateUtils;
import unnamed.SchoolDataAccess;
import unnamed.UiUtils;
import unnamed.UserSession;

public class ParentSurveyDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Read from the fragment arguments in onCreateView; onClick, getTitle and loadSurveyState
     * assume it is set.
     */
    public WallPost wallPost;
    public int sessionUserId;
    public String sessionUserToken;
    public View detailContainer;
    public boolean isSurveyStarted, isSurveySynced;
    public String surveyStartDateTime;
    public boolean isExpired = false;
    /**
     * -1 until loadSurveyState finds a stored result row; when the cursor has no row these two
     * fields keep their previous values.
     */
    public int resultId = -1;
    public int resultServerId = -1;

    /**
     * The post travels as a Serializable argument under "WallPost", so the framework keeps it when
     * it recreates the fragment and onCreateView can read it back.
     */
    public static ParentSurveyDetailFragment newInstance(WallPost wallPost) {
        Bundle args = new Bundle();
        args.putSerializable("WallPost", wallPost);
        ParentSurveyDetailFragment fragment = new ParentSurveyDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The hosting activity is finished before SurveyActivity starts, so leaving the survey does
     * not return to this detail screen.
     */
    public final void openSurvey(int resultId, int resultServerId, String surveyStartAppDateTime) {
        Intent intent = new Intent(activity, SurveyActivity.class);
        intent.putExtra("OptionType", "SurveyQuestion");
        intent.putExtra("WallPost", wallPost);
        intent.putExtra("resultId", resultId);
        intent.putExtra("ResultServerId", resultServerId);
        intent.putExtra("surveyStartAppDateTime", surveyStartAppDateTime);
        intent.putExtra("isSurveySynced", isSurveySynced);

        activity.finish();
        startActivity(intent);
    }

    @Override
    public String getFragmentName() {
        return ParentSurveyDetailFragment.class.getName();
    }

    @Override
    public String getTitle() {
        if (wallPost == null) {
            return getString(R.string.title_take_survey);
        }
        int title;

        // isExpired is only set in onViewCreated, so a title computed before then reflects only
        // the deleted-event flag and the admin flag.
        if (wallPost.isDeletedEvent.equals("1") || wallPost.IsAdmin || isExpired) {
            title = R.string.view_survey;
        } else {
            title = R.string.title_take_survey;
        }
        return getString(title);
    }

    @Override
    public void refresh() {
        loadSurveyState();
    }

    @Override
    public void onReload() {
        super.onReload();
    }

    /**
     * The survey is marked read for this user before its status is read. Only the first status row
     * is used, and flags stored as 1 become true. If no row exists, the fields keep their previous
     * values, which start as -1 and false.
     */
    public final void loadSurveyState() {
        SchoolDataAccess db = new DatabaseHelper(activity);
        db.markSurveyRead(wallPost.MessageServerID + "", sessionUserId + "");

        Cursor cursor = db.getParentSurveyStatus(wallPost.MessageServerID + "", sessionUserId + "", sessionUserToken);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                resultId = cursor.getInt(cursor.getColumnIndex("Id"));
                resultServerId = cursor.getInt(cursor.getColumnIndex("ResultServerId"));
                isSurveyStarted = cursor.getInt(cursor.getColumnIndex("IsSurveyStarted")) == 1;
                surveyStartDateTime = cursor.getString(cursor.getColumnIndex("SurveyStartAppDateTime"));
                isSurveySynced = cursor.getInt(cursor.getColumnIndex("isUploaded")) == 1;
            }
            // The cursor is closed whether or not it had a row.
            cursor.close();
        }
    }

    /**
     * mutate() gives this view its own copy of the background, so the 1dp stroke does not change
     * other views that share the same drawable. Any exception, such as a background that is not a
     * GradientDrawable, is only printed.
     */
    public final void applyCardStroke() {
        try {
            int strokeColor = getResources().getColor(R.color.card_bg_parent_survey);

            GradientDrawable shapeDrawable = (GradientDrawable) detailContainer.getBackground().mutate();
            shapeDrawable.setStroke((int) UiUtils.dpToPx(1.0F, this.activity.getResources()), strokeColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A started survey is reopened with its stored ids, except when MessageColor is "1", where the
     * click does nothing. Otherwise the current time becomes the start time.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.take_quiz_button) {
            if (isSurveyStarted) {
                if (!wallPost.MessageColor.equals("1")) {
                    openSurvey(resultId, resultServerId, surveyStartDateTime);
                }
                return;
            }

            String dateNow = DateUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss");

            // An expired survey gets no start row, so it opens with result id 0 and whatever
            // resultServerId was loaded, -1 if no row existed.
            int lastInsertId = 0;
            if (!isExpired) {
                DatabaseHelper db = new DatabaseHelper(activity);
                // The same timestamp is stored for both time arguments and is also passed on as
                // the start time. An id of 0 or less means the insert failed, and the survey is
                // not opened.
                lastInsertId = db.insertSurveyStartResult(wallPost.MessageServerID, sessionUserId,
                        true, dateNow, dateNow, sessionUserToken);
                if (lastInsertId <= 0) {
                    return;
                }
            }
            openSurvey(lastInsertId, resultServerId, dateNow);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The session user id and token fetched here are the keys used by every later database
        // call in this fragment.
        wallPost = (WallPost) getArguments().getSerializable("WallPost");
        UserSession session = UserSession.getInstance(activity);
        sessionUserId = session.getUserId();
        sessionUserToken = session.getUserToken();

        return inflater.inflate(R.layout.fragment_quiz_detail, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the home arrow, acts as Back.
        activity.onBackPressed();
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Button btnTakeSurvey = (Button) view.findViewById(R.id.take_quiz_button);
        TextView titleTextView = (TextView) view.findViewById(R.id.quiz_title_textview);
        TextView timerTextView = (TextView) view.findViewById(R.id.quiz_timer_textview);
        TextView postDateTextView = (TextView) view.findViewById(R.id.quiz_post_date_textView);
        TextView postedByTextView = (TextView) view.findViewById(R.id.quiz_posted_by_textView);
        TextView detailTextView = (TextView) view.findViewById(R.id.quiz_detail_text_view);
        TextView timeInstructionTextView = (TextView) view.findViewById(R.id.qiuz_instruction_time_textview);
        ImageView iconImageView = (ImageView) view.findViewById(R.id.quiz_icon_imageview);

        // detailContainer must be assigned before applyCardStroke runs; otherwise the stroke call
        // fails and the exception is only printed.
        detailContainer = view.findViewById(R.id.quiz_detail_container);

        btnTakeSurvey.setOnClickListener(this);

        applyCardStroke();

        iconImageView.setBackgroundColor(getResources().getColor(R.color.card_bg_parent_survey));
        int icon = R.drawable.ic_parent_survey_white;

        iconImageView.setImageResource(icon);

        String btnText = getString(R.string.take_survey);

        btnTakeSurvey.setText(btnText);

        //Format Date
        String outDatePattern = "yyyy-MM-dd hh:mm a";
        String inDatePattern = "yyyy-MM-dd'T'HH:mm:ss";
        // The creation time is parsed with the ISO-like input pattern and shown in the 12-hour
        // pattern with AM/PM.
        String msgDate = DateUtils.formatDate(outDatePattern,
                DateUtils.convertDate(inDatePattern, outDatePattern,
                        wallPost.MessageCreatedOn));

        //duration
        String inDatePattern2 = "yyyy-MM-dd'T'HH:mm:ss";
        String lastDateOutPattern = "dd-MMM-yy";
        // CreateDate is treated as the survey's last date and shown in the short "dd-MMM-yy" form.
        String lastDate = DateUtils.convertDate(inDatePattern2, lastDateOutPattern, wallPost.CreateDate);
        //detail
        String detail = wallPost.Message_Body;
        // The four spellings of the HTML line break in the body are turned into newlines, and the
        // last date is put on the first line.
        detail = "Last Date: " + lastDate + "\n" + ((detail != null) ?
                detail.replaceAll("<br>", "\n").replaceAll("<br />", "\n").replaceAll("<br/ >", "\n")
                        .replaceAll("<br/>", "\n") : null);

        //Set to views
        titleTextView.setText(wallPost.Message_Title);
        postDateTextView.setText(msgDate);
        postedByTextView.setText(wallPost.E_EmpName);
        detailTextView.setText(detail);

        // MessageColor "1" shows the time instruction. Any other value hides the timer view. The
        // same flag makes onClick ignore clicks on an already started survey.
        if (wallPost.MessageColor.equals("1")) {
            timeInstructionTextView.setVisibility(View.VISIBLE);
        } else {
            timerTextView.setVisibility(View.GONE);
        }

        //If current date is past survey's expiry date , make survey as expired
        String todayDate = DateUtils.getCurrentDate("yyyy-MM-dd'T'00:00:00");
        int result = DateUtils.compare(wallPost.CreateDate, todayDate, "yyyy-MM-dd'T'HH:mm:ss");

        if (result < 0) {
            isExpired = true;

            // An admin or an expired survey gets the view label, matching the title rule in
            // getTitle.
            btnTakeSurvey.setText(getString(R.string.view_survey));
        }

        if (wallPost.IsAdmin) {
            btnTakeSurvey.setText(getString(R.string.view_survey));
        }

        //To start the marquee effect
        titleTextView.post(new Runnable() {
            @Override
            public void run() {
                titleTextView.setSelected(true);
            }
        });

        // The title is refreshed here because isExpired is now known.
        updateActionBarTitle();
        updateActionBarTitle();
    }
}
