/*
 * Shows a student's institution details read-only from the local database. onCreateView inflates
 * the layout, and onViewCreated binds nine EditTexts and then calls loadStudentInstitutionInfo,
 * which copies one row's columns into them, so the fields are filled once per view creation.
 * Nothing here writes back, and refresh is empty, so later database changes appear only when the
 * view is created again. Every menu selection is passed to the parent ProfileFragment as a back
 * action.
 */
package com.valtaren.ui.fragment.profile;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valtaren.ui.fragment.BaseFragment;
import com.voicegateway.pozo.R;

import unnamed.DatabaseHelper;
import unnamed.SchoolDataAccess;
import unnamed.UserSession;

public class StudentInstitutionInfoFragment extends BaseFragment {

    /**
     * The nine field references stay null until onViewCreated assigns them from the layout.
     */
    public EditText enrolmentNoEdit;
    public EditText mobileNoEdit;
    public EditText dobEdit;
    public EditText classNameEdit;
    public EditText emailEdit;

    public EditText fatherNameEdit;
    public EditText motherNameEdit;
    public EditText addressEdit;
    public EditText bloodGroupEdit;

    /**
     * Set by newInstance but not kept in the arguments bundle, so a fragment the framework
     * recreates starts with this null. onOptionsItemSelected then looks it up from the parent
     * fragment.
     */
    public ProfileFragment profileFragment;

    public static StudentInstitutionInfoFragment newInstance(ProfileFragment profileFragment) {
        StudentInstitutionInfoFragment fragment = new StudentInstitutionInfoFragment();
        // An empty bundle, because nothing this fragment reads comes from its arguments.
        fragment.setArguments(new Bundle());
        fragment.setProfileFragment(profileFragment);
        return fragment;
    }

    public void setProfileFragment(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public String getFragmentName() {
        return StudentInstitutionInfoFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return getString(R.string.profile);
    }

    /**
     * Left empty, so a refresh request does not reload the fields.
     */
    @Override
    public void refresh() {

    }

    /**
     * Fills the fields from the first row for studentId. With a null cursor or no rows the
     * fields keep their layout defaults. Must run after onViewCreated has bound the EditTexts, or
     * setText throws.
     */
    public final void loadStudentInstitutionInfo() {
        // A new helper is created on each call.
        SchoolDataAccess db = new DatabaseHelper(activity);
        Cursor cursor = db.getStudentRecords2(studentId);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Each column name must match the query's result exactly: getColumnIndex gives -1
                // for a missing name, and getString with that index throws.
                fatherNameEdit.setText(cursor.getString(cursor.getColumnIndex("FatherName")));
                motherNameEdit.setText(cursor.getString(cursor.getColumnIndex("MotherName")));
                dobEdit.setText(cursor.getString(cursor.getColumnIndex("StudentDOB")));
                emailEdit.setText(cursor.getString(cursor.getColumnIndex("Student_PrimaryEmailID")));
                // The enrolment-number box shows the StudentUID column.
                enrolmentNoEdit.setText(cursor.getString(cursor.getColumnIndex("StudentUID")));
                classNameEdit.setText(cursor.getString(cursor.getColumnIndex("Class_Name")));
                mobileNoEdit.setText(cursor.getString(cursor.getColumnIndex("Student_PrimaryMobileNo")));
                addressEdit.setText(cursor.getString(cursor.getColumnIndex("Student_Address")));
                bloodGroupEdit.setText(cursor.getString(cursor.getColumnIndex("Student_BloodGroup")));
            }
            cursor.close();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The returned session is not used here.
        UserSession.getInstance(activity);

        return inflater.inflate(R.layout.fragment_student_institution_info, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including home, is treated as "back", and the event is reported as
        // consumed whenever a parent profile fragment is available to handle it.
        if (profileFragment == null && getParentFragment() instanceof ProfileFragment)
            profileFragment = (ProfileFragment) getParentFragment();
        // With no parent ProfileFragment to handle back, the event goes to the default handling.
        if (profileFragment == null)
            return super.onOptionsItemSelected(item);
        profileFragment.handleBack();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requested again on every resume so that this fragment keeps receiving
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        enrolmentNoEdit = (EditText) view.findViewById(R.id.profile_enrolment_no_edittext);
        mobileNoEdit = (EditText) view.findViewById(R.id.profile_mobile_no_edittext);
        dobEdit = (EditText) view.findViewById(R.id.profile_student_dob_edittext);
        classNameEdit = (EditText) view.findViewById(R.id.profile_student_class_edittext);
        emailEdit = (EditText) view.findViewById(R.id.profile_email_id_edittext);

        fatherNameEdit = (EditText) view.findViewById(R.id.profile_father_name_edittext);
        motherNameEdit = (EditText) view.findViewById(R.id.profile_mother_name_edittext);
        addressEdit = (EditText) view.findViewById(R.id.profile_address_edittext);
        bloodGroupEdit = (EditText) view.findViewById(R.id.profile_blood_group_edittext);

        // Runs last so that all nine lookups are done before any field is filled.
        loadStudentInstitutionInfo();
    }
}
