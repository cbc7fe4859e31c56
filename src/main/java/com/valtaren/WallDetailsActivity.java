/*
 * Shows one detail screen, picking the fragment from the intent's "CardType" extra and usually
 * passing it "MessageId" or a "WallPost" extra, then frames it with a search bar, a mark-all-read
 * icon and a floating action menu. onCreate builds the views, attaches listeners, creates the
 * floating buttons and adds the chosen fragment to item_detail_container. The fragment is also
 * kept in currentFragment, and the search, item count and unread count handlers all go through
 * that field. A sync broadcast receiver, registered in onResume and removed in onPause, can log
 * the user out, close the screen or refresh the first fragment. Razorpay payment results are
 * forwarded to that same first fragment according to its type.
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
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.razorpay.PaymentResultListener;
import com.valtaren.model.wall.WallPost;
import com.valtaren.ui.fragment.BaseFragment;
import com.valtaren.ui.fragment.ClubHouseWallFragment;
import com.valtaren.ui.fragment.TimeTableFragment;
import com.valtaren.ui.fragment.assessment.AssessmentDetailFragment;
import com.valtaren.ui.fragment.assessment.AssessmentResultFragment;
import com.valtaren.ui.fragment.event.EventDetailsFragment;
import com.valtaren.ui.fragment.exam.ExamResultDetailFragment;
import com.valtaren.ui.fragment.fees.FeeDetailsFragment;
import com.valtaren.ui.fragment.gallery.GalleryDetailsFragment;
import com.valtaren.ui.fragment.library.LibraryItemDetailFragment;
import com.valtaren.ui.fragment.messages.MessageDetailFragment;
import com.valtaren.ui.fragment.product.ProductDetailFragment;
import com.valtaren.ui.fragment.profile.TeacherProfileFragment;
import com.valtaren.ui.fragment.shopping.AddDeliveryAddressFragment;
import com.valtaren.ui.fragment.shopping.CartItemDetailFragment;
import com.valtaren.ui.fragment.shopping.OrderDetailFragment;
import com.valtaren.ui.fragment.shopping.ShoppingCartFragment;
import com.voicegateway.pozo.R;

import java.lang.reflect.Field;

import unnamed.DateUtils;
import unnamed.DatabaseHelper;
import unnamed.MarkAllReadListener;
import unnamed.SchoolDataAccess;
import android.support.v4.widget.SimpleCursorAdapter;
import unnamed.UiUtils;
import unnamed.UserSession;

/**
 * Implements PaymentResultListener so Razorpay checkout results come back to this activity, which
 * forwards them to the hosted fragment.
 */
public class WallDetailsActivity extends BaseAppCompatActivity implements PaymentResultListener {
    /**
     * Visible only for the clubHouse card type. Most other types hide it, and the
     * Assessment-through-AddAddress branches leave the layout's own visibility untouched.
     */
    public LinearLayout searchContainer;
    /**
     * Set once in onCreate. It stays null when the card type matches no branch, and the search and
     * mark-read handlers then show a message instead of calling it.
     */
    public BaseFragment currentFragment;
    /**
     * Starts hidden in createFloatingButtons and is filled and shown only through
     * updateFloatingMenu.
     */
    public FloatingActionMenu floatingMenu;
    /**
     * The five buttons are built in code rather than in the layout, and updateFloatingMenu
     * attaches them to floatingMenu according to the menus enabled for the current child.
     */
    public FloatingActionButton applyLeaveButton;
    public FloatingActionButton composeButton;
    public FloatingActionButton specialRequestButton;
    public FloatingActionButton payFeesButton;
    public FloatingActionButton bookSearchButton;
    /**
     * Must be assigned before updateFloatingMenu runs, because that method reads the current child
     * id from it.
     */
    public UserSession session;
    /**
     * Created near the end of onCreate, registered in onResume and unregistered in onPause.
     */
    public BroadcastReceiver syncReceiver;


    public SearchView searchView;
    /**
     * Its visibility also tells the clear-button handler whether the search field is unfocused:
     * visible means no search is in focus.
     */
    public ImageView markReadImage;
    public Button searchCancelButton;

    /**
     * These static helpers let the anonymous listener classes in onCreate reach the activity's
     * members.
     */
    public static void refreshActivityFragment(final WallDetailsActivity activity) {
        activity.refreshFragment();
    }

    public static ImageView getMarkReadImage(final WallDetailsActivity activity) {
        return activity.markReadImage;
    }

    public static SearchView getSearchView(final WallDetailsActivity activity) {
        return activity.searchView;
    }

    /**
     * Makes a long toolbar title scroll sideways instead of being cut off. It is called only for
     * the clubHouse card type.
     */
    public final void enableToolbarMarquee(Toolbar toolbar) {
        TextView mTitleTextView;
        try {
            // Toolbar keeps its title view private, so it is reached by reflection to scroll long titles
            Field f = toolbar.getClass().getDeclaredField("mTitleTextView");
            // The field is private, so access must be opened before it can be read.
            f.setAccessible(true);
            mTitleTextView = (TextView) f.get(toolbar);
            mTitleTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            mTitleTextView.setFocusable(true);
            mTitleTextView.setFocusableInTouchMode(true);
            // A marquee only scrolls while its view is focused and selected, so focus is requested
            // and setSelected(true) below starts the scrolling.
            mTitleTextView.requestFocus();
            mTitleTextView.setSingleLine(true);
            mTitleTextView.setSelected(true);
            // A repeat limit of -1 makes the marquee repeat without end.
            mTitleTextView.setMarqueeRepeatLimit(-1);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Crashlytics.setString(getActivityName(), "marqueeToolbar()");
            Crashlytics.logException(e);
        }
    }

    /**
     * Builds the search suggestions from the recently saved keywords, mapping the cursor's
     * searchKeyword column onto text1 of each row. The content-observer flag lets the list follow
     * changes to the cursor's data.
     */
    public void setupSearchSuggestions() {
        DatabaseHelper db = new DatabaseHelper(WallDetailsActivity.this);
        Cursor cursor = db.queryRecent();
        String[] from = new String[]{"searchKeyword"};
        int[] to = new int[]{android.R.id.text1};
        SimpleCursorAdapter suggestionCursorAdapter = new SimpleCursorAdapter(this, R.layout.simple_list_item, cursor, from, to, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        // The old adapter is fetched before it is replaced so that its cursor can be released.
        CursorAdapter previousAdapter = searchView.getSuggestionsAdapter();
        searchView.setSuggestionsAdapter(suggestionCursorAdapter);
        if (previousAdapter != null) {
            // changeCursor(null) closes the previous cursor. Each call, such as after every
            // submitted search, therefore leaves only one suggestions cursor open.
            previousAdapter.changeCursor(null);
        }
    }

    /**
     * Rebuilds the floating menu from scratch for the current child. It checks five menu ids in
     * turn, and for each one whose first row has MenuIsActive equal to 1 it adds the matching
     * button. Buttons are added in this order: book search, pay fees, special request, compose,
     * apply leave.
     */
    public final void updateFloatingMenu() {
        // Clearing first keeps buttons from repeating if this method runs more than once.
        floatingMenu.removeAllMenuButtons();
        boolean reveal = false;
        SchoolDataAccess db = new DatabaseHelper(WallDetailsActivity.this);
        int currentParentChildId = session.getCurrentChildId();

        // For example, if this query's first row has MenuIsActive 1, the book search button is
        // added and reveal becomes true. A missing or empty cursor, or any other value, skips the
        // button.
        Cursor sCursor = db.getMenus("" + currentParentChildId, "98");
        if (sCursor != null) {
            if (sCursor.moveToFirst()) {
                if (sCursor.getInt(sCursor.getColumnIndex("MenuIsActive")) == 1) {
                    floatingMenu.addMenuButton(bookSearchButton);
                    reveal = true;
                }
            }
            // Each cursor is closed before the variable is reused for the next menu id.
            sCursor.close();
        }

        sCursor = db.getMenus("" + currentParentChildId, "14");
        if (sCursor != null) {
            if (sCursor.moveToFirst()) {
                if (sCursor.getInt(sCursor.getColumnIndex("MenuIsActive")) == 1) {
                    floatingMenu.addMenuButton(payFeesButton);
                    reveal = true;
                }
            }
            sCursor.close();
        }
        sCursor = db.getMenus("" + currentParentChildId, "41");
        if (sCursor != null) {
            if (sCursor.moveToFirst()) {
                if (sCursor.getInt(sCursor.getColumnIndex("MenuIsActive")) == 1) {
                    floatingMenu.addMenuButton(specialRequestButton);
                    reveal = true;
                }
            }
            sCursor.close();
        }
        sCursor = db.getMenus("" + currentParentChildId, "45");
        if (sCursor != null) {
            if (sCursor.moveToFirst()) {
                if (sCursor.getInt(sCursor.getColumnIndex("MenuIsActive")) == 1) {
                    floatingMenu.addMenuButton(composeButton);
                    reveal = true;
                }
            }
            sCursor.close();
        }
        sCursor = db.getMenus("" + currentParentChildId, "12");
        if (sCursor != null) {

            if (sCursor.moveToFirst()) {
                if (sCursor.getInt(sCursor.getColumnIndex("MenuIsActive")) == 1) {
                    floatingMenu.addMenuButton(applyLeaveButton);
                    reveal = true;
                }
            }
            sCursor.close();
        }
        // The whole menu is hidden when none of the five menus is active, even if the caller had
        // just made it visible.
        if (reveal) {
            floatingMenu.setVisibility(View.VISIBLE);
        } else {
            floatingMenu.setVisibility(View.GONE);
        }

    }

    /**
     * Hides the soft keyboard for whichever view has focus. It then collapses focus on the search
     * view only when its query is null or blank, so any typed text is left as it is.
     */
    public void hideKeyboard() {
        try {
            View view = this.getCurrentFocus();
            if (null != view) {
                InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
            }

            if (searchView.getQuery() == null || searchView.getQuery().toString().trim().length() == 0) {
                searchView.setFocusable(false);
                searchView.setIconified(false);
                searchView.clearFocus();
                // Setting a null query clears the text. With no text, SearchView does not submit.
                searchView.setQuery(null, true);
            }
        } catch (Exception e) {
            Crashlytics.setString(getActivityName(), "hideKeyboard()");
        }
    }

    /**
     * Must run before updateFloatingMenu and before the click listeners in onCreate, because both
     * use these button fields. All five buttons share the same size and normal and pressed
     * colours, and differ only in label and icon.
     */
    public final void createFloatingButtons() {

        floatingMenu = (FloatingActionMenu) findViewById(R.id.floating_menu);
        applyLeaveButton = new FloatingActionButton(this);
        composeButton = new FloatingActionButton(this);
        specialRequestButton = new FloatingActionButton(this);
        payFeesButton = new FloatingActionButton(this);
        bookSearchButton = new FloatingActionButton(this);

        applyLeaveButton.setButtonSize(0);
        applyLeaveButton.setLabelText("Apply For Leave");
        applyLeaveButton.setImageResource(R.drawable.ic_description_white);
        applyLeaveButton.setColorNormal(getResources().getColor(R.color.colorBlueButton));
        applyLeaveButton.setColorPressed(getResources().getColor(R.color.colorAccent));

        composeButton.setButtonSize(0);
        composeButton.setLabelText("Compose Message");
        composeButton.setImageResource(R.drawable.ic_edit_white);
        composeButton.setColorNormal(getResources().getColor(R.color.colorBlueButton));
        composeButton.setColorPressed(getResources().getColor(R.color.colorAccent));

        specialRequestButton.setButtonSize(0);
        specialRequestButton.setLabelText("Send Request");
        specialRequestButton.setImageResource(R.drawable.ic_special_request_white);
        specialRequestButton.setColorNormal(getResources().getColor(R.color.colorBlueButton));
        specialRequestButton.setColorPressed(getResources().getColor(R.color.colorAccent));

        payFeesButton.setButtonSize(0);
        payFeesButton.setLabelText("Pay Fees");
        payFeesButton.setImageResource(R.drawable.ic_pay_fees);
        payFeesButton.setColorNormal(getResources().getColor(R.color.colorBlueButton));
        payFeesButton.setColorPressed(getResources().getColor(R.color.colorAccent));

        bookSearchButton.setButtonSize(0);
        bookSearchButton.setLabelText(getText(R.string.book_search).toString());
        bookSearchButton.setImageResource(R.drawable.ic_lib_item_white);
        bookSearchButton.setColorNormal(getResources().getColor(R.color.colorBlueButton));
        bookSearchButton.setColorPressed(getResources().getColor(R.color.colorAccent));


        // The menu closes when the user touches outside it, and it starts hidden until
        // updateFloatingMenu reveals it.
        floatingMenu.setClosedOnTouchOutside(true);
        floatingMenu.setVisibility(View.GONE);
    }

    /**
     * Calls refresh on the first fragment held by the fragment manager. It does nothing when there
     * are no fragments or the activity is finishing. The cast requires that fragment to be a
     * BaseFragment.
     */
    public final void refreshFragment() {
        FragmentManager fa = getSupportFragmentManager();
        if (fa.getFragments() != null && !fa.getFragments().isEmpty() && !isFinishing()) {
            BaseFragment opFragment = (BaseFragment) fa.getFragments().get(0);
            opFragment.refresh();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            if (floatingMenu.isOpened()) {
                floatingMenu.close(true);
            } else {
                FragmentManager fm = getSupportFragmentManager();
                if (fm.getBackStackEntryCount() > 0) {
                    fm.popBackStack();
                } else {
                    finish();
                }
            }
        } catch (Exception e) {
            Crashlytics.setString(getActivityName(), "onBackPressed()");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_details);
        // A reply screen resizes the window so input stays above the keyboard. Every other screen
        // starts with the keyboard hidden.
        if (getIntent().getBooleanExtra("IsReply", false)) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }


        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.detail_toolbar);
        setSupportActionBar(toolbar);


        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        }
        markReadImage = (ImageView) findViewById(R.id.mark_read_imageview);
        searchView = (SearchView) findViewById(R.id.search_edittext);
        searchCancelButton = (Button) findViewById(R.id.search_cancel_button);
        // The SearchView's inner text field and clear button are looked up by id so their colours
        // and listeners can be changed.
        AutoCompleteTextView searchAutoCompleteTextView = (AutoCompleteTextView) searchView.findViewById(com.razorpay.R.id.search_src_text);
        ImageView searchClear = (ImageView) searchView.findViewById(com.razorpay.R.id.search_close_btn);
        searchContainer = (LinearLayout) findViewById(R.id.searchview_container);

        // This trio keeps the search field expanded but unfocused so the keyboard does not open,
        // and the same sequence is repeated wherever the search is reset below.
        searchView.setFocusable(false);
        searchView.setIconified(false);
        searchView.clearFocus();

        searchAutoCompleteTextView.setTextColor(getResources().getColor(R.color.colorBlack));
        searchAutoCompleteTextView.setHintTextColor(getResources().getColor(R.color.text_color_dark));
        searchAutoCompleteTextView.setThreshold(0);


        // When focus arrives with no fragment or a fragment with zero items, focus is pushed away
        // again and a no-record message is shown. Otherwise the mark-read icon is hidden while the
        // field has focus and shown again when it loses focus.
        searchAutoCompleteTextView.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus && (currentFragment == null || currentFragment.getItemCount() == 0)) {
                markReadImage.setVisibility(View.VISIBLE);
                UiUtils.showMessage(WallDetailsActivity.this, getString(R.string.msg_no_record));
                searchView.setFocusable(false);
                searchView.setIconified(false);
                searchView.clearFocus();
            } else {

                if (hasFocus) {
                    markReadImage.setVisibility(View.GONE);
                } else {
                    markReadImage.setVisibility(View.VISIBLE);
                }
            }
        });

        // Both paths empty the text without submitting. When the mark-read icon is visible,
        // meaning the field is not focused, focus is also cleared so the keyboard stays closed.
        searchClear.setOnClickListener(view -> {
            if (markReadImage.getVisibility() == View.VISIBLE) {
                searchView.setQuery("", false);
                searchView.setFocusable(false);
                searchView.setIconified(false);
                searchView.clearFocus();
            } else {
                searchView.setQuery("", false);
            }

        });

        // Clears the query and drops focus. The blank text reaches onQueryTextChange below, which
        // hands it to the fragment's search.
        searchCancelButton.setOnClickListener(v -> {

            searchView.setFocusable(false);
            searchView.setIconified(false);
            searchView.clearFocus();
            searchView.setQuery(null, true);

        });

        // With no fragment or zero unread items, an error message is shown. Otherwise a Yes/Cancel
        // confirmation opens, and MarkAllReadListener handles the answer.
        markReadImage.setOnClickListener(view -> {
            if (currentFragment == null || currentFragment.getUnreadCount() == 0) {
                UiUtils.showMessage(WallDetailsActivity.this, getString(R.string.msg_mark_all_read_error));
            } else {
                UiUtils.showConfirmDialog(WallDetailsActivity.this, "Yes", "Cancel", getString(R.string.msg_mark_all_read), new MarkAllReadListener(WallDetailsActivity.this));
            }

        });

        // Suggestions are installed before the listeners, so the suggestion click handler always
        // finds an adapter with a cursor.
        setupSearchSuggestions();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Only a null or blank text is forwarded. Typing non-blank text does not search
                // until it is submitted. Returning true stops SearchView's default handling.
                if (WallDetailsActivity.this.currentFragment != null && (newText == null || newText.trim().length() == 0)) {
                    WallDetailsActivity.this.currentFragment.search(newText);
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Focus is dropped before validation, so the keyboard closes even when the query
                // is rejected.
                WallDetailsActivity.getMarkReadImage(WallDetailsActivity.this).setVisibility(View.VISIBLE);
                WallDetailsActivity.getSearchView(WallDetailsActivity.this).setFocusable(false);
                WallDetailsActivity.getSearchView(WallDetailsActivity.this).setIconified(false);
                WallDetailsActivity.getSearchView(WallDetailsActivity.this).clearFocus();
                // A trimmed length under 3 is rejected. For example, " ab " trims to length 2 and
                // shows the search error with false returned, while "abc" goes on to search. A
                // null query skips this check.
                if (query != null && query.trim().length() < 3) {
                    UiUtils.showMessage(WallDetailsActivity.this, getString(R.string.msg_search_error));
                    return false;
                } else {
                    if (WallDetailsActivity.this.currentFragment != null && !WallDetailsActivity.this.isFinishing()) {
                        // The search runs first, then the keyword is saved with a yyyyMMddHHmmss
                        // timestamp, and the suggestions are rebuilt so the new keyword appears in
                        // the list.
                        WallDetailsActivity.this.currentFragment.search(query);
                        String currentDateTimeString = DateUtils.getCurrentDate("yyyyMMddHHmmss");
                        DatabaseHelper db = new DatabaseHelper(WallDetailsActivity.this);
                        db.saveSearchKeyword(query, currentDateTimeString);
                        WallDetailsActivity.this.setupSearchSuggestions();

                    }
                }

                return true;
            }


        });

        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                // Returning false leaves the default handling of highlighted suggestions to
                // SearchView.
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // The search is collapsed and the mark-read icon shown before the chosen keyword
                // is applied.
                WallDetailsActivity.getSearchView(WallDetailsActivity.this).setFocusable(false);
                WallDetailsActivity.getSearchView(WallDetailsActivity.this).setIconified(false);
                WallDetailsActivity.getMarkReadImage(WallDetailsActivity.this).setVisibility(View.VISIBLE);
                WallDetailsActivity.getSearchView(WallDetailsActivity.this).clearFocus();

                if (WallDetailsActivity.this.currentFragment != null && !WallDetailsActivity.this.isFinishing()) {
                    // Reads the keyword from the suggestions cursor at the clicked position.
                    // Calling setQuery with submit true also passes it through onQueryTextSubmit
                    // above, and the fragment is then searched directly here.
                    Cursor cursor = WallDetailsActivity.getSearchView(WallDetailsActivity.this).getSuggestionsAdapter().getCursor();
                    cursor.moveToPosition(position);
                    String searchKeyword = cursor.getString(cursor.getColumnIndex("searchKeyword"));
                    WallDetailsActivity.getSearchView(WallDetailsActivity.this).setQuery(searchKeyword, true);
                    WallDetailsActivity.this.currentFragment.search(searchKeyword);
                }
                return true;
            }
        });


        // Assigned before createFloatingButtons and the card-type branches, because the clubHouse
        // branch calls updateFloatingMenu, which reads the session.
        session = UserSession.getInstance(this);

        // Buttons must exist before the clubHouse branch fills the menu and before the click
        // listeners at the end of this method attach to them.
        createFloatingButtons();

        String messageId = getIntent().getStringExtra("MessageId");
        String cardType = getIntent().getStringExtra("CardType");
        // Records the incoming card type so crash reports show which screen was opened.
        Crashlytics.setString("WallDetail", "cardType " + cardType);
        Crashlytics.setString("WallDetail", "messageId " + messageId);

        // Without a card type the activity finishes and returns at once, before any fragment,
        // receiver or button listener is set up.
        if (cardType == null) {
            finish();
            return;
        } else {
            // Card types are matched ignoring case, except "Student Group" and "Club House", which
            // must match exactly. Most branches hide the search bar and set the app bar child's
            // scroll flags to 0, which keeps the toolbar from scrolling away.
            if (cardType.equalsIgnoreCase("Gallery")) {
                currentFragment = GalleryDetailsFragment.newInstance(messageId);
                searchContainer.setVisibility(View.GONE);
                ((AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams()).setScrollFlags(0);
            } else if (cardType.equalsIgnoreCase("Event")) {
                currentFragment = EventDetailsFragment.newInstanceForMessage(messageId);
                searchContainer.setVisibility(View.GONE);
                ((AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams()).setScrollFlags(0);
            } else if (cardType.equalsIgnoreCase("MessageQueue")
                    || cardType.equalsIgnoreCase("Message")
                    || cardType.equalsIgnoreCase("Advertisement")
                    || cardType.equalsIgnoreCase("StudentMigration")
                    || cardType.equalsIgnoreCase("Assignment")
                    || cardType.equalsIgnoreCase("NewsLetter")
                    || cardType.equalsIgnoreCase("Notice")
                    || cardType.equalsIgnoreCase("Study")
                    || cardType.equalsIgnoreCase("Career")) {

                searchContainer.setVisibility(View.GONE);
                ((AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams()).setScrollFlags(0);
                // the part after the first underscore of the message id names the message type
                String messageType = messageId.split("_")[1];
                // For example, a messageId of "7_leave" yields "leave" and opens
                // EventDetailsFragment. Any other type, such as "7_notice", goes to
                // MessageDetailFragment.
                if (messageType.equalsIgnoreCase("leave")
                        || messageType.equalsIgnoreCase("Special Request")
                        || messageType.equalsIgnoreCase("attendance")) {
                    currentFragment = EventDetailsFragment.newInstanceForMessage(messageId);
                } else {
                    // Replies stay allowed unless the intent sets IsReplyBlocked to true.
                    currentFragment = MessageDetailFragment.newInstance(messageId, cardType, getIntent().getBooleanExtra("IsReplyBlocked", false));

                }
            } else if (cardType.equalsIgnoreCase("Fee")) {
                currentFragment = FeeDetailsFragment.newInstanceByFeeId(messageId);
                searchContainer.setVisibility(View.GONE);
                ((AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams()).setScrollFlags(0);
            } else if (cardType.equalsIgnoreCase("Time Table")) {
                currentFragment = TimeTableFragment.newInstance();
                searchContainer.setVisibility(View.GONE);
                ((AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams()).setScrollFlags(0);

            } else if (cardType.equalsIgnoreCase("Exam Result")
                    || cardType.equalsIgnoreCase("StudentExamResult")
                    || cardType.equalsIgnoreCase("Exam")) {
                // Exam cards are built from the serialized WallPost extra, not from the message
                // id.
                currentFragment = ExamResultDetailFragment.newInstance((WallPost) getIntent().getSerializableExtra("WallPost"));
                searchContainer.setVisibility(View.GONE);
                ((AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams()).setScrollFlags(0);
            } else if (cardType.equalsIgnoreCase("TeacherProfile")) {
                // Here "WallPost" is read as a String extra, whereas the exam and reminder
                // branches read it as a Serializable.
                currentFragment = TeacherProfileFragment.newInstance(messageId, getIntent().getStringExtra("WallPost"));
                searchContainer.setVisibility(View.GONE);
                ((AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams()).setScrollFlags(0);
            } else if (cardType.equalsIgnoreCase("clubHouse")) {
                // This is the only branch that scrolls the title, shows the search bar and builds
                // the floating menu. It leaves the app bar's scroll flags as the layout defines
                // them.
                enableToolbarMarquee(toolbar);
                currentFragment = ClubHouseWallFragment.newInstance(getIntent().getStringExtra("MessageId"), getIntent().getStringExtra("WallPost"), appBarLayout);
                floatingMenu.setVisibility(View.VISIBLE);
                searchContainer.setVisibility(View.VISIBLE);
                // Shown first and then rebuilt, so the menu ends up hidden again when none of its
                // menus is active for the child.
                updateFloatingMenu();
            } else if (cardType.equals("Student Group")) {
                currentFragment = EventDetailsFragment.newInstance((WallPost) getIntent().getSerializableExtra("WallPost"));
                searchContainer.setVisibility(View.GONE);
                ((AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams()).setScrollFlags(0);
            } else if (cardType.equals("Club House")) {
                currentFragment = EventDetailsFragment.newInstance((WallPost) getIntent().getSerializableExtra("WallPost"));
                searchContainer.setVisibility(View.GONE);
                ((AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams()).setScrollFlags(0);
            } else if (cardType.equalsIgnoreCase("Fees Reminder") || cardType.equalsIgnoreCase("Test Reminder") || cardType.equalsIgnoreCase("Payment Reminder")) {
                // Fees reminders open FeeDetailsFragment, while test and payment reminders open
                // EventDetailsFragment. All three hide the search bar.
                if (cardType.equalsIgnoreCase("Fees Reminder")) {
                    searchContainer.setVisibility(View.GONE);
                    ((AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams()).setScrollFlags(0);
                    currentFragment = FeeDetailsFragment.newInstance((WallPost) getIntent().getSerializableExtra("WallPost"));
                } else {
                    currentFragment = EventDetailsFragment.newInstance((WallPost) getIntent().getSerializableExtra("WallPost"));
                    searchContainer.setVisibility(View.GONE);
                    ((AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams()).setScrollFlags(0);
                }
            } else if (cardType.equalsIgnoreCase("Assessment")) {
                ((AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams()).setScrollFlags(0);
                // This branch and the ones after it change only the scroll flags and leave
                // searchContainer as the layout sets it.
                currentFragment = AssessmentDetailFragment.newInstance(messageId);
            } else if (cardType.equalsIgnoreCase("Assessment Result")) {
                ((AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams()).setScrollFlags(0);
                currentFragment = AssessmentResultFragment.newInstance(messageId);
            } else if (cardType.equalsIgnoreCase("LibraryItem")) {
                ((AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams()).setScrollFlags(0);
                currentFragment = LibraryItemDetailFragment.newInstance(messageId);
            } else if (cardType.equalsIgnoreCase("ProductDetail")) {
                ((AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams()).setScrollFlags(0);
                boolean isFromCart = getIntent().getBooleanExtra("isFromCart", false);
                int cartId = getIntent().getIntExtra("cartId", 0);
                currentFragment = ProductDetailFragment.newInstance(messageId);
            } else if (cardType.equalsIgnoreCase("ShoppingCart")) {
                ((AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams()).setScrollFlags(0);
                currentFragment = ShoppingCartFragment.newInstance();
            } else if (cardType.equalsIgnoreCase("ShoppingCartItemDetail")) {
                ((AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams()).setScrollFlags(0);
                currentFragment = CartItemDetailFragment.newInstance(messageId);
            } else if (cardType.equalsIgnoreCase("OrderDetail")) {
                ((AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams()).setScrollFlags(0);
                currentFragment = OrderDetailFragment.newInstance(messageId);
            } else if (cardType.equalsIgnoreCase("AddAddress")) {
                ((AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams()).setScrollFlags(0);
                // The only fragment created without a factory method and without the message id.
                currentFragment = new AddDeliveryAddressFragment();
            }
        }

        // An unmatched card type leaves currentFragment null, so no fragment is added and the
        // screen stays empty.
        if (currentFragment != null) {
            // The fragment is added without a back-stack entry, so a back press with no other
            // entries finishes the activity. This fragment is normally the one that
            // refreshFragment and the payment callbacks reach through getFragments().get(0).
            getSupportFragmentManager().beginTransaction().add(R.id.item_detail_container, currentFragment).commit();
        }
        syncReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The action comes from an extra, not from the intent's own action. "Logout" opens
                // the login screen with both logout flags set and finishes. "DataReset" only
                // finishes. Anything else, including a missing extra, refreshes the fragment.
                String action = intent.getStringExtra("com.valtaren.Action");
                if (action != null && action.equalsIgnoreCase("Logout")) {
                    Intent loginIntent = new Intent(WallDetailsActivity.this, LoginActivity.class);
                    loginIntent.putExtra("isLogout", true);
                    loginIntent.putExtra("isUserLogout", true);
                    startActivity(loginIntent);
                    finish();
                } else if (action != null && action.equalsIgnoreCase("DataReset")) {
                    finish();
                } else {
                    refreshActivityFragment(WallDetailsActivity.this);
                }
            }
        };

        applyLeaveButton.setOnClickListener(view -> {
            // Each button closes the menu without animation before starting its screen, so the
            // menu is already shut when the user returns.
            floatingMenu.close(false);
            Intent openDetailView = new Intent(WallDetailsActivity.this, OptionsDetialActivity.class);
            openDetailView.putExtra("OptionType", "ApplyLeave");
            startActivity(openDetailView);
        });
        composeButton.setOnClickListener(view -> {
            floatingMenu.close(false);
            Intent openDetailView = new Intent(WallDetailsActivity.this, ComposeMessaActivity.class);
            startActivity(openDetailView);
        });
        specialRequestButton.setOnClickListener(view -> {
            floatingMenu.close(false);
            Intent openDetailView = new Intent(WallDetailsActivity.this, OptionsDetialActivity.class);
            openDetailView.putExtra("OptionType", "SendSpecialReuqest");
            startActivity(openDetailView);
        });
        payFeesButton.setOnClickListener(view -> {
            floatingMenu.close(false);
            Intent openDetailView = new Intent(WallDetailsActivity.this, OptionsDetialActivity.class);
            openDetailView.putExtra("OptionType", "DueFeeList");
            // Fee payment from this menu starts with a fixed server id of "-1" and an amount of
            // 0.0 rather than a specific fee.
            openDetailView.putExtra("MessageServerID", "-1");
            openDetailView.putExtra("feeAmount", Double.valueOf(0.0));
            startActivity(openDetailView);
        });
        bookSearchButton.setOnClickListener(view -> {
            floatingMenu.close(false);
            Intent openDetailView = new Intent(WallDetailsActivity.this, OptionsDetialActivity.class);
            openDetailView.putExtra("OptionType", "SearchBook");
            startActivity(openDetailView);
        });


    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refreshFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intf = new IntentFilter("com.voicegateway.pozo.SYNC_BROADCAST");
        registerReceiver(syncReceiver, intf);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            unregisterReceiver(syncReceiver);
        } catch (Exception e) {
            Crashlytics.setString(getActivityName(), "onPause()");
        }
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentId) {
        try {
            FragmentManager fa = getSupportFragmentManager();
            if (fa.getFragments() != null && !isFinishing()) {
                BaseFragment opFragment = (BaseFragment) fa.getFragments().get(0);
                if (opFragment instanceof FeeDetailsFragment) {
                    ((FeeDetailsFragment) opFragment).sendRazorPayResponseFromUser(razorpayPaymentId);
                } else if (opFragment instanceof LibraryItemDetailFragment) {
                    ((LibraryItemDetailFragment) opFragment).onPaymentSuccess(razorpayPaymentId);
                } else if (opFragment instanceof ShoppingCartFragment) {
                    ((ShoppingCartFragment) opFragment).onPaymentSuccess(razorpayPaymentId);
                } else if (opFragment instanceof ProductDetailFragment) {
                    ((ProductDetailFragment) opFragment).onPaymentSuccess(razorpayPaymentId);
                }
            }
        } catch (Exception e) {
            Crashlytics.setString(getActivityName(), "onPaymentSuccess()");
            Crashlytics.logException(e);
        }

    }

    @Override
    public void onPaymentError(int code, String response) {
        try {
            FragmentManager fa = getSupportFragmentManager();
            if (fa.getFragments() != null && !isFinishing()) {
                BaseFragment opFragment = (BaseFragment) fa.getFragments().get(0);
                if (opFragment instanceof FeeDetailsFragment) {
                    ((FeeDetailsFragment) opFragment).onPaymentResult(code, response);
                } else if (opFragment instanceof LibraryItemDetailFragment) {
                    ((LibraryItemDetailFragment) opFragment).onPaymentFailed(code, response);
                } else if (opFragment instanceof ShoppingCartFragment) {
                    ((ShoppingCartFragment) opFragment).onPaymentError(code, response);
                } else if (opFragment instanceof ProductDetailFragment) {
                    ((ProductDetailFragment) opFragment).onPaymentFailed(code, response);
                }
            }
        } catch (Exception e) {
            Crashlytics.setString(getActivityName(), "onPaymentError()");
            Crashlytics.logException(e);
        }


    }

}
