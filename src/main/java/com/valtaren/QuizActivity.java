/*
 * Hosts one quiz screen, picked by the "OptionType" intent extra. onCreate builds a list, detail,
 * question or result fragment and adds it to R.id.quiz_container as currentFragment. The search
 * box, suggestion list and mark-read icon all send their actions to that one fragment. Trimmed
 * queries of three or more characters are saved through DatabaseHelper with a timestamp and
 * reloaded as suggestions. A floating menu shows only the shortcut buttons whose stored flags are
 * active for the selected student. A receiver registered in onResume and removed in onPause opens
 * LoginActivity when a logout action arrives.
 */
package com.valtaren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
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
import com.valtaren.ui.fragment.quiz.QuizDetailFragment;
import com.valtaren.ui.fragment.quiz.QuizFragment;
import com.valtaren.ui.fragment.quiz.QuizQuestionFragment;
import com.valtaren.ui.fragment.quiz.QuizResultFragment;
import com.voicegateway.pozo.R;

import unnamed.DatabaseHelper;
import unnamed.DateUtils;
import unnamed.SchoolDataAccess;
import android.support.v4.widget.SimpleCursorAdapter;
import unnamed.UiUtils;
import unnamed.UserSession;

public class QuizActivity extends BaseAppCompatActivity {

    /**
     * refreshSearchSuggestions replaces the suggestions adapter on this view, and
     * onSuggestionClick reads the clicked keyword back from that adapter's cursor.
     */
    public SearchView searchView;

    /**
     * Created at the end of onCreate and registered only between onResume and onPause, so logout
     * broadcasts are handled only while this screen is in front.
     */
    public BroadcastReceiver logoutReceiver;

    public LinearLayout searchContainer;
    public ImageView markReadImageView;
    public Button searchCancelButton;

    public FloatingActionMenu optionsMenu;
    public FloatingActionButton applyLeaveButton;
    public FloatingActionButton composeMessageButton;
    public FloatingActionButton sendRequestButton;
    public FloatingActionButton payFeesButton;
    public FloatingActionButton searchBookButton;

    /**
     * Every search, focus and mark-read handler acts on this fragment. It stays null when
     * OptionType matches none of the four known values. After the activity is recreated it is
     * replaced by the fragment the manager restored in the container.
     */
    public BaseFragment currentFragment = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quiz);

        Toolbar toolbar = (Toolbar) findViewById(R.id.detail_toolbar);
        AppBarLayout appBarLayout=(AppBarLayout)findViewById(R.id.appbar_layout);
        markReadImageView=(ImageView)findViewById(R.id.mark_read_imageview);
        // Must run before getSupportActionBar below; otherwise there is no toolbar-backed bar to
        // configure.
        setSupportActionBar(toolbar);

        // Only creates and styles buttons and adds none to the menu. It runs again after the
        // OptionType check, and the click listeners are attached to the buttons from that later
        // call.
        initOptionsMenu();

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        }

        searchView = (SearchView) findViewById(R.id.search_edittext);

        searchCancelButton = (Button)findViewById(R.id.search_cancel_button);

        AutoCompleteTextView searchTextEdit = (AutoCompleteTextView) searchView.findViewById(com.razorpay.R.id.search_src_text);

        ImageView closeButton = (ImageView)searchView.findViewById(com.razorpay.R.id.search_close_btn);

        searchContainer=(LinearLayout)findViewById(R.id.searchview_container);

        // Leaves the field expanded but unfocused at start. The same three calls are repeated
        // wherever the search box should give up focus.
        searchView.setFocusable(false);

        searchView.setIconified(false);

        searchView.clearFocus();

        searchTextEdit.setTextColor(getResources().getColor(R.color.colorBlack));

        searchTextEdit.setHintTextColor(getResources().getColor(R.color.text_color_dark));

        searchTextEdit.setThreshold(0);

        searchTextEdit.setOnFocusChangeListener((v, hasFocus) ->
        {
            // With no fragment or no items there is nothing to search, so focus is dropped again
            // and the mark-read icon stays visible.
            if(hasFocus&&(currentFragment==null||currentFragment.getItemCount()==0)) {

                markReadImageView.setVisibility(View.VISIBLE);

                UiUtils.showToast(QuizActivity.this, getString(R.string.msg_no_record));


                searchView.setFocusable(false);

                searchView.setIconified(false);

                searchView.clearFocus();

            }else if(hasFocus){

                markReadImageView.setVisibility(View.GONE);

            }else{

                markReadImageView.setVisibility(View.VISIBLE);
            }
        });


        closeButton.setOnClickListener((v) ->
        {
            // A visible icon means the field is not being edited, so the text is cleared and the
            // field is kept unfocused. While editing, only the text is cleared and focus stays.
            if(markReadImageView.getVisibility()==View.VISIBLE) {

                searchView.setQuery("", false);

                searchView.setFocusable(false);

                searchView.setIconified(false);

                searchView.clearFocus();

            }else {

                searchView.setQuery("", false);

            }
        });

        // Cancel always ends editing: it drops focus and clears the text.
        searchCancelButton.setOnClickListener((v)->
        {
                searchView.setFocusable(false);

                searchView.setIconified(false);

                searchView.clearFocus();

                searchView.setQuery(null, true);
        });


        markReadImageView.setOnClickListener((v) ->
        {
            // Mark-all-read needs a fragment that reports at least one unread item. Otherwise a
            // toast explains why nothing happens, and the fragment is only changed through the
            // confirmation callback.
            if(currentFragment==null||currentFragment.getUnreadCount()==0){

                UiUtils.showToast(QuizActivity.this, getString(R.string.msg_mark_all_read_error));

            }else {

                UiUtils.showConfirmDialog(QuizActivity.this,"Yes", "Cancel", getString(R.string.msg_mark_all_read), () ->
                {
                    currentFragment.markAllRead();
                });
            }
        });


        // The suggestions adapter must exist before the listeners below, because onSuggestionClick
        // reads its cursor.
        refreshSearchSuggestions();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {

                // While typing, only an empty or blank query reaches the fragment, so it sees a
                // cleared box at once. Non-empty text is searched only on submit.
                if (currentFragment != null && (newText == null || newText.trim().length() == 0)) {

                    currentFragment.search(newText);
                }

                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {

                // Every submit, valid or not, ends editing first and shows the mark-read icon
                // again.
                markReadImageView.setVisibility(View.VISIBLE);

                searchView.setFocusable(false);

                searchView.setIconified(false);

                searchView.clearFocus();

                // Example: "ab " trims to length 2, so it shows a toast and is neither searched
                // nor saved, while "abc" is searched, saved and added to the suggestions. A null
                // query skips this check.
                if (query != null && query.trim().length() < 3) {

                    UiUtils.showToast(QuizActivity.this, getString(R.string.msg_search_error));

                    return false;
                }

                if (currentFragment != null && !isFinishing()) {

                    currentFragment.search(query);

                    // The keyword is saved with a 14-digit yyyyMMddHHmmss timestamp, and the
                    // adapter is rebuilt so the new keyword appears in the list.
                    String searchTime = DateUtils.getCurrentDate("yyyyMMddHHmmss");

                    DatabaseHelper databaseHelper = new DatabaseHelper(QuizActivity.this);

                    databaseHelper.saveSearchKeyword(query, searchTime);

                    refreshSearchSuggestions();
                }

                return true;
            }
        });

        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {

                searchView.setFocusable(false);

                searchView.setIconified(false);

                markReadImageView.setVisibility(View.VISIBLE);

                searchView.clearFocus();

                if (currentFragment != null && !isFinishing()) {

                    // Moves the adapter's cursor, which comes from queryRecent, to the clicked row
                    // and reads its searchKeyword column.
                    Cursor cursor = searchView.getSuggestionsAdapter().getCursor();

                    cursor.moveToPosition(position);

                    String query = cursor.getString(cursor.getColumnIndex("searchKeyword"));

                    // Setting the query with submit true also runs onQueryTextSubmit above, which
                    // applies the length check and saves the keyword again.
                    searchView.setQuery(query, true);

                    currentFragment.search(query);
                }

                return true;
            }
        });


        // Without OptionType the activity finishes before the menu listeners, the fragment or the
        // logout receiver are set up.
        String optionType = getIntent().getStringExtra("OptionType");

        // Records the requested type in Crashlytics so crash reports show which quiz screen was
        // being opened.
        Crashlytics.setString("QuizDetail", "optionType " + optionType);

        if (optionType == null) {
            finish();
            return;
        }

        initOptionsMenu();

        // Needs the buttons just created by initOptionsMenu, because it attaches those same
        // instances to the menu.
        updateOptionsMenu();

        // Each shortcut first closes the menu without animation, then opens its screen. Several
        // shortcuts share OptionsDetialActivity and differ only in their OptionType extra.
        applyLeaveButton.setOnClickListener(v -> {
            optionsMenu.close(false);
            Intent applyLeaveIntent = new Intent(QuizActivity.this, OptionsDetialActivity.class);
            applyLeaveIntent.putExtra("OptionType", "ApplyLeave");
            startActivity(applyLeaveIntent);
        });

        composeMessageButton.setOnClickListener(v -> {
            optionsMenu.close(false);
            Intent composeMessageIntent = new Intent(QuizActivity.this, ComposeMessaActivity.class);
            startActivity(composeMessageIntent);
        });

        sendRequestButton.setOnClickListener(v -> {
            optionsMenu.close(false);
            Intent sendSpecialRequestIntent = new Intent(QuizActivity.this, OptionsDetialActivity.class);
            sendSpecialRequestIntent.putExtra("OptionType", "SendSpecialReuqest");
            startActivity(sendSpecialRequestIntent);
        });

        payFeesButton.setOnClickListener(v -> {
            optionsMenu.close(false);
            Intent payFeesIntent = new Intent(QuizActivity.this, OptionsDetialActivity.class);
            payFeesIntent.putExtra("OptionType", "DueFeeList");
            payFeesIntent.putExtra("MessageServerID", "-1");
            payFeesIntent.putExtra("feeAmount", Double.valueOf(0.0));
            startActivity(payFeesIntent);
        });

        searchBookButton.setOnClickListener(v -> {
            optionsMenu.close(false);
            Intent searchBookIntent = new Intent(QuizActivity.this, OptionsDetialActivity.class);
            searchBookIntent.putExtra("OptionType", "SearchBook");
            startActivity(searchBookIntent);
        });

        // Each known type builds its own fragment; an unknown type leaves currentFragment null, so
        // nothing is added and the search and mark-read listeners check for null.
        if (optionType.equals("QuizResult")) {
            // Result, detail and question screens hide both the options menu and the search bar,
            // and pin the toolbar.
            optionsMenu.setVisibility(View.GONE);
            int resultId = getIntent().getIntExtra("resultId", 0);
            WallPost post = (WallPost) getIntent().getSerializableExtra("WallPost");
            currentFragment = QuizResultFragment.newInstance("" + resultId, post);
            searchContainer.setVisibility(View.GONE);

            // Clearing the scroll flags on the app bar's first child stops the toolbar from
            // scrolling off with the content.
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams();

            params.setScrollFlags(0);

        }else if (optionType.equals("QuizList")) {
            // QuizList is the only type that keeps search and the options menu visible. It also
            // hands the app bar to the fragment.
            currentFragment = QuizFragment.newInstance(appBarLayout);

        }else if(optionType.equals("Quiz")){
            optionsMenu.setVisibility(View.GONE);
            WallPost post = (WallPost)getIntent().getSerializableExtra("WallPost");
            currentFragment = QuizDetailFragment.newInstance(post);
            searchContainer.setVisibility(View.GONE);

            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams();
            params.setScrollFlags(0);
        } else if (optionType.equals("QuizQuestion")) {

            optionsMenu.setVisibility(View.GONE);

            // Missing int extras default to 0, and a missing isQuizSynced defaults to false.
            int resultId = getIntent().getIntExtra("resultId", 0);
            int ResultServerId = getIntent().getIntExtra("ResultServerId", 0);
            String quizStartAppDateTime = getIntent().getStringExtra("quizStartAppDateTime");
            boolean isQuizSynced = getIntent().getBooleanExtra("isQuizSynced", false);
            WallPost post = (WallPost) getIntent().getSerializableExtra("WallPost");
            currentFragment = QuizQuestionFragment.newInstance(post, resultId, ResultServerId, quizStartAppDateTime, isQuizSynced);
            searchContainer.setVisibility(View.GONE);

            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams();
            params.setScrollFlags(0);
        }

        if (currentFragment != null) {
            // On a fresh start the new fragment is added. After recreation the fragment manager
            // has already restored the previous one, so that one is used and the new instance is
            // discarded.
            if (savedInstanceState == null) {
                showCurrentFragment();
            } else {
                currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.quiz_container);
            }
        }

        logoutReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent i) {
                // Only an action extra equal to "Logout", ignoring case, navigates. Any other
                // broadcast on this filter is ignored.
                String action = i.getStringExtra("com.valtaren.Action");

                if (action != null && action.equalsIgnoreCase("Logout")) {
                    Intent intent = new Intent(QuizActivity.this, LoginActivity.class);
                    intent.putExtra("isLogout", true);
                    intent.putExtra("isUserLogout", true);
                    startActivity(intent);
                    // Finishing removes this screen, so back from the login screen does not return
                    // to it.
                    finish();
                }
            }
        };
    }

    /**
     * Makes five new, unattached buttons on each call and styles them all alike with the blue
     * normal colour and the accent pressed colour.
     */
    public final void initOptionsMenu()
    {
        optionsMenu = (FloatingActionMenu) findViewById(R.id.floating_menu);
        applyLeaveButton = new FloatingActionButton(QuizActivity.this);
        composeMessageButton = new FloatingActionButton(QuizActivity.this);
        sendRequestButton = new FloatingActionButton(QuizActivity.this);
        payFeesButton = new FloatingActionButton(QuizActivity.this);
        searchBookButton = new FloatingActionButton(QuizActivity.this);

        applyLeaveButton.setButtonSize(0);
        applyLeaveButton.setLabelText("Apply For Leave");
        applyLeaveButton.setImageResource(R.drawable.ic_description_white);
        applyLeaveButton.setColorNormal(getResources().getColor(R.color.colorBlueButton));
        applyLeaveButton.setColorPressed(getResources().getColor(R.color.colorAccent));

        composeMessageButton.setButtonSize(0);
        composeMessageButton.setLabelText("Compose Message");
        composeMessageButton.setImageResource(R.drawable.ic_edit_white);
        composeMessageButton.setColorNormal(getResources().getColor(R.color.colorBlueButton));
        composeMessageButton.setColorPressed(getResources().getColor(R.color.colorAccent));


        sendRequestButton.setButtonSize(0);
        sendRequestButton.setLabelText("Send Request");
        sendRequestButton.setImageResource(R.drawable.ic_special_request_white);
        sendRequestButton.setColorNormal(getResources().getColor(R.color.colorBlueButton));
        sendRequestButton.setColorPressed(getResources().getColor(R.color.colorAccent));

        payFeesButton.setButtonSize(0);
        payFeesButton.setLabelText("Pay Fees");
        payFeesButton.setImageResource(R.drawable.ic_pay_fees);
        payFeesButton.setColorNormal(getResources().getColor(R.color.colorBlueButton));
        payFeesButton.setColorPressed(getResources().getColor(R.color.colorAccent));

        searchBookButton.setButtonSize(0);
        searchBookButton.setLabelText(getText(R.string.book_search).toString());
        searchBookButton.setImageResource(R.drawable.ic_lib_item_white);
        searchBookButton.setColorNormal(getResources().getColor(R.color.colorBlueButton));
        searchBookButton.setColorPressed(getResources().getColor(R.color.colorAccent));

        // A tap outside the open menu closes it.
        optionsMenu.setClosedOnTouchOutside(true);

    }

    /**
     * Rebuilds the menu from scratch for the selected student. Each shortcut is looked up by its
     * menu code and added only when the first row's MenuIsActive is 1. A null or empty cursor
     * leaves that shortcut out. Buttons are added in this order: book search, fees, request,
     * message, leave.
     */
    public final void updateOptionsMenu() {
        optionsMenu.removeAllMenuButtons();
        boolean isMenuActive = false;

        SchoolDataAccess dbHandler = new DatabaseHelper(QuizActivity.this);
        int selectedStudentId = UserSession.getInstance(QuizActivity.this).getSelectedStudentId();

        //Advance Search Book
        Cursor cursorBook = dbHandler.getMenus("" + selectedStudentId, "98");
        // Each cursor is closed once its flag is read, so no query stays open after this method
        // returns.
        if (cursorBook != null) {
            if (cursorBook.moveToFirst()) {
                boolean isVisible = cursorBook.getInt(cursorBook.getColumnIndex("MenuIsActive")) == 1;
                if (isVisible) {
                    optionsMenu.addMenuButton(searchBookButton);
                    isMenuActive = true;
                }
            }
            cursorBook.close();
        }

        //Pay Fees
        Cursor cursorPayment = dbHandler.getMenus("" + selectedStudentId, "14");
        if (cursorPayment != null) {
            if (cursorPayment.moveToFirst()) {
                boolean isVisible = cursorPayment.getInt(cursorPayment.getColumnIndex("MenuIsActive")) == 1;
                if (isVisible) {
                    optionsMenu.addMenuButton(payFeesButton);
                    isMenuActive = true;
                }
            }
            cursorPayment.close();
        }

        //Send Request
        Cursor cursorSendRequest = dbHandler.getMenus("" + selectedStudentId, "41");
        if (cursorSendRequest != null) {
            if (cursorSendRequest.moveToFirst()) {
                boolean isVisible = cursorSendRequest.getInt(cursorSendRequest.getColumnIndex("MenuIsActive")) == 1;
                if (isVisible) {
                    optionsMenu.addMenuButton(sendRequestButton);
                    isMenuActive = true;
                }
            }
            cursorSendRequest.close();
        }

        //Compose Message
        Cursor cursorMessage = dbHandler.getMenus("" + selectedStudentId, "45");
        if (cursorMessage != null) {
            if (cursorMessage.moveToFirst()) {
                boolean isVisible = cursorMessage.getInt(cursorMessage.getColumnIndex("MenuIsActive")) == 1;
                if (isVisible) {
                    optionsMenu.addMenuButton(composeMessageButton);
                    isMenuActive = true;
                }
            }
            cursorMessage.close();
        }

        //Apply Leave
        Cursor cursorLeave = dbHandler.getMenus("" + selectedStudentId, "12");
        if (cursorLeave != null) {
            if (cursorLeave.moveToFirst()) {
                boolean isVisible = cursorLeave.getInt(cursorLeave.getColumnIndex("MenuIsActive")) == 1;
                if (isVisible) {
                    optionsMenu.addMenuButton(applyLeaveButton);
                    isMenuActive = true;
                }
            }
            cursorLeave.close();
        }


        // Example: if every lookup returns no row or a flag other than 1, isMenuActive stays false
        // and the whole menu is hidden.
        if (isMenuActive)
            optionsMenu.setVisibility(View.VISIBLE);
        else
            optionsMenu.setVisibility(View.GONE);

    }

    /**
     * Replaces the suggestions adapter with a new one over a fresh queryRecent cursor. Setting the
     * old adapter's cursor to null closes that cursor, so after each refresh only the new cursor
     * stays open.
     */
    public void refreshSearchSuggestions(){

        DatabaseHelper databaseHelper = new DatabaseHelper(QuizActivity.this);

        CursorAdapter oldAdapter = searchView.getSuggestionsAdapter();

        if (oldAdapter != null) {
            oldAdapter.changeCursor(null);
        }

        Cursor c = databaseHelper.queryRecent();

        String[] from = new String[]{"searchKeyword"};

        // Binds the searchKeyword column to text1 in each row of simple_list_item.
        // onSuggestionClick depends on this same column name.
        int[] to = new int[]{android.R.id.text1};

        SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.simple_list_item, c, from, to, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);

        searchView.setSuggestionsAdapter(adapter);
    }

    /**
     * Uses the fragment's class name as both its tag and its back-stack entry name. onBackPressed
     * depends on this to find the top fragment from an entry's name.
     */
    public final void showCurrentFragment() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.quiz_container, currentFragment, currentFragment.getClass().getName())
                .addToBackStack(currentFragment.getClass().getName())
                .commit();
    }


    @Override
    public void onBackPressed() {

        // Back first closes an open floating menu. With one or no back-stack entries the activity
        // finishes, rather than popping the only fragment and leaving an empty container.
        if (optionsMenu.isOpened()) {

            optionsMenu.close(true);
        } else {

            if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {

                finish();

            } else {

                int position = getSupportFragmentManager().getBackStackEntryCount() - 1;

                if (position > 0) {
                    String fragmentName = getSupportFragmentManager()
                            .getBackStackEntryAt(position)
                            .getName();

                    Fragment fragment = getSupportFragmentManager()
                            .findFragmentByTag(fragmentName);

                    // From a result screen, back clears the whole stack and leaves the activity
                    // instead of popping a single entry.
                    if(fragment instanceof QuizResultFragment)
                    {
                        // POP_BACK_STACK_INCLUSIVE also removes entry 0 itself, emptying the
                        // stack, so the activity finishes as well.
                        int firstEntryId  = getSupportFragmentManager().getBackStackEntryAt(0).getId();

                        getSupportFragmentManager().popBackStack(firstEntryId, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                        finish();

                        return;
                    }
                }

                // Any other top fragment is popped on its own, which shows the entry below it.
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregistering a receiver that is not registered throws. The error is recorded and
        // swallowed so that pausing still finishes.
        try {

            unregisterReceiver(logoutReceiver);

        } catch (Exception ex) {

            Crashlytics.setString(getActivityName(), "onPause()");

            Crashlytics.logException(ex);
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        // Logout notices arrive on this sync action. The receiver then checks the extra to tell
        // logout apart from other sync messages.
        IntentFilter filter = new IntentFilter("com.voicegateway.pozo.SYNC_BROADCAST");

        registerReceiver(logoutReceiver, filter);
    }
}
