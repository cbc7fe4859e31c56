package com.valtaren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.voicegateway.pozo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * The start command (not part of the plain test run): {@code mvn -B -ntp test -Dtest=StartApp}.
 * Starts the stand-in server, launches the app's launcher activity under Robolectric, follows each
 * activity it starts, walks through the welcome pages, logs in with the seed parent
 * (9876543210 / green123) and prints what each screen shows, up to the main screen.
 * Screens are reached by the class names in the intents, so a screen not yet in the build is
 * reported as such.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static final String MOBILE = "9876543210";
    private static final String PASSWORD = "green123";

    private StubServer server;

    @Test
    public void start() throws Exception {
        server = StubServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "start0command01");
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            for (int step = 0; intent != null && step < 10; step++) {
                intent = show(intent);
            }
        } finally {
            server.stop();
        }
    }

    /** Opens the screen the intent names, prints it, does what a new user does there; the next intent. */
    private Intent show(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("\n== " + name + ": not in the build yet; the start ends here");
            return null;
        }
        Activity activity;
        try {
            activity = Robolectric.buildActivity(type, intent).setup().get();
        } catch (RuntimeException e) {
            System.out.println("\n== " + name + ": does not start: " + e);
            return null;
        }
        idle(100);
        print(activity);
        switch (type.getSimpleName()) {
            case "WelcomeActivity":
                ViewPager pager = activity.findViewById(R.id.pager);
                for (int page = 1; page < pager.getAdapter().getCount(); page++) {
                    activity.findViewById(R.id.arrow_next_imageview).performClick();
                    idle(50);
                    if (pager.getCurrentItem() == page) {
                        System.out.println("   -- next page " + (page + 1));
                        printPage(pager);
                    }
                }
                System.out.println("   [next]");
                activity.findViewById(R.id.arrow_next_imageview).performClick();
                break;
            case "LoginActivity":
                closeDialogs();
                System.out.println("   [typing " + MOBILE + " / " + PASSWORD + ", Login]");
                ((EditText) activity.findViewById(R.id.login_mobile_edittext)).setText(MOBILE);
                ((EditText) activity.findViewById(R.id.login_password_edittext)).setText(PASSWORD);
                activity.findViewById(R.id.email_sign_in_button).performClick();
                break;
            case "MainActivity":
                System.out.println("   [the sync that the main screen starts runs]");
                MainScreenTest.runSync(RuntimeEnvironment.getApplication(), server);
                idle(200);
                print(activity);
                System.out.println("   [tab: home wall]");
                activity.findViewById(R.id.ic_home_imageview).performClick();
                idle(200);
                print(activity);
                System.out.println("\n(main screen reached)");
                return null;
            default:
                break;
        }
        // the splash waits two seconds on a timer thread; web requests answer on the main looper
        for (int i = 0; i < 400; i++) {
            idle(25);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        System.out.println("   (no further screen)");
        return null;
    }

    private static void idle(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(Activity activity) {
        System.out.println("\n== " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   -- dialog");
            printTexts(dialog.getWindow().getDecorView());
        }
    }

    private static void closeDialogs() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static void printPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                printTexts(page);
            }
        }
    }

    /** Texts of the visible TextViews (buttons and fields included); a pager shows its current page. */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewPager) {
            printPage((ViewPager) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "(" + text.getHint() + ")" : "";
            if (!shown.isEmpty()) {
                String kind = view instanceof EditText ? "field" : view instanceof android.widget.Button ? "button" : "text";
                System.out.println("   " + kind + ": " + shown);
            }
        }
    }
}
