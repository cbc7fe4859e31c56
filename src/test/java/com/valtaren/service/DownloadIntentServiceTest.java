package com.valtaren.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.voicegateway.pozo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.Callable;

import stubs.server.StubServer;

/**
 * A receipt download as the wall starts it (file name in "url", the card's file address in
 * "download_url"), from the stand-in server into Downloads/&lt;app_name&gt;/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadIntentServiceTest {

    private final StubServer server = StubServer.start();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void sharedStorage() throws Exception {
        shareStorage();
    }

    /** Download folder and file provider as on a device (for any test whose screen downloads). */
    public static void shareStorage() throws Exception {
        // Robolectric keeps the public Download folder and the external storage root (the
        // file provider's external-path) apart; on a device the one lies inside the other.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // The file provider keeps the roots of the first test in a static cache; each test has
        // its own temporary storage.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Notification download(String fileName, String path) {
        Intent intent = new Intent(app, DownloadIntentService.class);
        intent.putExtra("url", fileName);
        intent.putExtra("download_url", app.getString(R.string.web_app_path) + path);
        return run(intent);
    }

    /** Runs the download a screen started; answers its notification. */
    public static Notification runStarted(Application app) {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (!DownloadIntentService.class.getName().equals(intent.getComponent().getClassName()));
        return run(intent);
    }

    /** A parent's taps on a file row as shown: the first downloads it, a second opens the copy; answers what opens it. */
    public static Intent downloadAndOpen(Callable<View> file) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shareStorage();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        file.call().performClick();
        assertEquals("Download Completed", runStarted(app).extras.getString(Notification.EXTRA_TITLE));
        shadowOf(app).clearNextStartedActivities(); // the download opens the file itself
        file.call().performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view;
    }

    private static Notification run(Intent intent) {
        Robolectric.buildIntentService(DownloadIntentService.class, intent).create().handleIntent();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(1);
    }

    private File target(String fileName) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                app.getString(R.string.app_name) + "/" + fileName);
    }

    @Test
    public void receiptLandsInTheDownloadFolderAndOpens() throws Exception {
        Notification done = download("receipt-12.pdf", "files/receipts/receipt-12.pdf");

        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/receipts/receipt-12.pdf").toPath()),
                Files.readAllBytes(target("receipt-12.pdf").toPath()));
        assertEquals("Download Completed", done.extras.getString(Notification.EXTRA_TITLE));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.voicegateway.pozo.fileProvider", view.getData().getAuthority());
        assertEquals("application/pdf", view.getType());
    }

    @Test
    public void missingFileReportsTheError() {
        Notification failed = download("receipt-99.pdf", "files/receipts/receipt-99.pdf");

        assertNotNull(failed);
        assertEquals("Error in downloading file", failed.extras.getString(Notification.EXTRA_TEXT));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(target("receipt-99.pdf").length() > 0);
    }
}
