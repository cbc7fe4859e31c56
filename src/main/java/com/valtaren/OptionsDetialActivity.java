/*
 * Hosts one content screen, chosen by the "OptionType" string extra, in a single fragment
 * container, and wraps it with a shared search bar, a mark-all-read action and a floating action
 * menu. onCreate creates the menu buttons, sets up search and suggestion handling, filters the
 * floating menu by the selected student's stored menu ids, then picks and adds the fragment. That
 * fragment is kept in currentFragment and used for search, unread counts and back handling. Each
 * floating button except compose starts a new copy of this activity with another option type, and
 * a sync receiver registered between onResume and onPause either logs out or refreshes the
 * fragment. Payment results from the Razorpay listener go to the first fragment when it is the fee
 * list.
 */
package com.valtaren;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.crashlytics.android.Crashlytics;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.razorpay.PaymentResultListener;
import com.valtaren.ui.fragment.AboutInstitutionFragment;
import com.valtaren.ui.fragment.AboutMylyFragment;
import com.valtaren.ui.fragment.AboutPartnerFragment;
import com.valtaren.ui.fragment.AcademicsFragment;
import com.valtaren.ui.fragment.AttendanceFragment;
import com.valtaren.ui.fragment.BaseFragment;
import com.valtaren.ui.fragment.CareerListFragment;
import com.valtaren.ui.fragment.ChangePasswordFragment;
import com.valtaren.ui.fragment.ClubsHousesListFragment;
import com.valtaren.ui.fragment.HandbookFragment;
import com.valtaren.ui.fragment.SettingFragment;
import com.valtaren.ui.fragment.StudyMaterialListFragment;
import com.valtaren.ui.fragment.TimeTableFragment;
import com.valtaren.ui.fragment.assessment.AssessmentListFragment;
import com.valtaren.ui.fragment.assignment.AssignmentListFragment;
import com.valtaren.ui.fragment.exam.ExamResultListFragment;
import com.valtaren.ui.fragment.fees.DueFeeListFragment;
import com.valtaren.ui.fragment.fees.FeeListFragment;
import com.valtaren.ui.fragment.gps.SelectRouteFragment;
import com.valtaren.ui.fragment.gps.TransportAttendanceFragment;
import com.valtaren.ui.fragment.library.BookSearchFragment;
import com.valtaren.ui.fragment.library.LibraryItemListFragment;
import com.valtaren.ui.fragment.messages.ApplyLeaveFragment;
import com.valtaren.ui.fragment.messages.MessageListFragment;
import com.valtaren.ui.fragment.messages.SendReuqestListFragment;
import com.valtaren.ui.fragment.messages.SendSpecialRequestFragment;
import com.valtaren.ui.fragment.newsletter.NewsletterListFragment;
import com.valtaren.ui.fragment.notice.NoticeListFragment;
import com.valtaren.ui.fragment.profile.ProfileFragment;
import com.valtaren.ui.fragment.survey.ParentSurveyFragment;
import com.voicegateway.pozo.R;

import unnamed.DatabaseHelper;
import unnamed.DateUtils;
import android.support.v4.widget.SimpleCursorAdapter;
import unnamed.UiUtils;
import unnamed.UserSession;

public class OptionsDetialActivity extends BaseAppCompatActivity implements PaymentResultListener {
    /**
     * Shared search field; the handlers below keep it expanded with setIconified(false) and only
     * toggle its focus, so clearing focus does not collapse it to an icon.
     */
    public SearchView searchView;
    public Button searchCancelButton;
    public LinearLayout searchContainer;
    public FloatingActionButton applyLeaveButton;
    public FloatingActionButton sendRequestButton;
    public FloatingActionButton composeMessageButton;
    public FloatingActionButton payFeesButton;
    public FloatingActionMenu floatingMenu;
    public FloatingActionButton bookSearchButton;
    /**
     * Per-user session, read for the restricted flag and the selected student id when the floating
     * menu is filtered.
     */
    public UserSession sessionHelper;
    /**
     * Created at the end of onCreate and registered in onResume; it is never created when onCreate
     * returns early for a missing option type.
     */
    public BroadcastReceiver syncReceiver;
    /**
     * Toolbar action that marks all items read; its visibility also tracks whether the search
     * field is unfocused, which the close button handler reads.
     */
    public ImageView markReadImage;
    /**
     * The fragment hosted in the container. Null until onCreate picks an option type, and replaced
     * by the restored instance after a configuration change, so each handler that reads it must
     * allow null.
     */
    public BaseFragment currentFragment = null;


    /**
     * Rebuilds the suggestion list from the recent keywords in the local database, binding the
     * "searchKeyword" column to the item's text view. Called once in onCreate and again after each
     * saved search, so a new keyword appears straight away.
     */
    public void initSearchSuggestions() {
        DatabaseHelper dbHelper = new DatabaseHelper(this);
        Cursor cursor = dbHelper.queryRecent();
        String[] from = new String[]{"searchKeyword"};
        int[] to = new int[]{android.R.id.text1};
        SimpleCursorAdapter searchSuggestionAdapter = new SimpleCursorAdapter(this, R.layout.simple_list_item, cursor, from, to, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        CursorAdapter previousAdapter = searchView.getSuggestionsAdapter();
        searchView.setSuggestionsAdapter(searchSuggestionAdapter);
        // The old adapter is swapped out before its cursor is released; changeCursor(null) closes
        // that cursor, so the view never binds from a closed one. On the first call there is no
        // previous adapter.
        if (previousAdapter != null) {
            previousAdapter.changeCursor(null);
        }
    }

    /**
     * Rebuilds the floating menu for the selected student. Each menu id found in the stored rows
     * turns on one flag, and each flag adds its button; every button except pay fees is held back
     * in a restricted session. For example, a restricted session whose rows hold ids 98 and 45
     * adds no button and hides the menu, while rows holding only 14 add the pay fees button and
     * show it.
     */
    public void updateMenuButtons(){
        boolean isRestricted = sessionHelper.isRestricted();
        // Clearing first keeps repeated calls from adding the same button twice.
        floatingMenu.removeAllMenuButtons();
        // Set by id 14 and by each button added past the restriction check; if it stays false the
        // whole menu is hidden.
        boolean isVisible = false;
        int userID = sessionHelper.getSelectedStudentId();
        DatabaseHelper dbHelper = new DatabaseHelper(this);
        // The menus are stored per student; the query takes the student id as a string.
        Cursor menuListCursor = dbHelper.queryMenus("" + userID);
        boolean isBookSearchEnabled = false;
        boolean isPayFeesEnabled = false;
        boolean isSendRequestEnabled = false;
        boolean isComposeMessageEnabled = false;
        boolean isApplyLeaveEnabled = false;
        // A null cursor or one with no rows leaves every flag false, so the menu ends up hidden.
        if (menuListCursor != null) {
            if (menuListCursor.moveToFirst()) {
                do {
                    int id = menuListCursor.getInt(menuListCursor.getColumnIndex("MenuID"));

                    if (id == 98) {
                        isBookSearchEnabled = true;
                    } else if (id == 14) {
                        isVisible = true;
                        isPayFeesEnabled = true;

                    } else if (id == 41) {
                        isSendRequestEnabled = true;
                    } else if (id == 45) {
                        isComposeMessageEnabled = true;
                    } else if (id == 12) {
                        isApplyLeaveEnabled = true;
                    }
                } while (menuListCursor.moveToNext());
            }
            menuListCursor.close();
        }
        if (isBookSearchEnabled && !isRestricted) {
            floatingMenu.addMenuButton(bookSearchButton);
            isVisible = true;
        }
        // Pay fees is added whether or not the session is restricted; visibility for it was
        // already set when id 14 was read.
        if (isPayFeesEnabled) {
            floatingMenu.addMenuButton(payFeesButton);

        }

        if (isSendRequestEnabled && !isRestricted) {
            floatingMenu.addMenuButton(sendRequestButton);
            isVisible = true;
        }

        if (isComposeMessageEnabled && !isRestricted) {
            floatingMenu.addMenuButton(composeMessageButton);
            isVisible = true;
        }

        if (isApplyLeaveEnabled && !isRestricted) {
            floatingMenu.addMenuButton(applyLeaveButton);
            isVisible = true;
        }
        // Option types that hide the menu in onCreate do so after this call, so their hiding
        // overrides what is set here.
        if (isVisible) {
            floatingMenu.setVisibility(View.VISIBLE);
        } else {
            floatingMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the soft keyboard for whichever view holds focus and, when the search text is blank,
     * also takes focus from the search field and empties it. Any exception is reported to
     * Crashlytics under the activity name instead of being thrown.
     */
    public void hideKeyboard() {
        try {
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            // A null query or one of only spaces counts as empty; text with content is left as
            // typed.
            if(searchView.getQuery() == null || searchView.getQuery().toString().trim().length() == 0){
                searchView.setFocusable(false);
                searchView.setIconified(false);
                searchView.clearFocus();
                searchView.setQuery(null, true);
            }

        } catch (Exception e) {
            Crashlytics.setString(getActivityName(), "hideKeyboard()");
            Crashlytics.logException(e);
        }
    }

    /**
     * Finds the menu view and creates the five buttons with their labels, icons and colours, but
     * adds none of them; updateMenuButtons decides which join the menu. It must run before
     * onCreate sets the click listeners, because the button fields are null until then.
     */
    public void initFloatingMenu() {
        floatingMenu = (FloatingActionMenu) findViewById(R.id.floating_menu);
        applyLeaveButton = new FloatingActionButton(this);
        composeMessageButton = new FloatingActionButton(this);
        sendRequestButton = new FloatingActionButton(this);
        payFeesButton = new FloatingActionButton(this);
        bookSearchButton = new FloatingActionButton(this);

        applyLeaveButton.setButtonSize(FloatingActionButton.SIZE_NORMAL);
        applyLeaveButton.setLabelText("Apply For Leave");
        applyLeaveButton.setImageResource(R.drawable.ic_description_white);
        applyLeaveButton.setColorNormal(getResources().getColor(R.color.colorBlueButton));
        applyLeaveButton.setColorPressed(getResources().getColor(R.color.colorAccent));

        composeMessageButton.setButtonSize(FloatingActionButton.SIZE_NORMAL);
        composeMessageButton.setLabelText("Compose Message");
        composeMessageButton.setImageResource(R.drawable.ic_edit_white);
        composeMessageButton.setColorNormal(getResources().getColor(R.color.colorBlueButton));
        composeMessageButton.setColorPressed(getResources().getColor(R.color.colorAccent));

        sendRequestButton.setButtonSize(FloatingActionButton.SIZE_NORMAL);
        sendRequestButton.setLabelText("Send Request");
        sendRequestButton.setImageResource(R.drawable.ic_special_request_white);
        sendRequestButton.setColorNormal(getResources().getColor(R.color.colorBlueButton));
        sendRequestButton.setColorPressed(getResources().getColor(R.color.colorAccent));

        payFeesButton.setButtonSize(FloatingActionButton.SIZE_NORMAL);
        payFeesButton.setLabelText("Pay Fees");
        payFeesButton.setImageResource(R.drawable.ic_pay_fees);
        payFeesButton.setColorNormal(getResources().getColor(R.color.colorBlueButton));
        payFeesButton.setColorPressed(getResources().getColor(R.color.colorAccent));

        bookSearchButton.setButtonSize(FloatingActionButton.SIZE_NORMAL);
        bookSearchButton.setLabelText(getText(R.string.book_search).toString());
        bookSearchButton.setImageResource(R.drawable.ic_lib_item_white);
        bookSearchButton.setColorNormal(getResources().getColor(R.color.colorBlueButton));
        bookSearchButton.setColorPressed(getResources().getColor(R.color.colorAccent));

        // Tapping outside an open menu closes it.
        floatingMenu.setClosedOnTouchOutside(true);
    }

    /**
     * Reloads the fragment after a sync broadcast; the receiver calls it for every action other
     * than Logout, DataReset and BaseDataUpdated.
     */
    @SuppressLint("RestrictedApi")
    public void refreshFirstFragment() {

        if (getSupportFragmentManager().getFragments() != null && !getSupportFragmentManager().getFragments().isEmpty() && !isFinishing()) {
            // This reads index 0, not currentFragment. Only one fragment is ever added to the
            // container, but the list may hold others attached by the platform or by child
            // screens. The cast to BaseFragment throws if that first entry is not one. An empty
            // list, as after an unknown option type, refreshes nothing.
            BaseFragment currentFragment = (BaseFragment) getSupportFragmentManager().getFragments().get(0);
            currentFragment.refresh();
        }

    }

    /**
     * Back closes an open floating menu first. Profile and handbook fragments receive the press to
     * handle themselves, and the activity stays open in that case. Otherwise the activity finishes
     * directly without calling the default handler, so fragment back stack entries are not popped
     * one by one.
     */
    @Override
    public void onBackPressed() {

        if (floatingMenu.isOpened()) {
            floatingMenu.close(true);
        } else if (currentFragment instanceof ProfileFragment) {
            ProfileFragment fragment = (ProfileFragment) this.currentFragment;
            fragment.handleBack();
        } else if (currentFragment instanceof HandbookFragment) {
            HandbookFragment fragment = (HandbookFragment) this.currentFragment;
            fragment.handleBackPress();
        } else {
            finish();
        }
    }

    /**
     * Order matters here: the menu buttons exist before their listeners are set, suggestions load
     * after the search view is set up, and updateMenuButtons runs before the option branch so a
     * branch can hide the menu afterwards. A missing option type finishes the activity before any
     * fragment or receiver is made.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options_detial);
        Toolbar toolbar = (Toolbar) findViewById(R.id.detail_toolbar);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        markReadImage = (ImageView) findViewById(R.id.mark_read_imageview);
        setSupportActionBar(toolbar);
        sessionHelper = UserSession.getInstance(this);
        initFloatingMenu();
        // Opens a new copy of this activity showing the leave form; the menu is closed without
        // animation before the new screen starts.
        applyLeaveButton.setOnClickListener(view -> {
            floatingMenu.close(false);
            Intent intent = new Intent(OptionsDetialActivity.this, OptionsDetialActivity.class);
            intent.putExtra("OptionType", "ApplyLeave");
            startActivity(intent);
        });
        // Compose is the only floating action that opens a different activity rather than another
        // option type of this one.
        composeMessageButton.setOnClickListener(view -> {
            floatingMenu.close(false);
            Intent intent = new Intent(OptionsDetialActivity.this, ComposeMessaActivity.class);
            startActivity(intent);
        });
        // The option string must match the SendSpecialReuqest branch exactly as spelled, since
        // that branch compares with equals rather than equalsIgnoreCase.
        sendRequestButton.setOnClickListener(view -> {
            floatingMenu.close(false);
            Intent intent = new Intent(OptionsDetialActivity.this, OptionsDetialActivity.class);
            //SendSpecialReuqest
            intent.putExtra("OptionType", "SendSpecialReuqest");
            startActivity(intent);
        });

        // Starts the due fee screen with no specific message: the DueFeeList branch reads "-1" as
        // the MessageServerID string and 0.0 as the fee amount, while StudentName and
        // BranchMasterId are not set here and arrive as null.
        payFeesButton.setOnClickListener(view -> {
            floatingMenu.close(false);
            Intent intent = new Intent(OptionsDetialActivity.this, OptionsDetialActivity.class);
            //DueFeeList
            intent.putExtra("OptionType", "DueFeeList");
            intent.putExtra("MessageServerID", "-1");
            intent.putExtra("feeAmount", Double.valueOf(0.0));
            startActivity(intent);
        });
        bookSearchButton.setOnClickListener(view -> {
            floatingMenu.close(false);
            Intent intent = new Intent(OptionsDetialActivity.this, OptionsDetialActivity.class);
            intent.putExtra("OptionType", "SearchBook");
            startActivity(intent);
        });
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        }

        searchView = (SearchView) findViewById(R.id.search_edittext);
        searchCancelButton = (Button) findViewById(R.id.search_cancel_button);

        // These ids find the SearchView's inner text field and close button, so their colours and
        // listeners can be set directly.
        int searchSrcID = com.razorpay.R.id.search_src_text;
        int closeImageID = com.razorpay.R.id.search_close_btn;
        AutoCompleteTextView searchEditText = (AutoCompleteTextView) searchView.findViewById(searchSrcID);
        ImageView imgClose = (ImageView) searchView.findViewById(closeImageID);
        searchContainer = (LinearLayout) findViewById(R.id.searchview_container);
        // Expanded but unfocused, so the keyboard does not open when the screen appears.
        searchView.setFocusable(false);
        searchView.setIconified(false);
        searchView.clearFocus();
        // Set Edit Text Color
        searchEditText.setTextColor(getResources().getColor(R.color.colorBlack));

        // Set Hint Text Color
        searchEditText.setHintTextColor(getResources().getColor(R.color.text_color_dark));
        // A threshold of 0 lets the suggestion drop-down appear with no text typed.
        searchEditText.setThreshold(0);
        searchEditText.setOnFocusChangeListener((view, isFocus) -> {
            // When there is no fragment or its list is empty, focus is taken back and a message is
            // shown instead of starting a search.
            if (isFocus && (currentFragment == null || currentFragment.getItemCount() == 0)) {
                markReadImage.setVisibility(View.VISIBLE);
                UiUtils.showMessage(this, getString(R.string.msg_no_record));
                searchView.setFocusable(false);
                searchView.setIconified(false);
                searchView.clearFocus();
            } else if (isFocus) {
                markReadImage.setVisibility(View.GONE);
            } else {
                markReadImage.setVisibility(View.VISIBLE);
            }
        });

        // A visible mark-read image means the field is not being edited, so the close button
        // clears the text and drops focus; while editing, it only clears the text and focus stays.
        imgClose.setOnClickListener(view -> {
            if (markReadImage.getVisibility() == View.VISIBLE) {
                searchView.setQuery("", false);
                searchView.setFocusable(false);
                searchView.setIconified(false);
                searchView.clearFocus();
            } else {
                searchView.setQuery("", false);
            }
        });

        // Drops focus and empties the query, leaving the field expanded.
        searchCancelButton.setOnClickListener(view -> {
            searchView.setFocusable(false);
            searchView.setIconified(false);
            searchView.clearFocus();
            searchView.setQuery(null, true);
        });
        // Only a fragment with unread items gets the confirmation; a null fragment counts as 0 and
        // shows the error message instead. The Yes callback calls markAllRead on whichever
        // fragment is held when it runs.
        markReadImage.setOnClickListener(view -> {
            int count = currentFragment == null ? 0 : currentFragment.getUnreadCount();
            if (count == 0)
                UiUtils.showMessage(OptionsDetialActivity.this, getString(R.string.msg_mark_all_read_error));
            else {
                UiUtils.showConfirmDialog(OptionsDetialActivity.this, "Yes", "Cancel", getString(R.string.msg_mark_all_read),
                        () -> {
                            currentFragment.markAllRead();

                        }
                );
            }

        });

        // Loaded before the listeners so the drop-down has data the first time the field gains
        // focus.
        initSearchSuggestions();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {

                // Typing alone never searches: only a cleared field, null or blank, is passed to
                // the fragment, which lets it go back to its full list. Non-empty text waits for
                // submit.
                if (getCurrentFragment() != null && (s == null || s.trim().length() == 0)) {
                    getCurrentFragment().search(s);
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Focus is dropped and the mark-read image shown before validation, so even a
                // rejected query ends editing.
                getMarkReadImage().setVisibility(View.VISIBLE);
                getSearchView().setFocusable(false);
                getSearchView().setIconified(false);
                getSearchView().clearFocus();
                // Queries shorter than 3 characters after trimming are rejected; for example "ab "
                // trims to "ab", length 2, and shows the error without searching or saving.
                // Returning false lets SearchView apply its own submit handling.
                if (query != null && query.trim().length() < 3) {
                    UiUtils.showMessage(OptionsDetialActivity.this, getString(R.string.msg_search_error));
                    return false;
                }
                // The keyword is saved with a yyyyMMddHHmmss timestamp, and the suggestions are
                // reloaded, only when a fragment actually ran the search.
                if (getCurrentFragment() != null && !isFinishing()) {
                    getCurrentFragment().search(query);
                    // Save the search term so that it shows up in the search suggestions
                    String dateStr = DateUtils.getCurrentDate("yyyyMMddHHmmss");
                    DatabaseHelper dbHelper = new DatabaseHelper(OptionsDetialActivity.this);
                    dbHelper.saveSearchKeyword(query, dateStr);
                    initSearchSuggestions();
                }
                return true;
            }
        });
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int i) {
                // Returning false leaves moving through suggestions to the default behaviour.
                return false;
            }

            @Override
            public boolean onSuggestionClick(int i) {
                getSearchView().setFocusable(false);
                getSearchView().setIconified(false);
                getMarkReadImage().setVisibility(View.VISIBLE);
                getSearchView().clearFocus();

                if (getCurrentFragment() != null && !isFinishing()) {

                    // The keyword is read from the current suggestion cursor at position i before
                    // setQuery runs. Submitting through setQuery also calls onQueryTextSubmit,
                    // which searches, saves the keyword and rebuilds the suggestions, before the
                    // direct search call that follows.
                    Cursor c = getSearchView().getSuggestionsAdapter().getCursor();
                    c.moveToPosition(i);
                    String query = c.getString(c.getColumnIndex("searchKeyword"));
                    getSearchView().setQuery(query, true);
                    getCurrentFragment().search(query);
                }
                return true;
            }
        });
        // Built before the option branch so the branches below can override its visibility.
        updateMenuButtons();
        Intent getIntent = getIntent();
        String optionType = getIntent.getStringExtra("OptionType");

        Crashlytics.setString("OptionDetail", "optionType " + optionType);
        // Without an option type there is nothing to show, so the activity closes and the receiver
        // is never created.
        if (optionType == null) {
            finish();
            return;
        }

        // Each branch creates the fragment for one option type. Branches that pass appBarLayout
        // keep the menu and search bar showing, except ParentSurveyList; academics, attendance and
        // clubs hide only the search bar; the rest hide both. Most names match case-insensitively,
        // but SendSpecialReuqest, SendRequestList, DueFeeList, AboutPartner, AssessmentList,
        // LibraryList and SearchBook must match case exactly.
        if (optionType.equalsIgnoreCase("AboutMyly")) {
            currentFragment = AboutMylyFragment.newInstance();
            floatingMenu.setVisibility(View.GONE);
            searchContainer.setVisibility(View.GONE);
        } else if (optionType.equalsIgnoreCase("AboutInstitution")) {
            currentFragment = AboutInstitutionFragment.newInstance(getIntent().getStringExtra("BranchId"));
            floatingMenu.setVisibility(View.GONE);
            searchContainer.setVisibility(View.GONE);
        } else if (optionType.equalsIgnoreCase("Setting")) {
            currentFragment = SettingFragment.newInstance();
            floatingMenu.setVisibility(View.GONE);
            searchContainer.setVisibility(View.GONE);
        } else if (optionType.equalsIgnoreCase("ApplyLeave")) {
            currentFragment = ApplyLeaveFragment.newInstance();
            floatingMenu.setVisibility(View.GONE);
            searchContainer.setVisibility(View.GONE);
            // Scroll flags of 0 on the app bar's first child pin it, so it no longer scrolls away
            // with the content; the other form screens below repeat this.
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams();
            params.setScrollFlags(0);

        } else if (optionType.equalsIgnoreCase("Profile")) {
            // isImageExist defaults to false when the caller did not set it.
            currentFragment = ProfileFragment.newInstance(getIntent().getBooleanExtra("isImageExist", false));
            floatingMenu.setVisibility(View.GONE);
            searchContainer.setVisibility(View.GONE);
        } else if (optionType.equalsIgnoreCase("Fee")) {
            currentFragment = FeeListFragment.newInstance(appBarLayout);
        } else if (optionType.equalsIgnoreCase("Assignment")) {
            // MessageServerID is read here as an int with default -1, while the DueFeeList branch
            // reads the same key as a string.
            currentFragment = AssignmentListFragment.newInstance(getIntent().getIntExtra("MessageServerID", -1), appBarLayout);
        } else if (optionType.equalsIgnoreCase("Newsletter")) {

            currentFragment = NewsletterListFragment.newInstance(appBarLayout);
        } else if (optionType.equalsIgnoreCase("TimeTable")) {

            currentFragment = TimeTableFragment.newInstance();
            floatingMenu.setVisibility(View.GONE);
            searchContainer.setVisibility(View.GONE);
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams();
            params.setScrollFlags(0);
        } else if (optionType.equalsIgnoreCase("ChangePassword")) {
            currentFragment = ChangePasswordFragment.newInstance();
            floatingMenu.setVisibility(View.GONE);
            searchContainer.setVisibility(View.GONE);
        } else if (optionType.equalsIgnoreCase("Messages")) {
            currentFragment = MessageListFragment.newInstance(appBarLayout);
        } else if (optionType.equalsIgnoreCase("ExamResultList")) {
            currentFragment = ExamResultListFragment.newInstance(appBarLayout);
        } else if (optionType.equalsIgnoreCase("academics")) {
            currentFragment = AcademicsFragment.newInstance();
            searchContainer.setVisibility(View.GONE);
        } else if (optionType.equalsIgnoreCase("Attendance")) {
            currentFragment = AttendanceFragment.newInstance();
            searchContainer.setVisibility(View.GONE);
        } else if (optionType.equalsIgnoreCase("Club/Houses")) {
            currentFragment = ClubsHousesListFragment.newInstance();
            searchContainer.setVisibility(View.GONE);
        } else if (optionType.equals("SendSpecialReuqest")) {
            currentFragment = SendSpecialRequestFragment.newInstance();
            floatingMenu.setVisibility(View.GONE);
            searchContainer.setVisibility(View.GONE);
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams();
            params.setScrollFlags(0);
        } else if (optionType.equals("SendRequestList")) {

            currentFragment = SendReuqestListFragment.newInstance(appBarLayout);
        } else if (optionType.equals("DueFeeList")) {
            currentFragment = DueFeeListFragment.newInstance(getIntent().getStringExtra("MessageServerID"),
                    getIntent().getDoubleExtra("feeAmount", 0.0), getIntent().getStringExtra("StudentName"), getIntent().getStringExtra("BranchMasterId"));
            floatingMenu.setVisibility(View.GONE);
            searchContainer.setVisibility(View.GONE);
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams();
            params.setScrollFlags(0);
        } else if (optionType.equals("AboutPartner")) {
            currentFragment = AboutPartnerFragment.newInstance();
            floatingMenu.setVisibility(View.GONE);
            searchContainer.setVisibility(View.GONE);
        } else if (optionType.equalsIgnoreCase("NoticeList")) {

            currentFragment = NoticeListFragment.newInstance(appBarLayout);
        } else if (optionType.equalsIgnoreCase("StudyMaterialList")) {

            currentFragment = StudyMaterialListFragment.newInstance(appBarLayout);
        } else if (optionType.equalsIgnoreCase("CareerList")) {

            currentFragment = CareerListFragment.newInstance(appBarLayout);
        } else if (optionType.equalsIgnoreCase("selectRoute")) {

            currentFragment = SelectRouteFragment.newInstance();
            floatingMenu.setVisibility(View.GONE);
            searchContainer.setVisibility(View.GONE);
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams();
            params.setScrollFlags(0);
        } else if (optionType.equalsIgnoreCase("Handbook")) {
            // The handbook and parent survey screens hide the action bar entirely, so the up arrow
            // set earlier is not shown there.
            getSupportActionBar().hide();

            currentFragment = HandbookFragment.newInstance();
            floatingMenu.setVisibility(View.GONE);
            searchContainer.setVisibility(View.GONE);
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams();
            params.setScrollFlags(0);

        }
        else if (optionType.equalsIgnoreCase("ParentSurveyList")) {
            getSupportActionBar().hide();

            currentFragment = ParentSurveyFragment.newInstance(appBarLayout);
            floatingMenu.setVisibility(View.GONE);
            searchContainer.setVisibility(View.GONE);

        }
        else if (optionType.equalsIgnoreCase("Transport Attendance")) {

            currentFragment = TransportAttendanceFragment.newInstance();
            floatingMenu.setVisibility(View.GONE);
            searchContainer.setVisibility(View.GONE);
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams();
            params.setScrollFlags(0);
        } else if (optionType.equals("AssessmentList")) {

            currentFragment = AssessmentListFragment.newInstance(appBarLayout);
        } else if (optionType.equals("LibraryList")) {

            currentFragment = LibraryItemListFragment.newInstance(appBarLayout);
        } else if (optionType.equals("SearchBook")) {

            currentFragment = BookSearchFragment.newInstance();
            floatingMenu.setVisibility(View.GONE);
            searchContainer.setVisibility(View.GONE);
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams();
            params.setScrollFlags(0);
        }

        // An unknown option type leaves currentFragment null, so nothing is added and the screen
        // stays empty. The search and mark-read handlers check for a null fragment.
        if (currentFragment != null && savedInstanceState != null
                && getSupportFragmentManager().findFragmentById(R.id.option_detail_container) instanceof BaseFragment) {
            // After a configuration change the framework has already re-added the old fragment, so
            // the one just built is dropped and the restored one adopted; adding again would stack
            // two fragments in the container.
            currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.option_detail_container);
        } else if (currentFragment != null) {
            // First launch, or a restore whose container holds no BaseFragment: the new fragment
            // is added.
            getSupportFragmentManager().beginTransaction().add(R.id.option_detail_container, currentFragment).commit();
        }

        // Handles sync broadcasts by the "com.valtaren.Action" extra. Logout opens the login
        // screen with both logout flags set and finishes this screen. DataReset and
        // BaseDataUpdated, in any case, are ignored; any other action, including no action extra
        // at all, goes to refreshFirstFragment.
        syncReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                String action = intent.getStringExtra("com.valtaren.Action");
                if (action != null && action.equalsIgnoreCase("Logout")) {
                    Intent intent1 = new Intent(OptionsDetialActivity.this, LoginActivity.class);
                    intent1.putExtra("isUserLogout", true);
                    intent1.putExtra("isLogout", true);
                    startActivity(intent1);
                    finish();
                } else if ((action == null || !action.equalsIgnoreCase("DataReset")) &&
                        (action == null || !action.equalsIgnoreCase("BaseDataUpdated"))) {
                    refreshFirstFragment();
                }
            }
        };


    }

    /**
     * Unregisters to match the registration in onResume, so the receiver only runs while the
     * screen is in the foreground. A failed unregister is logged to Crashlytics instead of being
     * thrown.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            unregisterReceiver(syncReceiver);
        } catch (Exception e) {
            Crashlytics.setString(getActivityName(), "onPause()");
            Crashlytics.logException(e);
        }
    }

    /**
     * Razorpay failure callback, passed on with its code and message only when the first fragment
     * is a DueFeeListFragment; otherwise it is dropped. An empty fragment list or a first fragment
     * that is not a BaseFragment throws inside the try and is logged.
     */
    @Override
    public void onPaymentError(int i, String s) {
        try {
            if (getSupportFragmentManager().getFragments() != null && !isFinishing()) {
                BaseFragment fragment = (BaseFragment) getSupportFragmentManager().getFragments().get(0);
                if (fragment instanceof DueFeeListFragment) {
                    ((DueFeeListFragment) fragment).onPaymentError(i, s);
                }
            }
        } catch (Exception e) {
            Crashlytics.setString(getActivityName(), "onPaymentError()");
            Crashlytics.logException(e);
        }
    }

    /**
     * Success callback carrying the payment id string; routed the same way as onPaymentError, but
     * to onRazorpayResult.
     */
    @Override
    public void onPaymentSuccess(String s) {
        try {
            if (getSupportFragmentManager().getFragments() != null && !isFinishing()) {
                BaseFragment fragment = (BaseFragment) getSupportFragmentManager().getFragments().get(0);
                if (fragment instanceof DueFeeListFragment) {
                    ((DueFeeListFragment) fragment).onRazorpayResult(s);
                }
            }
        } catch (Exception e) {
            Crashlytics.setString(getActivityName(), "onPaymentSuccess()");
            Crashlytics.logException(e);
        }
    }


    /**
     * Listens for the app's sync broadcast action while visible; the matching unregister is in
     * onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter("com.voicegateway.pozo.SYNC_BROADCAST");
        registerReceiver(syncReceiver, intentFilter);
    }

    /**
     * Accessors used inside the anonymous listener classes; each reads its field at call time, so
     * listeners see the fragment picked or restored after they were set.
     */
    private ImageView getMarkReadImage()
    {
        return markReadImage;
    }

    private SearchView getSearchView(){
        return searchView;
    }

    private BaseFragment getCurrentFragment(){
        return  currentFragment;
    }
}
