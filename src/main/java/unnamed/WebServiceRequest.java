package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends JSON to the school's web service. Three forms:
 * the six-argument constructor sends at once and answers a ResponseListener with the reply
 * (a reply that is a JSON string holding JSON is handed back unwrapped);
 * the no-argument form sends asynchronously with execute (POST) or send (GET) and hands the raw
 * reply to a ClubDataListener; post(url, body) blocks and returns the raw reply, or null on failure,
 * so it must run off the main thread.
 */
public class WebServiceRequest {

    private static final String CONTENT_TYPE = "application/json; charset=utf-8";
    private static final int TIMEOUT_MS = 30000;

    private static RequestQueue queue;

    public WebServiceRequest() {
    }

    public WebServiceRequest(Context context, String url, int method, final String tag, final String body,
                             final ResponseListener listener) {
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.onResult(unwrap(response), tag, new Bundle());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return CONTENT_TYPE;
            }

            @Override
            public byte[] getBody() {
                return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
            }
        };
        add(request);
    }

    /**
     * Posts the JSON body; the raw reply goes to listener.onResult with the tag, a failure to
     * listener.onMessage.
     */
    public void execute(String url, final String tag, final String body, final ClubDataListener listener) {
        StringRequest request = new StringRequest(Request.Method.POST, url, successTo(listener, tag), errorTo(listener)) {
            @Override
            public String getBodyContentType() {
                return CONTENT_TYPE;
            }

            @Override
            public byte[] getBody() {
                return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
            }
        };
        add(request);
    }

    /**
     * GET of the url; answers the listener as execute does.
     */
    public void send(String url, String tag, ClubDataListener listener) {
        add(new StringRequest(Request.Method.GET, url, successTo(listener, tag), errorTo(listener)));
    }

    /**
     * Blocking POST of the JSON body. Returns the raw reply, or null when the server cannot be
     * reached or answers with an HTTP error.
     */
    public String post(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", CONTENT_TYPE);
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static Response.Listener<String> successTo(final ClubDataListener listener, final String tag) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.onResult(response, tag, new Bundle());
            }
        };
    }

    private static Response.ErrorListener errorTo(final ClubDataListener listener) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onMessage(error.getMessage() != null ? error.getMessage() : error.toString());
            }
        };
    }

    /**
     * A reply that is a JSON string whose content is JSON is handed back as that content.
     */
    private static String unwrap(String response) {
        try {
            JsonElement element = new JsonParser().parse(response);
            if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
                return element.getAsString();
            }
        } catch (Exception e) {
            // not JSON: handed back as it came
        }
        return response;
    }

    /**
     * One queue for the whole app, without a disk cache; no retries, as a POST must not be sent twice.
     */
    private static synchronized void add(Request<?> request) {
        if (queue == null) {
            queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            queue.start();
        }
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
        queue.add(request);
    }
}
