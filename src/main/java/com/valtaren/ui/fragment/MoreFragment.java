package com.valtaren.ui.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valtaren.OptionsDetialActivity;
import com.valtaren.QuizActivity;
import com.valtaren.SurveyActivity;
import com.voicegateway.pozo.R;

import java.util.ArrayList;

import unnamed.DatabaseHelper;
import unnamed.UserSession;

/**
 * Page 0 of the main screen: the student's modules, read from the synced menu rows (tbl_Menu,
 * active rows of the selected student), followed by the screens every parent has (profile,
 * academics, clubs, about). A tap opens the module the way the rest of the app opens it: the
 * OptionsDetialActivity option type, or QuizActivity / SurveyActivity for quizzes and surveys.
 */
public class MoreFragment extends BaseFragment {

    public ListView listView;
    public TextView emptyView;
    public final ArrayList<String> titles = new ArrayList<>();
    public final ArrayList<String> optionTypes = new ArrayList<>();

    public static MoreFragment newInstance() {
        return new MoreFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_more, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.more_listview);
        emptyView = view.findViewById(R.id.empty_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                openOption(optionTypes.get(position));
            }
        });
        refresh();
    }

    /**
     * The option type that opens a menu row's module, by MenuID (the same ids the sync reads in
     * SyncIntentService.loadMenuFlags); null for a menu with no screen of its own (its cards are
     * on the wall or the calendar).
     */
    public static String getOptionType(int menuId) {
        switch (menuId) {
            case 1:
                return "Attendance";
            case 5:
                return "Newsletter";
            case 8:
                return "Assignment";
            case 10:
            case 60:
            case 76:
                return "ExamResultList";
            case 12:
                return "ApplyLeave";
            case 14:
            case 75:
                return "Fee";
            case 15:
                return "TimeTable";
            case 41:
                return "SendRequestList";
            case 45:
                return "Messages";
            case 47:
            case 87:
                return "selectRoute";
            case 49:
                return "QuizList";
            case 72:
                return "NoticeList";
            case 79:
                return "ParentSurveyList";
            case 80:
                return "StudyMaterialList";
            case 82:
                return "CareerList";
            case 97:
                return "AssessmentList";
            case 98:
                return "LibraryList";
        }
        return null;
    }

    @Override
    public void refresh() {
        if (listView == null) {
            return;
        }
        titles.clear();
        optionTypes.clear();
        int studentId = UserSession.getInstance(activity).getStudentId();
        Cursor cursor = new DatabaseHelper(activity).queryMenus("" + studentId);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String optionType = getOptionType(cursor.getInt(cursor.getColumnIndex("MenuID")));
                    // two menu ids may lead to one screen; it is listed once
                    if (optionType != null && !optionTypes.contains(optionType)) {
                        optionTypes.add(optionType);
                        titles.add(cursor.getString(cursor.getColumnIndex("MenuName")));
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        addOption("Profile", "Profile");
        addOption("Academics", "academics");
        addOption("Clubs/Houses", "Club/Houses");
        addOption("Handbook", "Handbook");
        addOption("Settings", "Setting");
        addOption("Change Password", "ChangePassword");
        addOption("About Institution", "AboutInstitution");
        addOption(getString(R.string.about_myly), "AboutMyly");
        addOption("About Partner", "AboutPartner");
        listView.setAdapter(new ArrayAdapter<>(activity, R.layout.simple_list_item, android.R.id.text1, titles));
        emptyView.setVisibility(titles.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public final void addOption(String title, String optionType) {
        titles.add(title);
        optionTypes.add(optionType);
    }

    public final void openOption(String optionType) {
        Intent intent;
        if (optionType.equals("QuizList")) {
            intent = new Intent(activity, QuizActivity.class);
        } else if (optionType.equals("ParentSurveyList")) {
            intent = new Intent(activity, SurveyActivity.class);
        } else {
            intent = new Intent(activity, OptionsDetialActivity.class);
        }
        intent.putExtra("OptionType", optionType);
        String studentId = "" + UserSession.getInstance(activity).getStudentId();
        DatabaseHelper database = new DatabaseHelper(activity);
        if (optionType.equals("AboutInstitution")) {
            intent.putExtra("BranchId", "" + database.getStudentBranchId(studentId));
        } else if (optionType.equals("Profile")) {
            Cursor cursor = database.getStudentProfile(studentId);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    intent.putExtra("isImageExist", cursor.getInt(cursor.getColumnIndex("isImageExist")) == 1);
                }
                cursor.close();
            }
        }
        startActivity(intent);
    }

    /** Called by MainPagerAdapter after a sync or a change of student: the menus may differ. */
    @Override
    public void onReload() {
        super.onReload();
        refresh();
    }

    @Override
    public String getFragmentName() {
        return MoreFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return "More";
    }
}
