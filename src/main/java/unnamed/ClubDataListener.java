/*
 * Callback contract for passing text messages and typed results with a fragment tag and extra
 * data.
 */
package unnamed;

import android.os.Bundle;

public interface ClubDataListener {

    void onMessage(String msg);

    <T> void onResult(T result, String fragmentTag, Bundle data);
}
