/*
 * Intercepts OkHttp calls: a Chain supplies the current Request, and proceed sends a Request and
 * returns its Response.
 */
package unnamed;

import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public interface Interceptor {
    Response intercept(Chain chain) throws IOException;

    interface Chain {
        Request request();

        Response proceed(Request request) throws IOException;

        int a();

        int b();

        int c();
    }
}
