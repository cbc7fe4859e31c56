package unnamed;

import java.io.IOException;

/**
 * A prepared request that runs either synchronously via execute or asynchronously via enqueue, and
 * can be cancelled.
 */
public interface Call extends Cloneable {

    void cancel();
    void enqueue(HttpCallback responseCallback);
    Response execute() throws IOException;

    HttpRequest request();

    boolean isCanceled();

    interface CallFactory {
        Call newCall(HttpRequest request);
    }
}
