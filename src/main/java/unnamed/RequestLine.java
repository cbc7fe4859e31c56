/*
 * Builds the HTTP/1.1 request line for a request, choosing between the absolute URL and the
 * path-plus-query form.
 */
package unnamed;

import okhttp3.HttpUrl;
import okhttp3.Request;

import java.net.Proxy;

public final class RequestLine {

    public static String fullPath(HttpUrl url) {
        String path = url.encodedPath();
        String query = url.encodedQuery();
        return query != null ? path + '?' + query : path;
    }

    public static String requestLine(Request request, Proxy.Type proxyType) {
        StringBuilder result = new StringBuilder();
        result.append(request.method());
        result.append(' ');
        // Only plain HTTP through an HTTP proxy sends the whole URL. Otherwise a GET of /a?b=1
        // yields "GET /a?b=1 HTTP/1.1".
        if (usesAbsoluteForm(request, proxyType)) {
            result.append(request.url());
        } else {
            result.append(fullPath(request.url()));
        }
        result.append(" HTTP/1.1");
        return result.toString();
    }

    public static boolean usesAbsoluteForm(Request request, Proxy.Type proxyType) {
        return !request.isHttps() && proxyType == Proxy.Type.HTTP;
    }
}
