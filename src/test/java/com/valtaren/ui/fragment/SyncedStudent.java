package com.valtaren.ui.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.valtaren.model.LoginResponse;
import com.valtaren.model.StudentDetails;
import com.valtaren.service.SyncIntentService;
import com.voicegateway.pozo.R;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import unnamed.DatabaseHelper;
import unnamed.UserSession;
import unnamed.WebServiceRequest;

/**
 * What the login (LoginActivity.persistLoginSession) and the main screen's first sync leave on the
 * device for parent 9876543210 and student 1001, against a running stand-in server.
 */
public final class SyncedStudent {

    public static final String STUDENT = "1001";

    private SyncedStudent() {
    }

    public static void loginAndSync(Application app) throws Exception {
        JSONObject body = new JSONObject();
        body.put("UserName", "9876543210");
        body.put("Password", "green123");
        body.put("AppName", app.getString(R.string.app_request));
        body.put("AppVersion", app.getString(R.string.appversion));
        String answer = new WebServiceRequest().post(app.getString(R.string.web_service_new) + "PostParentLogin", body.toString());
        // The login answer comes wrapped in a JSON string, as the service sends it.
        LoginResponse login = new Gson().fromJson(new Gson().fromJson(answer, String.class), LoginResponse.class);

        DatabaseHelper db = new DatabaseHelper(app);
        UserSession session = UserSession.getInstance(app);
        int loginId = db.saveParentLogin("9876543210", "green123");
        session.setLoggedIn(true);
        session.setLoginId(loginId);
        for (StudentDetails details : login.getStudentDetails()) {
            db.saveStudentDetails(details, false, loginId);
        }
        session.setStudentId(Integer.parseInt(STUDENT));
        session.setDatabaseId("101");
        session.setParentLoggedIn(false);
        sync(app);
    }

    /** Runs one sync of the selected student to its final broadcast. */
    public static void sync(Application app) throws Exception {
        int before = shadowOf(app).getBroadcastIntents().size();
        SyncIntentService.startSyncForStudent(app, STUDENT);
        Intent start;
        do {
            start = shadowOf(app).getNextStartedService();
        } while (!SyncIntentService.class.getName().equals(start.getComponent().getClassName()));
        Robolectric.buildService(SyncIntentService.class, start).create().startCommand(0, 1);
        for (int i = 0; i < 600; i++) {
            ArrayList<Intent> sent = new ArrayList<>(shadowOf(app).getBroadcastIntents());
            for (Intent b : sent.subList(before, sent.size())) {
                if (b.hasExtra("com.valtaren.STATUS")) {
                    return;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("the sync sent no final broadcast");
    }
}
