/*
 * Hosts one survey screen inside a single activity, chosen by the "OptionType" extra: a parent
 * survey list, a survey result, a survey detail or a question sheet, each held as currentFragment
 * and added to the back stack. A search bar forwards submitted, cleared and suggested queries to
 * currentFragment.search, and stores submitted keywords so the suggestion list can be rebuilt from
 * them. A floating action menu gets its buttons from initFloatingMenu, and refreshMenuButtons adds
 * only those whose menu row for the selected student is active. A broadcast receiver, registered
 * in onResume and unregistered in onPause, sends the user to the login screen when a logout action
 * arrives.
 */
package com.valtaren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.crashlytics.android.Crashlytics;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.valtaren.model.wall.WallPost;
import com.valtaren.ui.fragment.BaseFragment;
import com.valtaren.ui.fragment.survey.ParentSurveyDetailFragment;
import com.valtaren.ui.fragment.survey.ParentSurveyFragment;
import com.valtaren.ui.fragment.survey.SurveyQuestionFragment;
import com.valtaren.ui.fragment.survey.SurveyResultFragment;
import com.voicegateway.pozo.R;

import unnamed.DatabaseHelper;
import unnamed.DateUtils;
import unnamed.SchoolDataAccess;
import android.support.v4.widget.SimpleCursorAdapter;
import unnamed.UiUtils;
import unnamed.UserSession;

public class SurveyActivity extends BaseAppCompatActivity {

    /**
     * Created at the end of onCreate, so it is null if onCreate returned early; onResume registers
     * it and onPause unregisters it.
     */
    public BroadcastReceiver logoutReceiver;

    public FloatingActionMenu floatingMenu;
    /**
     * Built by initFloatingMenu but shown only after refreshMenuButtons adds them to floatingMenu.
     */
    public FloatingActionButton applyLeaveButton, composeButton, sendRequestButton, payFeesButton, searchBookButton;
    public SearchView searchView;
    public Button searchCancelButton;
    public LinearLayout searchContainer;
    /**
     * Its visibility also tells whether the search text has focus: it is hidden while the user is
     * typing and shown otherwise, and the search close button reads it for that reason.
     */
    public ImageView markReadImage;

    /**
     * Receives every search, item-count and mark-all-read call from the search bar; it stays null
     * when OptionType matches none of the four known values, and each of those callers checks for
     * that.
     */
    public BaseFragment currentFragment = null;


    /**
     * Rebuilds the suggestion list from the stored recent keywords; the "searchKeyword" column
     * bound here is also the column onSuggestionClick reads from the cursor.
     */
    public void setupSearchSuggestions() {
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        Cursor cursor = databaseHelper.queryRecent();

        String[] fromColumns = {"searchKeyword"};
        int[] toViews = {android.R.id.text1};
        SimpleCursorAdapter simpleCursorAdapter = new SimpleCursorAdapter(this,
                R.layout.simple_list_item, cursor, fromColumns,
                toViews, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        // The old adapter is kept until the new one is set, so its cursor is released only after
        // the SearchView stops using it; changeCursor(null) on a CursorAdapter closes the cursor
        // it held.
        CursorAdapter oldAdapter = searchView.getSuggestionsAdapter();
        searchView.setSuggestionsAdapter(simpleCursorAdapter);
        if (oldAdapter != null) {
            oldAdapter.changeCursor(null);
        }
    }


    /**
     * Rebuilds the floating menu from scratch. Each of the five menu codes is tied to one button,
     * and a button is added only when the first row returned for the selected student has
     * MenuIsActive equal to 1. The menu is hidden when no button was added.
     */
    public final void refreshMenuButtons() {

        floatingMenu.removeAllMenuButtons();

        boolean showFloatingMenu = false;

        SchoolDataAccess databaseHelper = new DatabaseHelper(this);
        int userId = UserSession.getInstance(this).getSelectedStudentId();

        // The student id is passed as a string; the code "98" controls the book-search button.
        Cursor menusCursor = databaseHelper.getMenus(userId + "", "98");
        if (menusCursor != null) {
            // Only the first row is read, so an empty cursor or a null one leaves the button out
            // without an error.
            if (menusCursor.moveToFirst()) {
                boolean isActive = menusCursor.getInt(menusCursor.getColumnIndex("MenuIsActive")) == 1;
                if (isActive) {
                    showFloatingMenu = true;
                    floatingMenu.addMenuButton(searchBookButton);
                }
            }
            menusCursor.close();
        }
        menusCursor = databaseHelper.getMenus(userId + "", "14");
        if (menusCursor != null) {
            if (menusCursor.moveToFirst()) {
                boolean isActive = menusCursor.getInt(menusCursor.getColumnIndex("MenuIsActive")) == 1;
                if (isActive) {
                    showFloatingMenu = true;
                    floatingMenu.addMenuButton(payFeesButton);
                }
            }
            menusCursor.close();
        }
        menusCursor = databaseHelper.getMenus(userId + "", "41");
        if (menusCursor != null) {
            if (menusCursor.moveToFirst()) {
                boolean isActive = menusCursor.getInt(menusCursor.getColumnIndex("MenuIsActive")) == 1;
                if (isActive) {
                    showFloatingMenu = true;
                    floatingMenu.addMenuButton(sendRequestButton);
                }
            }
            menusCursor.close();
        }
        menusCursor = databaseHelper.getMenus(userId + "", "45");
        if (menusCursor != null) {
            if (menusCursor.moveToFirst()) {
                boolean isActive = menusCursor.getInt(menusCursor.getColumnIndex("MenuIsActive")) == 1;
                if (isActive) {
                    showFloatingMenu = true;
                    floatingMenu.addMenuButton(composeButton);
                }
            }
            menusCursor.close();
        }
        menusCursor = databaseHelper.getMenus(userId + "", "12");
        if (menusCursor != null) {
            if (menusCursor.moveToFirst()) {
                boolean isActive = menusCursor.getInt(menusCursor.getColumnIndex("MenuIsActive")) == 1;
                if (isActive) {
                    showFloatingMenu = true;
                    floatingMenu.addMenuButton(applyLeaveButton);
                }
            }
            menusCursor.close();
        }
        // Example: if only codes "14" and "12" are active, the menu shows the pay-fees and leave
        // buttons; if none are active, it is set to GONE.
        if (showFloatingMenu) {
            floatingMenu.setVisibility(View.VISIBLE);
        } else {
            floatingMenu.setVisibility(View.GONE);
        }

    }

    /**
     * Creates the five buttons with their labels, icons and colours and attaches their click
     * handlers. It must run before refreshMenuButtons, which adds these button objects to the
     * menu.
     */
    public final void initFloatingMenu() {
        floatingMenu = (FloatingActionMenu) findViewById(R.id.floating_menu);
        applyLeaveButton = new FloatingActionButton(this);
        composeButton = new FloatingActionButton(this);
        sendRequestButton = new FloatingActionButton(this);
        payFeesButton = new FloatingActionButton(this);
        searchBookButton = new FloatingActionButton(this);

        applyLeaveButton.setButtonSize(FloatingActionButton.SIZE_NORMAL);
        applyLeaveButton.setLabelText("Apply For Leave");
        applyLeaveButton.setImageResource(R.drawable.ic_description_white);
        applyLeaveButton.setColorNormal(getResources().getColor(R.color.colorBlueButton));
        applyLeaveButton.setColorPressed(getResources().getColor(R.color.colorAccent));
        composeButton.setButtonSize(FloatingActionButton.SIZE_NORMAL);
        composeButton.setLabelText("Compose Message");
        composeButton.setImageResource(R.drawable.ic_edit_white);
        composeButton.setColorNormal(getResources().getColor(R.color.colorBlueButton));
        composeButton.setColorPressed(getResources().getColor(R.color.colorAccent));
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
        searchBookButton.setButtonSize(FloatingActionButton.SIZE_NORMAL);
        searchBookButton.setLabelText(getText(R.string.book_search).toString());
        searchBookButton.setImageResource(R.drawable.ic_lib_item_white);
        searchBookButton.setColorNormal(getResources().getColor(R.color.colorBlueButton));
        searchBookButton.setColorPressed(getResources().getColor(R.color.colorAccent));

        // A tap outside the open menu closes it, and so does onBackPressed.
        floatingMenu.setClosedOnTouchOutside(true);

        setMenuClickListeners();


    }

    /**
     * Each button closes the menu without animation before starting its screen, so the menu is
     * already closed when the user comes back. Four buttons open OptionsDetialActivity and tell it
     * what to show through the "OptionType" extra.
     */
    public final void setMenuClickListeners() {
        applyLeaveButton.setOnClickListener((View v) ->
        {
            floatingMenu.close(false);
            Intent fragmentDetailIntent = new Intent(SurveyActivity.this, OptionsDetialActivity.class);
            fragmentDetailIntent.putExtra("OptionType", "ApplyLeave");
            startActivity(fragmentDetailIntent);

        });

        composeButton.setOnClickListener((View v) ->
        {
            floatingMenu.close(false);
            Intent intent = new Intent(SurveyActivity.this, ComposeMessaActivity.class);
            startActivity(intent);

        });

        sendRequestButton.setOnClickListener((View v) ->
        {
            floatingMenu.close(false);
            Intent fragmentDetailIntent = new Intent(SurveyActivity.this, OptionsDetialActivity.class);
            fragmentDetailIntent.putExtra("OptionType", "SendSpecialReuqest");
            startActivity(fragmentDetailIntent);

        });

        payFeesButton.setOnClickListener((View v) ->
        {
            floatingMenu.close(false);
            Intent fragmentDetailIntent = new Intent(SurveyActivity.this, OptionsDetialActivity.class);
            fragmentDetailIntent.putExtra("OptionType", "DueFeeList");
            // The due-fee list is opened with "-1" as the message id and a boxed 0.0 as the
            // amount.
            fragmentDetailIntent.putExtra("MessageServerID", "-1");
            fragmentDetailIntent.putExtra("feeAmount", Double.valueOf(0d));
            startActivity(fragmentDetailIntent);

        });

        searchBookButton.setOnClickListener((View v) ->
        {
            floatingMenu.close(false);
            Intent fragmentDetailIntent = new Intent(SurveyActivity.this, OptionsDetialActivity.class);
            fragmentDetailIntent.putExtra("OptionType", "SearchBook");
            startActivity(fragmentDetailIntent);

        });
    }


    /**
     * Both the fragment tag and the back-stack entry name are the fragment's class name, and
     * onBackPressed relies on that to look the fragment up again by the entry's name.
     */
    public final void showCurrentFragment() {

        getSupportFragmentManager().beginTransaction()
                .add(R.id.quiz_container, currentFragment, currentFragment.getClass().getName()).addToBackStack(currentFragment.getClass().getName())
                .commit();
    }

    /**
     * Back first closes an open floating menu. With more than one stack entry, it pops the top
     * entry, or clears everything when the top entry is a result screen. With exactly one entry, a
     * question sheet gets the chance to confirm before leaving; any other case finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {

        if (floatingMenu.isOpened()) {
            floatingMenu.close(true);
            return;
        }

        if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {

            // Index of the top entry. Example: 3 entries give index 2, which is above 0 and so
            // leads to a pop; 1 entry gives index 0, so control goes to the single-screen branch.
            int entryCount = getSupportFragmentManager().getBackStackEntryCount() - 1;
            if (entryCount > 0) {
                // The entry's name is also the fragment's tag, because showCurrentFragment uses
                // the class name for both.
                String backFragmentTag = getSupportFragmentManager().getBackStackEntryAt(entryCount).getName();

                // Leaving a result screen pops everything from the bottom entry inclusive, which
                // empties the back stack, so the activity finishes as well.
                if (getSupportFragmentManager().findFragmentByTag(backFragmentTag) instanceof SurveyResultFragment) {
                    int index = getSupportFragmentManager().getBackStackEntryAt(0).getId();
                    getSupportFragmentManager().popBackStack(index, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    finish();
                    return;
                }

                // Any other top entry is popped, one screen at a time.
                getSupportFragmentManager().popBackStack();
                return;
            } else {
                // Only the bottom screen is left here. A question sheet handles the exit itself
                // through confirmExit, and returning keeps the activity open; any other fragment
                // falls through to finish().
                if (currentFragment instanceof SurveyQuestionFragment) {

                    ((SurveyQuestionFragment) currentFragment).confirmExit();
                    return;
                }
            }
        }

        // Reached with an empty back stack, or with one entry that is not a question sheet.
        finish();
    }

    /**
     * Sets up the toolbar, search bar and floating menu, then picks the fragment from the
     * "OptionType" extra and shows it or recovers it. The logout receiver is created last, so it
     * does not exist if the extra is missing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_survey);

        Toolbar toolbar = (Toolbar) findViewById(R.id.detail_toolbar);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        markReadImage = (ImageView) findViewById(R.id.mark_read_imageview);
        setSupportActionBar(toolbar);

        // Called here so floatingMenu exists for the back and search handlers even when the
        // activity finishes early because no OptionType was given.
        initFloatingMenu();


        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        }
        searchView = (SearchView) this.findViewById(R.id.search_edittext);
        searchCancelButton = (Button) this.findViewById(R.id.search_cancel_button);
        /*search view controls*/
        AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        ImageView searchCloseTextView = (ImageView) searchView.findViewById(R.id.search_close_btn);
        searchContainer = (LinearLayout) findViewById(R.id.searchview_container);

        // Setting the view not focusable, expanded and without focus keeps the search field open
        // but idle; this three-call sequence is repeated after every search action to drop the
        // keyboard.
        searchView.setFocusable(false);
        searchView.setIconified(false);
        searchView.clearFocus();
        searchTextView.setTextColor(getResources().getColor(R.color.colorBlack));
        searchTextView.setHintTextColor(getResources().getColor(R.color.text_color_dark));
        searchTextView.setThreshold(0);

        // Gaining focus with no fragment or an empty list shows a no-record message and gives the
        // focus up again. Gaining focus with items hides the mark-read icon while the user types,
        // and losing focus shows it again.
        searchTextView.setOnFocusChangeListener((View v, boolean hasFocus) -> {
                    if (hasFocus && (currentFragment == null || currentFragment.getItemCount() == 0)) {
                        markReadImage.setVisibility(View.VISIBLE);

                        UiUtils.showMessage(SurveyActivity.this,
                                getString(R.string.msg_no_record));

                        searchView.setFocusable(false);
                        searchView.setIconified(false);
                        searchView.clearFocus();
                    } else if (hasFocus) {
                        markReadImage.setVisibility(View.GONE);


                    } else {
                        markReadImage.setVisibility(View.VISIBLE);
                    }
                }


        );


        // A visible mark-read icon means the field is idle, so its text is cleared and focus stays
        // away. While the user is typing, only the text is cleared and the field keeps focus.
        searchCloseTextView.setOnClickListener(v -> {
            if (markReadImage.getVisibility() == View.VISIBLE) {
                searchView.setQuery("", false);
                searchView.setFocusable(false);
                searchView.setIconified(false);
                searchView.clearFocus();
            } else {
                searchView.setQuery("", false);
            }
        });

        // Drops focus and clears the query.
        searchCancelButton.setOnClickListener(v -> {
                    searchView.setFocusable(false);
                    searchView.setIconified(false);
                    searchView.clearFocus();
                    searchView.setQuery(null, true);
                }

        );
        // With no fragment or no unread items, only an error message is shown. Otherwise a
        // confirmation dialog asks first, and currentFragment.markAllRead runs only when the user
        // confirms.
        markReadImage.setOnClickListener(
                v -> {
                    if (currentFragment == null || currentFragment.getUnreadCount() == 0) {
                        UiUtils.showMessage(
                                SurveyActivity.this,
                                getString(R.string.msg_mark_all_read_error));
                        return;
                    }

                    UiUtils.showConfirmDialog(SurveyActivity.this,
                            "Yes",
                            "Cancel",
                            getString(R.string.msg_mark_all_read),
                            () -> {
                                currentFragment.markAllRead();
                            });
                });
        setupSearchSuggestions();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                markReadImage.setVisibility(View.VISIBLE);
                searchView.setFocusable(false);
                searchView.setIconified(false);
                searchView.clearFocus();

                // Queries shorter than three characters after trimming are rejected. Example: " ab
                // " trims to 2 characters and shows the error, while " abc " trims to 3 and is
                // searched.
                if (query == null || query.trim().length() >= 3) {
                    if (currentFragment != null && !isFinishing()) {
                        currentFragment.search(query);
                        // The keyword is stored with a yyyyMMddHHmmss timestamp, and the
                        // suggestion list is rebuilt at once so the new keyword appears in it.
                        String date = DateUtils.getCurrentDate("yyyyMMddHHmmss");
                        DatabaseHelper db = new DatabaseHelper(SurveyActivity.this);
                        db.saveSearchKeyword(query, date);
                        setupSearchSuggestions();

                    }
                } else {
                    UiUtils.showMessage(SurveyActivity.this, getString(R.string.msg_search_error));
                    // Returns false for a rejected query; an accepted query returns true even when
                    // there was no fragment to search.
                    return false;
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only empty or blank text is forwarded, so typing does not search on each key;
                // clearing the field passes the blank text to the fragment.
                if (currentFragment != null && (newText == null || newText.trim().length() == 0)) {
                    currentFragment.search(newText);
                }


                return true;
            }
        });


        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                // Returning false leaves highlighting of a suggestion to the SearchView.
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                searchView.setFocusable(false);
                searchView.setIconified(false);
                markReadImage.setVisibility(View.VISIBLE);
                searchView.clearFocus();

                if (currentFragment != null && !isFinishing()) {
                    // The clicked position indexes the cursor of the current suggestion adapter,
                    // and the keyword is read from its "searchKeyword" column.
                    Cursor cursor = searchView.getSuggestionsAdapter().getCursor();
                    cursor.moveToPosition(position);
                    String queryString = cursor.getString(cursor.getColumnIndex("searchKeyword"));
                    searchView.setQuery(queryString, true);
                    currentFragment.search(queryString);
                }
                return true;
            }
        });

        // Recorded in crash reports before it is checked, so a crash on this screen shows which
        // mode was requested.
        String optionType = getIntent().getStringExtra("OptionType");

        Crashlytics.setString("SurveyDetail", "optionType " + optionType);

        // With no mode there is nothing to show, so the activity closes before the logout receiver
        // is created.
        if (optionType == null) {
            finish();
            return;
        }

        // Builds the buttons before refreshMenuButtons adds the active ones to the menu.
        initFloatingMenu();
        refreshMenuButtons();

        // The list mode shows the floating menu and search bar even if refreshMenuButtons hid the
        // menu; the other three modes hide the menu and clear the scroll flags of the app bar's
        // first child, so the toolbar stays in place.
        if (optionType.equals("ParentSurveyList")) {
            floatingMenu.setVisibility(View.VISIBLE);
            searchContainer.setVisibility(View.VISIBLE);
            currentFragment = ParentSurveyFragment.newInstance(appBarLayout);
        } else if (optionType.equals("SurveyResult")) {
            floatingMenu.setVisibility(View.GONE);
            // A missing resultId extra becomes 0 and is passed to the fragment as the string "0".
            int resultId = getIntent().getIntExtra("resultId", 0);
            WallPost wallPost = (WallPost) getIntent().getSerializableExtra("WallPost");
            currentFragment = SurveyResultFragment.newInstance("" + resultId, wallPost);
            ((AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams()).setScrollFlags(0);
        } else if (optionType.equals("ParentSurvey")) {
            floatingMenu.setVisibility(View.GONE);
            WallPost wallPost = (WallPost) getIntent().getSerializableExtra("WallPost");
            currentFragment = ParentSurveyDetailFragment.newInstance(wallPost);
            ((AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams()).setScrollFlags(0);

        } else if (optionType.equals("SurveyQuestion")) {
            floatingMenu.setVisibility(View.GONE);
            int resultId = getIntent().getIntExtra("resultId", 0);
            int resultServerId = getIntent().getIntExtra("ResultServerId", 0);
            String surveyAppDate = getIntent().getStringExtra("surveyStartAppDateTime");
            boolean isSurveySynced = getIntent().getBooleanExtra("isSurveySynced", false);


            // A missing ResultServerId defaults to 0 and a missing sync flag to false.
            currentFragment = SurveyQuestionFragment.newInstance((WallPost) getIntent().getSerializableExtra("WallPost"), resultId, resultServerId, surveyAppDate, isSurveySynced);
            ((AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams()).setScrollFlags(0);
        }


        // On a fresh start the new fragment is added. After a restore, the fragment manager has
        // already put the fragment back in the container, so that instance is used in place of the
        // one just built, and no second copy is added.
        if (currentFragment != null) {
            if (savedInstanceState == null) {
                showCurrentFragment();
            } else {
                currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.quiz_container);
            }
        }


        // Only an intent whose "com.valtaren.Action" extra equals "Logout", ignoring case, opens
        // the login screen and finishes this activity; other broadcasts on the same action are
        // ignored.
        logoutReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                String action = intent.getStringExtra("com.valtaren.Action");
                if (null != action) {
                    if (action.equalsIgnoreCase("Logout")) {
                        Intent intentLogout = new Intent(SurveyActivity.this, LoginActivity.class);
                        intentLogout.putExtra("isLogout", true);
                        intentLogout.putExtra("isUserLogout", true);
                        startActivity(intentLogout);
                        finish();
                    }
                }
            }
        };
    }

    /**
     * Unregistering fails when the receiver was never registered; the error is recorded in crash
     * reports instead of being thrown.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            unregisterReceiver(logoutReceiver);
        } catch (Exception ex) {
            Crashlytics.setString(getActivityName(), "onPause()");
            Crashlytics.logException(ex);
        }
    }

    /**
     * Registered on each resume to match the unregister in onPause, so logout broadcasts are
     * handled only while the screen is in the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();

        IntentFilter intentFilter = new IntentFilter("com.voicegateway.pozo.SYNC_BROADCAST");
        registerReceiver(logoutReceiver, intentFilter);
    }
}
