package com.valtaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.voicegateway.pozo.R;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.UserSession;

/** A new user: splash, the six welcome pages, then the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void fresh() throws Exception {
        Field instance = UserSession.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The splash's two-second timer runs on a thread of its own: it starts the next screen, then finishes. */
    static Intent awaitNextActivity(android.app.Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 200 && (next == null || !activity.isFinishing()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            if (next == null) {
                next = shadowOf(activity).getNextStartedActivity();
            }
        }
        return next;
    }

    @Test
    public void newUserReachesTheLoginScreenThroughTheWelcomePages() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent welcomeIntent = awaitNextActivity(splash);
        assertEquals(WelcomeActivity.class.getName(), welcomeIntent.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, welcomeIntent).setup().get();
        ViewPager pager = welcome.findViewById(R.id.pager);
        LinearLayout dots = welcome.findViewById(R.id.pager_index_container);
        assertEquals(6, pager.getAdapter().getCount());
        for (int page = 1; page <= 4; page++) {
            welcome.findViewById(R.id.arrow_next_imageview).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, pager.getCurrentItem());
            assertEquals(R.drawable.white_circle_with_border,
                    shadowOf(((ImageView) dots.getChildAt(page)).getDrawable()).getCreatedFromResId());
        }
        welcome.findViewById(R.id.skip_textview).performClick();
        Intent login = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    /** Swiping onto the last walkthrough page leaves for the login screen once, however often the pager scrolls. */
    @Test
    public void swipingOntoTheLastWelcomePageOpensOneLoginScreen() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = welcome.findViewById(R.id.pager);
        pager.setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        pager.beginFakeDrag();
        for (int step = 0; step < 8; step++) {
            pager.fakeDragBy(-pager.getWidth() / 4f);
        }
        pager.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idle();
        int logins = 0;
        for (Intent next; (next = shadowOf(welcome).getNextStartedActivity()) != null; ) {
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            logins++;
        }
        assertEquals(1, logins);
    }

    @Test
    public void aStoredUserGoesStraightToTheMainScreenAfterRegisteringTheDevice() throws Exception {
        UserSession.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).setLoginId(1);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent next = awaitNextActivity(splash);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(com.valtaren.service.RegistrationIntentService.class.getName(),
                shadowOf(splash).getNextStartedService().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
