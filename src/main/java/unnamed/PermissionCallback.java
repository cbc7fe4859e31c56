package unnamed;

/** The two answers of a two-button prompt: positive (allow) and negative (cancel). */
public interface PermissionCallback {
    void onLoadStart();

    void onLoadFinish();
}
