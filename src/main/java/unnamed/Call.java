/*
 * Declares a cancellable request call that runs synchronously through execute or asynchronously
 * through enqueue, plus a factory that makes calls from requests.
 */
package unnamed;

import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public interface Call extends Cloneable {

    void cancel();
    void enqueue(Callback responseCallback);
    Response execute() throws IOException;

    Request request();

    boolean isCanceled();

    interface CallFactory {
        Call newCall(Request request);
    }
}
