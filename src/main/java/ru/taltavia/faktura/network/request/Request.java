/*
 * Base class for calls to the bank server. A subclass names the method and fills in the
 * parameters. execute then adds the shared session, POSTs the JSON to serverUrl followed by the
 * method, and turns the reply into a Bundle through parse. On a non-zero errorCode it instead
 * throws a CustomRequestException carrying the parsed details. The session is static, so once
 * setSession runs, every later request of any subclass sends it. Listeners are only stored here;
 * this class never calls them.
 */
package ru.taltavia.faktura.network.request;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ru.taltavia.faktura.network.exception.CustomRequestException;

/**
 * One call of a bank server method: its parameters go out as JSON in a POST, the reply comes back
 * as a Bundle. A reply with a non-zero "errorCode" is thrown as a CustomRequestException.
 */
public abstract class Request {
    /**
     * The bank server's address, from the app's settings.
     */
    public static String serverUrl;
    /**
     * Null until setSession is called, and while null no "session" key is sent.
     */
    private static String session;

    private final List<RequestListener> listeners = new ArrayList<>();

    public Request addListener(RequestListener listener) {
        listeners.add(listener);
        return this;
    }

    public List<RequestListener> getListeners() {
        return listeners;
    }

    protected abstract String getMethod();

    /**
     * Runs before the session is added, so a "session" key put here is replaced whenever a session
     * is set.
     */
    protected void putParams(JSONObject params) throws JSONException {
    }

    protected Bundle parse(JSONObject reply) throws JSONException {
        return new Bundle();
    }

    /**
     * Every value is read with getString, so a number in the details comes back as its text.
     */
    protected Bundle parseDetails(JSONObject details) throws JSONException {
        Bundle bundle = new Bundle();
        for (Iterator<String> keys = details.keys(); keys.hasNext(); ) {
            String key = keys.next();
            bundle.putString(key, details.getString(key));
        }
        return bundle;
    }

    /**
     * The session given by the login reply; every later request carries it.
     */
    protected static void setSession(String newSession) {
        session = newSession;
    }

    public Bundle execute() throws IOException, CustomRequestException {
        try {
            JSONObject params = new JSONObject();
            putParams(params);
            if (session != null) {
                params.put("session", session);
            }
            JSONObject reply = new JSONObject(post(getMethod(), params.toString()));
            // optInt gives 0 when the key is missing or not a number, so such a reply counts as
            // success.
            int errorCode = reply.optInt("errorCode");
            if (errorCode != 0) {
                JSONObject details = reply.optJSONObject("details");
                // Passing null as the fallback leaves the exception's message null when the reply
                // has none.
                throw new CustomRequestException(errorCode, reply.optString("message", null),
                        details == null ? new Bundle() : parseDetails(details));
            }
            return parse(reply);
        } catch (JSONException e) {
            // Bad JSON, whether in building the parameters or in the reply, reaches callers as an
            // IOException, just like a network failure.
            throw new IOException("Unreadable reply of " + getMethod(), e);
        }
    }

    private static String post(String method, String body) throws IOException {
        // The method name is appended directly to serverUrl, so serverUrl must end where a method
        // name can follow.
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + method).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // HttpURLConnection throws an IOException here for HTTP error statuses, so such
            // replies never reach the errorCode check.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        } finally {
            // Runs even when writing the body or reading the reply throws.
            connection.disconnect();
        }
    }
}
