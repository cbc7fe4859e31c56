/*
 * Receives either a typed result with a display message and extras, or a Volley error.
 */
package unnamed;

import android.os.Bundle;

import com.android.volley.VolleyError;

public interface ResponseListener {
  <T> void onResult(T responseData, String displayMessage, Bundle extraData);
  void onError(VolleyError error);
}
