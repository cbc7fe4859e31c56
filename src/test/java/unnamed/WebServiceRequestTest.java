package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.valtaren.model.LoginResponse;
import com.voicegateway.pozo.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/**
 * Login requests as LoginActivity sends them, through WebServiceRequest to the stand-in server.
 * (LoginActivity itself joins the build with the start issue; its test then covers this path.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WebServiceRequestTest {

    private StubServer server = StubServer.start();

    @After
    public void stopServer() {
        server.stop();
    }

    private Object[] login(String mobile, String password) throws Exception {
        JSONObject body = new JSONObject();
        body.put("UserName", mobile);
        body.put("Password", password);
        body.put("AppName", RuntimeEnvironment.getApplication().getString(R.string.app_request));
        body.put("AppVersion", RuntimeEnvironment.getApplication().getString(R.string.appversion));
        final Object[] answer = new Object[2];
        new WebServiceRequest(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getString(R.string.web_service_new) + "PostParentLogin",
                Request.Method.POST, "PostParentLogin", body.toString(), new ResponseListener2() {
                    @Override
                    public <T> void onResult(T responseData, String tag, Bundle extraData) {
                        answer[0] = responseData;
                        answer[1] = tag;
                    }

                    @Override
                    public void onError(VolleyError error) {
                        answer[0] = error;
                    }
                });
        for (int i = 0; i < 200 && answer[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer", answer[0]);
        return answer;
    }

    @Test
    public void loginAnswersTheParentsStudents() throws Exception {
        Object[] answer = login("9876543210", "green123");
        assertEquals("PostParentLogin", answer[1]);
        LoginResponse response = new Gson().fromJson(answer[0].toString(), LoginResponse.class);
        assertEquals(1, response.getResponseCode());
        assertEquals(2, response.getStudentDetails().size());
        assertEquals(1001, response.getStudentDetails().get(0).Student_ID);
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        JSONObject response = new JSONObject(login("9876543210", "wrong")[0].toString());
        assertEquals(0, response.getInt("ResponseCode"));
        assertEquals("Invalid mobile number or password.", response.getString("StudentDetails"));
    }

    @Test
    public void serverDownReachesTheErrorMethod() throws Exception {
        server.stop();
        assertTrue(login("9876543210", "green123")[0] instanceof VolleyError);
    }
}
