package unnamed;

import java.io.IOException;

/**
 * An implementation reads chain.request() and passes a request on through proceed.
 */
public interface Interceptor {
    Response intercept(Chain chain) throws IOException;

    interface Chain {
        HttpRequest request();

        Response proceed(HttpRequest request) throws IOException;

        int a();

        int b();

        int c();
    }
}
