package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored session: the selected student and its database, the parent login, the
 * device registration, sync state, fee prompts and the app-update counters, kept in one
 * SharedPreferences file. Names that callers use for the same value read one stored key.
 */
public class UserSession {
    private static final String PREFS = "UserSession";
    private static UserSession instance;
    private final SharedPreferences prefs;

    private UserSession(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized UserSession getInstance(Context context) {
        if (instance == null) {
            instance = new UserSession(context);
        }
        return instance;
    }

    // Selected student (server id); 0 when nobody is logged in.
    public int getStudentId() {
        return prefs.getInt("StudentID", 0);
    }

    public void setStudentId(int studentId) {
        prefs.edit().putInt("StudentID", studentId).apply();
    }

    public int getUserId() {
        return getStudentId();
    }

    public int getSelectedStudentId() {
        return getStudentId();
    }

    public int getCurrentChildId() {
        return getStudentId();
    }

    public int getCustomerId() {
        return getStudentId();
    }

    public String getSelectedStudentServerId() {
        return prefs.contains("StudentID") ? "" + getStudentId() : null;
    }

    // Database id of the selected student's school.
    public String getDatabaseId() {
        return prefs.getString("DatabaseID", "0");
    }

    public void setDatabaseId(String databaseId) {
        prefs.edit().putString("DatabaseID", databaseId).apply();
    }

    public String getSessionKey() {
        return getDatabaseId();
    }

    public String getSessionToken() {
        return getDatabaseId();
    }

    public String getUserToken() {
        return getDatabaseId();
    }

    public String getSchoolCode() {
        return getDatabaseId();
    }

    public String getSchoolId() {
        return getDatabaseId();
    }

    public String getAccountId() {
        return getDatabaseId();
    }

    // Parent login row; a stored parent counts as one user.
    public void setParentId(int parentId) {
        prefs.edit().putInt("ParentID", parentId).apply();
    }

    public void setLoginId(int loginId) {
        setParentId(loginId);
    }

    // The students of a login are stored under this id (tbl_Students.Parent_ID).
    public int getParentId() {
        return prefs.getInt("ParentID", 0);
    }

    public int getUserCount() {
        return prefs.getInt("ParentID", 0) > 0 ? 1 : 0;
    }

    public boolean isParentLoggedIn() {
        return prefs.getBoolean("ParentLoggedIn", false);
    }

    public void setParentLoggedIn(boolean loggedIn) {
        prefs.edit().putBoolean("ParentLoggedIn", loggedIn).apply();
    }

    public void setLoggedIn(boolean loggedIn) {
        setParentLoggedIn(loggedIn);
    }

    public void setLoginDate(String date) {
        prefs.edit().putString("LoginDate", date).apply();
    }

    public int getLoginStatus() {
        return prefs.getInt("LoginStatus", 0);
    }

    // Device registration.
    public String getUuid() {
        return prefs.getString("UUID", null);
    }

    public void setUuid(String uuid) {
        prefs.edit().putString("UUID", uuid).apply();
    }

    /** The push token that the device registration stored. */
    public String getMobileId() {
        return getDeviceToken();
    }

    public String getDeviceToken() {
        return prefs.getString("DeviceToken", null);
    }

    public void setDeviceToken(String token) {
        prefs.edit().putString("DeviceToken", token).apply();
    }

    public void resetToken() {
        prefs.edit().remove("DeviceToken").putBoolean("Registered", false).apply();
    }

    public boolean isRegistered() {
        return prefs.getBoolean("Registered", false);
    }

    public void setRegistered(boolean registered) {
        prefs.edit().putBoolean("Registered", registered).apply();
    }

    // Sync state.
    public String getSessionTime() {
        return prefs.getString("SessionTime", null);
    }

    public void setSessionTime(String time) {
        prefs.edit().putString("SessionTime", time).apply();
    }

    public String getResetDateTime(String studentId) {
        return prefs.getString("ResetDateTime_" + studentId, null);
    }

    public void setResetDateTime(String studentId, String date) {
        prefs.edit().putString("ResetDateTime_" + studentId, date).apply();
    }

    public void setRefreshRequired(boolean required) {
        prefs.edit().putBoolean("RefreshRequired", required).apply();
    }

    // The same stored flag that setRefreshRequired writes once the sync has wiped and refetched.
    public boolean isForceSync() {
        return prefs.getBoolean("RefreshRequired", false);
    }

    public boolean isSyncing() {
        return prefs.getBoolean("Syncing", false);
    }

    public boolean isSessionExpired() {
        return prefs.getBoolean("SessionExpired", false);
    }

    public boolean isRestricted() {
        return prefs.getBoolean("Restricted", false);
    }

    // Fee prompts.
    public boolean hasPendingPayment() {
        return prefs.getBoolean("PendingPayment", false);
    }

    public String getPayNowMessage() {
        return prefs.getString("PayNowMessage", "");
    }

    public boolean hasDueFees() {
        return prefs.getBoolean("DueFees", false);
    }

    public String getDueFeesMessage() {
        return prefs.getString("DueFeesMessage", "");
    }

    // App-update prompts.
    public int getStoredPriority() {
        return prefs.getInt("UpdatePriority", 0);
    }

    public void setStoredPriority(int priority) {
        prefs.edit().putInt("UpdatePriority", priority).apply();
    }

    public int getUpdateCount() {
        return prefs.getInt("UpdateCount", 0);
    }

    public void setUpdateCount(int count) {
        prefs.edit().putInt("UpdateCount", count).apply();
    }

    public int getMaxUpdateCount() {
        return prefs.getInt("MediumPriorityAttempts", 0);
    }

    public void setMediumPriorityAttempts(int attempts) {
        prefs.edit().putInt("MediumPriorityAttempts", attempts).apply();
    }

    public void setUpdateChecked(boolean checked) {
        prefs.edit().putBoolean("UpdateChecked", checked).apply();
    }

    // Clearing.
    public void clearSelection() {
        prefs.edit().remove("StudentID").remove("DatabaseID").apply();
    }

    /** Signs the parent out; the device's id and push token stay. */
    public void clearSession() {
        String uuid = getUuid();
        String token = getDeviceToken();
        prefs.edit().clear().putString("UUID", uuid).putString("DeviceToken", token).apply();
    }

    public void clearData() {
        clearSession();
    }
}
