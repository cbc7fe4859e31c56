/*
 * Shows one gallery detail screen chosen by the OptionType extra: GalleryImages opens a
 * full-screen image slider with the toolbar hidden, LikeComment a likes-and-comments list under a
 * toolbar, and a missing type closes the activity at once. The chosen fragment is added to
 * gallery_container on the back stack, and Back finishes the activity once one entry or fewer
 * remain. A receiver registered on the first resume and unregistered on destroy answers a Logout
 * broadcast by opening login and finishing.
 */
package com.valtaren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;

import com.crashlytics.android.Crashlytics;
import com.valtaren.ui.fragment.BaseFragment;
import com.valtaren.ui.fragment.gallery.GallerySliderFragment;
import com.valtaren.ui.fragment.gallery.LikeCommentListFragment;
import com.valtaren.ui.fragment.quiz.QuizResultFragment;
import com.voicegateway.pozo.R;

public class GalleryDetailActivity extends BaseAppCompatActivity {

    public BroadcastReceiver receiver;
    /**
     * Fragment being shown; set before addFragmentToBackStack, which may swap it for a restored
     * instance.
     */
    public BaseFragment currentFragment = null;
    /**
     * Keeps onResume from registering the receiver again on later pause and resume cycles.
     */
    private boolean receiverRegistered = false;

    /**
     * Sets or clears only the FLAG_FULLSCREEN bit (0x400), leaving other window flags alone: flags
     * 0x100 become 0x500 when set and 0x500 go back to 0x100 when cleared.
     */
    public final void setFullscreen(boolean isFullscreen) {
        WindowManager.LayoutParams winParams = getWindow().getAttributes();
        int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (isFullscreen)
            winParams.flags |= bits;
        else
            winParams.flags &= ~bits;
        getWindow().setAttributes(winParams);
    }

    /**
     * Also sets the content view, so it must run before any fragment is added to
     * gallery_container.
     */
    public void setupToolbar(String optionType) {
        setContentView(R.layout.activity_gallery_detail);
        Toolbar toolbar = findViewById(R.id.detail_toolbar);
        if(optionType.equals("GalleryImages")){
            toolbar.setVisibility(View.GONE);
        }else {
            toolbar.setVisibility(View.VISIBLE);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
            }
        }
    }

    public final void addFragmentToBackStack() {
        // After a rotation the restored fragment is kept instead of adding a second one on top.
        if (getSupportFragmentManager().findFragmentById(R.id.gallery_container) instanceof BaseFragment) {
            currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.gallery_container);
            return;
        }
        // The back stack entry is named after the fragment's class name.
        getSupportFragmentManager().beginTransaction().add(R.id.gallery_container, currentFragment).addToBackStack(currentFragment.getClass().getName()).commit();
    }

    @Override
    public void onBackPressed() {
        // With one entry or fewer, Back finishes the activity instead of popping to an empty
        // container.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
            return;
        }

        int lastIndex = getSupportFragmentManager().getBackStackEntryCount() - 1;
        // With two or more entries, only a QuizResultFragment on top causes a pop, and it pops
        // from the first entry inclusive: with three entries, lastIndex is 2 and all three go.
        // Otherwise Back does nothing.
        if (lastIndex > 0) {
            String fragmentName = getSupportFragmentManager().getBackStackEntryAt(lastIndex).getName();
            Fragment frg = getSupportFragmentManager().findFragmentByTag(fragmentName);
            if (frg instanceof QuizResultFragment) {
                int beforeLastFragmentId = getSupportFragmentManager().getBackStackEntryAt(0).getId();
                getSupportFragmentManager().popBackStack(beforeLastFragmentId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String optionType = getIntent().getStringExtra("OptionType");
        // Recorded before the null check, so a missing type appears in crash reports as
        // "optionType null".
        Crashlytics.setString("GalleryDetail", "optionType " + optionType);

        if(optionType == null){
            finish();
            return;
        }
        // Any other non-null type sets no content view or fragment, though the receiver below is
        // still created.
        if(optionType.equals("GalleryImages")) {
            setFullscreen(true);

            setupToolbar(optionType);

            currentFragment = GallerySliderFragment.newInstance(getIntent().getStringExtra("galleryInfos"),
                                                                getIntent().getIntExtra("position",0));
            addFragmentToBackStack();
        }else if(optionType.equals("LikeComment")) {
            setFullscreen(false);

            setupToolbar(optionType);

            // Missing extras fall back to 0, false, or null for the date.
            currentFragment = LikeCommentListFragment.newInstance(getIntent().getIntExtra("galleryID", 0),
                    getIntent().getIntExtra("galleryDetailId", 0),
                    getIntent().getIntExtra("totalLike", 0),
                    getIntent().getIntExtra("totalComment", 0),
                    getIntent().getBooleanExtra("isLike", false),
                    getIntent().getBooleanExtra("hasFocus", false),
                    getIntent().getStringExtra("createDate"));
            addFragmentToBackStack();
        }

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getStringExtra("com.valtaren.Action");
                if (action != null && action.equalsIgnoreCase("Logout")) {
                    Intent loginIntent = new Intent(GalleryDetailActivity.this, LoginActivity.class);
                    loginIntent.putExtra("isLogout", true);
                    loginIntent.putExtra("isUserLogout", true);
                    GalleryDetailActivity.this.startActivity(loginIntent);
                    GalleryDetailActivity.this.finish();
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that was never registered, as when the activity finishes in
        // onCreate before any resume, throws; that exception is logged instead.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            Crashlytics.setString(getActivityName(), "onDestroy()");
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!receiverRegistered) {
            // Only the Logout action of this sync broadcast is acted on here; other broadcasts are
            // ignored.
            IntentFilter intentFilter = new IntentFilter("com.voicegateway.pozo.SYNC_BROADCAST");
            registerReceiver(receiver, intentFilter);
            receiverRegistered = true;
        }
    }
}
