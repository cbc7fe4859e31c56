/*
 * Sends one HTTP request off the main thread and parses the reply as a JSON object. The task takes
 * url, method and body from the fields set in the constructor and ignores its execute parameters.
 * It stores the parsed reply in response and then runs onDone on the main thread, so onDone can
 * read response. Each successful parse also replaces the static lastResult, which all instances
 * share.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;


import org.json.JSONObject;

@SuppressWarnings("ALL")
public class HttpRequestTask extends AsyncTask<String, Void, String> {
    public HttpURLConnection connection;
    public String url = null;
    public String body = null;
    /**
     * Shared by every instance. It holds the most recent successful parse, and a failed request
     * leaves it unchanged.
     */
    public static JSONObject lastResult;
    public String method = null;
    public JSONObject response = null;
    /** Run on the main thread once the reply is in response; null runs nothing. */
    public Runnable onDone;


    public HttpRequestTask(Context context, String url, String method, String body) {
        this.connection = null;
        this.url = url;
        this.method = method;
        this.body = body;
    }

    /**
     * Decodes as UTF-8 and joins lines with no separator. A read error stops reading and
     * returns what was read so far.
     */
    public static String readStream(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                is, Charset.forName("UTF-8")));
        StringBuilder responseStrBuilder = new StringBuilder();
        String line = "";
        try {
            while ((line = reader.readLine()) != null) {
                responseStrBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return responseStrBuilder.toString();
    }

    @Override

    public void onPreExecute() {

        Log.e("LOG" , "Please wait");

    }

    @Override
    public String doInBackground(String... params) {
        // Runs on the background thread. onPostExecute does not use the returned string.
        response = sendRequest(url, method, body);
        return "";
    }

    @Override
    public void onPostExecute(String result) {
        if (onDone != null) onDone.run();
    }

    /**
     * Blocks while connecting and reading, which is why doInBackground calls it. Returns null on
     * any failure, including a null requestData, a network error, or a reply that is not a JSON
     * object.
     */
    public JSONObject sendRequest(String url, String method, String requestData) {
        try {

            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            connection = con;
            byte[] postData = requestData.getBytes(StandardCharsets.UTF_8);

            // Only a POST gets these headers and a body. Any other method value keeps the
            // connection's default method and sends no body.
            if ("POST".equals(method)) {
                con.setRequestProperty("Accept", "application/json,text/html");
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                con.setRequestProperty("Cookie", "");
                con.setDoOutput(true);
                con.setRequestMethod("POST");
                con.setFixedLengthStreamingMode(requestData.getBytes().length);
                con.setRequestProperty("charset", "UTF-8");
                con.setRequestProperty("Content-Length", Integer.toString(postData.length));

                OutputStream os = new BufferedOutputStream(con.getOutputStream());
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(requestData);
                writer.flush();
                writer.close();
                os.close();
            }
            // The lines are joined into one string with the line breaks dropped, then parsed. A
            // reply that is a JSON array rather than an object throws here.
            String res = readStream(con.getInputStream());
            Log.e("json parse ", " the value is " + res);
            lastResult = new JSONObject(res);
        } catch (Exception e) {
            e.printStackTrace();

            // The failure is logged on the main thread. The caller only sees the null return.
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {

                    Log.e("Log" , "Something went wrong");

                }
            });
            return null;
        } finally {
            // Runs on both the success and the failure path, so the connection is released either
            // way.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return lastResult;
    }

    /** A value as it goes into a form body: UTF-8 and URL-encoded, so "&" or "=" in it stay data. */
    public static String encodeParam(String value) {
        try {
            // For example, "a&b=c" becomes "a%26b%3Dc". String.valueOf turns a null value into the
            // text "null" before encoding.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }
}
