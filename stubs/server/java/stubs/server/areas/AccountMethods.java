package stubs.server.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubs.server.Area;
import stubs.server.Call;
import stubs.server.Envelopes;
import stubs.server.StubServer;

/**
 * Login, forgotten password, app version, and the device's (un)registration for push.
 * Tables: parents (Mobile, Password, ParentID), students (StudentDetails rows, "_Parent" = ParentID),
 * appVersions (AppName, VersionCode, VersionName, Priority), memberMobiles (posted devices),
 * passwordReminders (passwords sent out by SMS).
 */
public class AccountMethods implements Area {

    @Override
    public void register(StubServer server) {
        server.method("PostParentLogin", this::login);
        server.method("PostForgotPassword", this::forgotPassword);
        server.method("GetAppVerionsDetail", this::appVersion);
        server.method("PostMemberMobileInformation", this::registerDevice);
        server.method("PostUnRegisterMemberMobileInformation", this::unregisterDevice);
    }

    /** UserName (mobile) and Password against the parents; answers their students, wrapped. */
    private String login(Call call) {
        JsonObject parent = call.store.find("parents", "Mobile", call.str("UserName"));
        if (parent == null || !parent.get("Password").getAsString().equals(call.str("Password"))) {
            return Envelopes.wrapped(Envelopes.responseCode(0, "StudentDetails",
                    "Invalid mobile number or password."));
        }
        int parentId = parent.get("ParentID").getAsInt();
        JsonArray students = Envelopes.rows(call.store.where("students",
                row -> row.get("_Parent").getAsInt() == parentId));
        JsonObject response = new JsonObject();
        response.addProperty("ResponseCode", 1);
        response.add("StudentDetails", students);
        return Envelopes.wrapped(response);
    }

    /** Mobile: the parent's password goes out by SMS (kept in passwordReminders). */
    private String forgotPassword(Call call) {
        JsonObject parent = call.store.find("parents", "Mobile", call.str("Mobile"));
        if (parent == null) {
            return Envelopes.responseCode(0, "StudentDetails",
                    "This mobile number is not registered with the school.").toString();
        }
        JsonObject sms = new JsonObject();
        sms.addProperty("Mobile", parent.get("Mobile").getAsString());
        sms.addProperty("Text", "Your password is " + parent.get("Password").getAsString());
        call.store.add("passwordReminders", sms);
        return Envelopes.responseCode(1, "StudentDetails",
                "Your password has been sent to your registered mobile number.").toString();
    }

    /** AppName and AppVersion (version code): the newest later version with its Priority, or no Result. */
    private String appVersion(Call call) {
        JsonObject newest = null;
        for (JsonObject version : call.store.where("appVersions",
                row -> row.get("AppName").getAsString().equals(call.str("AppName"))
                        && row.get("VersionCode").getAsInt() > call.integer("AppVersion"))) {
            if (newest == null || version.get("VersionCode").getAsInt() > newest.get("VersionCode").getAsInt()) {
                newest = version;
            }
        }
        JsonArray result = new JsonArray();
        if (newest != null) {
            result.add(newest);
        }
        JsonObject response = new JsonObject();
        response.add("Result", result);
        return response.toString();
    }

    /** Keeps the device (MMI_UUID) with its push token for the student, replacing an older entry. */
    private String registerDevice(Call call) {
        String uuid = call.str("MMI_UUID");
        String studentId = call.str("MMI_StudentID");
        call.store.remove("memberMobiles", row -> row.get("MMI_UUID").getAsString().equals(uuid)
                && row.get("MMI_StudentID").getAsString().equals(studentId));
        call.store.add("memberMobiles", call.body.deepCopy());
        return Envelopes.responseCode(1, null, null).toString();
    }

    /** Forgets the device (MMI_UUID or push token MMI_MobileID). */
    private String unregisterDevice(Call call) {
        String uuid = call.str("MMI_UUID");
        String token = call.str("MMI_MobileID");
        call.store.remove("memberMobiles", row -> row.get("MMI_UUID").getAsString().equals(uuid)
                || row.get("MMI_MobileID").getAsString().equals(token));
        return Envelopes.responseCode(1, null, null).toString();
    }
}
