/*
 * Lets a student's personal and parent contact details be edited and sent to a web service.
 * onCreateView takes studentId from UserSession and seeds the picked date with today.
 * onViewCreated binds thirteen EditTexts and opens a date picker from the birth-date box. Each
 * onResume refills the fields through loadStudentInfo, and a shared TextWatcher flags a draft on
 * the parent ProfileFragment when text is typed. The done menu item runs validateAndSubmit, which
 * checks the local profile is active and then calls submitPersonalInfo. onResult stores the
 * returned rows locally and closes the activity on success.
 */
package com.valtaren.ui.fragment.profile;

import android.app.DatePickerDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.valtaren.model.PersonalInfoUpdateResponse;
import com.valtaren.ui.fragment.BaseFragment;
import com.voicegateway.pozo.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DateUtils;
import unnamed.DatabaseHelper;
import unnamed.ResponseListener;
import unnamed.SchoolDataAccess;
import unnamed.UiUtils;
import unnamed.UserSession;
import unnamed.WebServiceRequest;

public class StudentPersonalInfoFragment extends BaseFragment implements ResponseListener {

    /**
     * The date the picker opens at, with the month 1-based; each pick overwrites all three, so
     * reopening the picker starts at the last chosen date.
     */
    public int pickedYear;
    public int pickedMonth;
    public int pickedDay;
    /**
     * Taken from the session in onCreateView and used both as the database key and as the
     * StudentID request value.
     */
    public int studentId;

    /**
     * Sent as MID, but it is not among the watched fields, so editing it does not mark a draft.
     */
    public EditText studentIdEdit;
    public EditText mobileNoEdit;
    public EditText emailEdit;
    public EditText dobEdit;

    public EditText fatherNameEdit;
    public EditText fatherEmailEdit;
    public EditText fatherMobileNoEdit;

    public EditText motherNameEdit;
    public EditText motherEmailEdit;
    public EditText motherMobileNoEdit;

    public EditText cityEdit;
    public EditText stateEdit;
    public EditText pinCodeEdit;

    /**
     * Set by newInstance but not kept in the arguments bundle, so a recreated fragment starts with
     * this null until onOptionsItemSelected looks it up from the parent.
     */
    public ProfileFragment profileFragment;

    public static StudentPersonalInfoFragment newInstance(ProfileFragment profileFragment) {
        StudentPersonalInfoFragment fragment = new StudentPersonalInfoFragment();
        fragment.setArguments(new Bundle());
        fragment.setProfileFragment(profileFragment);
        return fragment;
    }

    public final void setProfileFragment(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public String getFragmentName() {
        return StudentPersonalInfoFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return getString(R.string.messages);
    }

    @Override
    public void refresh() {

    }

    /**
     * Fills the form from the StudentInfo rows when a row exists; otherwise it falls back to the
     * general student record, whose column names differ. The fallback has no city, state or
     * pin-code columns, so those boxes keep whatever text they held. If neither source has a row,
     * every field keeps its current text. The birth date is reformatted only on the first path.
     */
    public final void loadStudentInfo() {

        detachTextWatchers();
        SchoolDataAccess db = new DatabaseHelper(activity);
        Cursor cursor = db.queryStudentInfo(studentId);
        if (cursor != null && cursor.moveToFirst()) {

            String dob = cursor.getString(cursor.getColumnIndex("StudentInfo_DOB"));
            // Only values with a T go through conversion. For example, 2010-05-03T00:00:00 is
            // passed with the patterns yyyy-MM-dd'T'hh:mm:ss and dd/MM/yyyy, while a value already
            // in the form 03/05/2010 is shown unchanged.
            if (dob != null && dob.contains("T"))
                dob = DateUtils.convertDate("yyyy-MM-dd'T'hh:mm:ss", "dd/MM/yyyy", dob);

            studentIdEdit.setText(cursor.getString(cursor.getColumnIndex("StudentInfo_MID")));
            mobileNoEdit.setText(cursor.getString(cursor.getColumnIndex("StudentInfo_MobNo")));
            emailEdit.setText(cursor.getString(cursor.getColumnIndex("StudentInfo_EmailID")));
            dobEdit.setText(dob);

            fatherNameEdit.setText(cursor.getString(cursor.getColumnIndex("StudentInfo_FatherName")));
            fatherEmailEdit.setText(cursor.getString(cursor.getColumnIndex("StudentInfo_FatherEmail")));
            fatherMobileNoEdit.setText(cursor.getString(cursor.getColumnIndex("StudentInfo_FatherMobNo")));

            motherNameEdit.setText(cursor.getString(cursor.getColumnIndex("StudentInfo_MotherName")));
            motherEmailEdit.setText(cursor.getString(cursor.getColumnIndex("StudentInfo_MoherEmail")));
            motherMobileNoEdit.setText(cursor.getString(cursor.getColumnIndex("StudentInfo_MotherMobNo")));

            cityEdit.setText(cursor.getString(cursor.getColumnIndex("StudentInfo_City")));
            stateEdit.setText(cursor.getString(cursor.getColumnIndex("StudentInfo_State")));
            pinCodeEdit.setText(cursor.getString(cursor.getColumnIndex("StudentInfo_PinCode")));

        } else {

            // The int id is turned into a string by concatenation because this query takes text.
            Cursor studentCursor = db.getStudentRecords2("" + studentId);
            if (studentCursor != null && studentCursor.moveToFirst()) {
                // This birth date is shown exactly as stored, with no reformatting.
                String dob = studentCursor.getString(studentCursor.getColumnIndex("StudentDOB"));

                studentIdEdit.setText(studentCursor.getString(studentCursor.getColumnIndex("Student_MID")));
                mobileNoEdit.setText(studentCursor.getString(studentCursor.getColumnIndex("Student_PrimaryMobileNo")));
                emailEdit.setText(studentCursor.getString(studentCursor.getColumnIndex("Student_PrimaryEmailID")));
                dobEdit.setText(dob);

                fatherNameEdit.setText(studentCursor.getString(studentCursor.getColumnIndex("FatherName")));
                fatherEmailEdit.setText(studentCursor.getString(studentCursor.getColumnIndex("Student_FatherEmailID")));
                fatherMobileNoEdit.setText(studentCursor.getString(studentCursor.getColumnIndex("Student_FatherMobileNo")));

                motherNameEdit.setText(studentCursor.getString(studentCursor.getColumnIndex("MotherName")));
                motherEmailEdit.setText(studentCursor.getString(studentCursor.getColumnIndex("Student_MotherEmailID")));
                motherMobileNoEdit.setText(studentCursor.getString(studentCursor.getColumnIndex("Student_MotherMobileNo")));
            }
            if (studentCursor != null)
                studentCursor.close();
        }
        // The first cursor is closed here whichever branch ran, including when it had no rows.
        if (cursor != null)
            cursor.close();

        // Watchers go on after the fields are filled so loading does not mark a draft. Because
        // this runs on each onResume, they are taken off before the fields are filled and added
        // again here.
        attachTextWatchers();
    }

    /**
     * One watcher instance is shared by all twelve watched fields, so removing it by reference in
     * detachTextWatchers takes it off each of them. A draft is flagged only when characters are
     * inserted: typing one letter gives count 1 and sets the flag, while a backspace gives before
     * 1 and count 0 and leaves it unset.
     */
    public final TextWatcher changeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (profileFragment != null && count > 0)
                profileFragment.setHasDraft(true);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Adding a listener does not replace an earlier one, so calling this twice without
     * detachTextWatchers in between would register the watcher twice on each field. studentIdEdit
     * is left out.
     */
    public final void attachTextWatchers() {
        mobileNoEdit.addTextChangedListener(changeWatcher);
        emailEdit.addTextChangedListener(changeWatcher);
        dobEdit.addTextChangedListener(changeWatcher);

        fatherNameEdit.addTextChangedListener(changeWatcher);
        fatherMobileNoEdit.addTextChangedListener(changeWatcher);
        fatherEmailEdit.addTextChangedListener(changeWatcher);

        motherNameEdit.addTextChangedListener(changeWatcher);
        motherMobileNoEdit.addTextChangedListener(changeWatcher);
        motherEmailEdit.addTextChangedListener(changeWatcher);

        cityEdit.addTextChangedListener(changeWatcher);
        stateEdit.addTextChangedListener(changeWatcher);
        pinCodeEdit.addTextChangedListener(changeWatcher);
    }

    /**
     * Must cover the same twelve fields as attachTextWatchers; a field left out here would fire
     * the watcher while loadStudentInfo fills it.
     */
    private void detachTextWatchers() {
        mobileNoEdit.removeTextChangedListener(changeWatcher);
        emailEdit.removeTextChangedListener(changeWatcher);
        dobEdit.removeTextChangedListener(changeWatcher);

        fatherNameEdit.removeTextChangedListener(changeWatcher);
        fatherMobileNoEdit.removeTextChangedListener(changeWatcher);
        fatherEmailEdit.removeTextChangedListener(changeWatcher);

        motherNameEdit.removeTextChangedListener(changeWatcher);
        motherMobileNoEdit.removeTextChangedListener(changeWatcher);
        motherEmailEdit.removeTextChangedListener(changeWatcher);

        cityEdit.removeTextChangedListener(changeWatcher);
        stateEdit.removeTextChangedListener(changeWatcher);
        pinCodeEdit.removeTextChangedListener(changeWatcher);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the view exists, so onCreateOptionsMenu adds the detail menu from the start.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_options_detail, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        UserSession session = UserSession.getInstance(activity);
        studentId = session.getStudentId();

        // The picker starts at today. pickedMonth is held 1-based (getCurrentMonth is 0-based), so
        // showDatePicker subtracts 1 for the dialog.
        pickedYear = DateUtils.getCurrentYear();
        pickedMonth = DateUtils.getCurrentMonth() + 1;
        pickedDay = DateUtils.getCurrentDay();

        return inflater.inflate(R.layout.fragment_student_personal_info, container, false);
    }

    /**
     * The done item starts validation and returns true even when no request is sent. Any other
     * item acts as back through the parent ProfileFragment, or falls to the default handling when
     * there is no parent.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_done)
            validateAndSubmit();
        else {
            if (profileFragment == null && getParentFragment() instanceof ProfileFragment)
                profileFragment = (ProfileFragment) getParentFragment();
            if (profileFragment == null)
                return super.onOptionsItemSelected(item);
            profileFragment.handleBack();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        setHasOptionsMenu(true);
        // Reloads from the database on every resume, which replaces unsubmitted edits with the
        // stored values whenever the fragment is resumed.
        loadStudentInfo();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        studentIdEdit = (EditText) view.findViewById(R.id.profile_student_id_edittext);
        mobileNoEdit = (EditText) view.findViewById(R.id.profile_mobile_no_edittext);
        emailEdit = (EditText) view.findViewById(R.id.profile_email_id_edittext);
        dobEdit = (EditText) view.findViewById(R.id.profile_student_dob_edittext);

        fatherNameEdit = (EditText) view.findViewById(R.id.profile_father_name_edittext);
        fatherMobileNoEdit = (EditText) view.findViewById(R.id.profile_father_mobile_no_edittext);
        fatherEmailEdit = (EditText) view.findViewById(R.id.profile_father_email_edittext);

        motherNameEdit = (EditText) view.findViewById(R.id.profile_mother_name_edittext);
        motherMobileNoEdit = (EditText) view.findViewById(R.id.profile_mother_mobile_no_edittext);
        motherEmailEdit = (EditText) view.findViewById(R.id.profile_mother_email_edittext);

        cityEdit = (EditText) view.findViewById(R.id.profile_city_edittext);
        stateEdit = (EditText) view.findViewById(R.id.profile_state_edittext);
        pinCodeEdit = (EditText) view.findViewById(R.id.profile_pin_code_edittext);

        // Opens at the last picked date, or today on first use.
        dobEdit.setOnClickListener(v -> showDatePicker(pickedYear, pickedMonth, pickedDay));
    }

    /**
     * Expects monthOfYear 1-based. The chosen date is written as day/month/year without zero
     * padding, so 3 May 2010 becomes 3/5/2010, unlike the dd/MM/yyyy form loadStudentInfo shows.
     * The maximum is one second before now, so dates after today can't be chosen. Any exception
     * from building or showing the dialog is printed and the picker does not appear.
     */
    public final void showDatePicker(int year, int monthOfYear, int dayOfMonth) {
        try {

            DatePickerDialog datePicker =
                    new DatePickerDialog(activity, (view, year1, monthOfYear1, dayOfMonth1) -> {
                        dobEdit.setText(dayOfMonth1 + "/" + (monthOfYear1 + 1) + "/" + year1);
                        pickedYear = year1;
                        pickedMonth = monthOfYear1 + 1;
                        pickedDay = dayOfMonth1;
                    }, year, (monthOfYear - 1), dayOfMonth);
            Date today = new Date();
            datePicker.getDatePicker().setMaxDate(today.getTime() - 1000);
            datePicker.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends every field's current text as typed, with no format checks, so DoB goes out in
     * whichever form the box holds. The progress indicator turned on here is turned off in
     * onResult or onError.
     */
    public final void submitPersonalInfo() {

        showProgress(true);

        String mid = studentIdEdit.getText().toString();
        String mobileNo = mobileNoEdit.getText().toString();
        String email = emailEdit.getText().toString();
        String dob = dobEdit.getText().toString();

        String motherEmail = motherEmailEdit.getText().toString();
        String motherMobileNo = motherMobileNoEdit.getText().toString();
        String motherName = motherNameEdit.getText().toString();

        String fatherEmail = fatherEmailEdit.getText().toString();
        String fatherMobileNo = fatherMobileNoEdit.getText().toString();
        String fatherName = fatherNameEdit.getText().toString();

        String city = cityEdit.getText().toString();
        String state = stateEdit.getText().toString();
        String pinCode = pinCodeEdit.getText().toString();

        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put("StudentID", studentId);
            requestParams.put("DatabaseID", databaseId);

            requestParams.put("MID", mid);
            requestParams.put("PrimaryMobno", mobileNo);
            requestParams.put("PrimaryEmailID", email);
            requestParams.put("DoB", dob);

            requestParams.put("FatherName", fatherName);
            requestParams.put("FatherMobno", fatherMobileNo);
            requestParams.put("FatherEmail", fatherEmail);

            requestParams.put("MotherName", motherName);
            requestParams.put("MotherMobno", motherMobileNo);
            requestParams.put("MotherEmail", motherEmail);

            requestParams.put("City", city);
            requestParams.put("State", state);
            requestParams.put("PinCode", pinCode);

            requestParams.put("AppVersion", getString(R.string.appversion));
            requestParams.put("SelectedSessionMasterID", sessionMasterId);

            // The action name passed here is the value onResult compares against to pick its
            // handling, and this fragment receives the result or error.
            new WebServiceRequest(activity.getApplicationContext(),
                    getString(R.string.web_service_new) + "PostUpdatePersonalInfo",
                    1, "PostUpdatePersonalInfo",
                    requestParams.toString(), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles only the update action. A non-negative response code counts as success: any rows in
     * the returned table are saved with insertStudentInfos, so the next loadStudentInfo finds them
     * on its first path. A message is then shown and the activity finishes when it is dismissed. A
     * negative code shows the text under the PersonalInfo key of the raw JSON. A null, blank or
     * unparsable response shows the generic error.
     */
    @Override
    public <T> void onResult(T response, String apiAction, Bundle bundle) {

        showProgress(false);

        if (apiAction.equals("PostUpdatePersonalInfo")) {

            if (response != null && response.toString().trim().length() > 0) {
                try {
                    String json = response.toString();
                    Gson gson = new Gson();
                    PersonalInfoUpdateResponse personalInfoUpdateResponse =
                            gson.fromJson(json, PersonalInfoUpdateResponse.class);
                    if (personalInfoUpdateResponse != null && personalInfoUpdateResponse.getResponseCode() >= 0) {
                        SchoolDataAccess db = new DatabaseHelper(activity);

                        // A response with no PersonalInfo object throws here and ends in the catch
                        // below, which shows the generic error.
                        ArrayList list = personalInfoUpdateResponse.getPersonalInfo().getTable();
                        if (list != null && !list.isEmpty()) {
                            int count = db.insertStudentInfos((List) list);
                            Log.e("Sync ", "StudentInfo count " + count);
                        }

                        UiUtils.showMessage(activity, getString(R.string.profile_update_success), () ->
                                activity.finish());
                    } else {
                        // Reparses the raw text because the error text under PersonalInfo is read
                        // from the JSON itself rather than from the parsed response object.
                        JSONObject jObj = new JSONObject(response.toString());
                        String error = jObj.getString("PersonalInfo");
                        UiUtils.showMessage(activity, error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    UiUtils.showMessage(activity, "Error in updating profile, please try again");
                }
            } else {
                UiUtils.showMessage(activity, "Error in updating profile, please try again");
            }
        }
    }

    /**
     * Clears the progress indicator and shows the request error's message text to the user.
     */
    @Override
    public void onError(VolleyError volleyError) {
        try {
            showProgress(false);
            String msg = volleyError.getMessage();
            UiUtils.showMessage(activity, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Submits only when the local profile row has isActive equal to 1. An inactive student gets a
     * message naming their first name. With no row or a null cursor, the done action does nothing
     * visible.
     */
    public final void validateAndSubmit() {
        SchoolDataAccess db = new DatabaseHelper(activity);
        Cursor cursor = db.getStudentProfile("" + studentId);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String firstName = cursor.getString(cursor.getColumnIndex("Student_FirstName"));
                boolean isActive = cursor.getInt(cursor.getColumnIndex("isActive")) == 1;
                if (isActive)
                    submitPersonalInfo();
                else
                    UiUtils.showMessage(activity, getString(R.string.child_deactive_msg, firstName));
            }
            cursor.close();
        }
    }
}
