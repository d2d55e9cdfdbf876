/*
 * Android service that runs one server call per start intent. The method name and the JSON
 * parameter text are wrapped in a Request subclass and executed on a single worker thread, so
 * calls run one after another in arrival order. Failures are only logged, and the reply Bundle is
 * discarded. Each finished task calls stopSelf with its own start id.
 */
package ru.taltavia.faktura.network.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;
import ru.taltavia.faktura.utils.FakturaLog;

/**
 * Runs the request its start intent carries (the server method in EXTRA_METHOD, its parameters
 * as JSON in EXTRA_PARAMS) off the main thread, then stops itself.
 */
public class RequestService extends Service {
    public static final String EXTRA_METHOD = "method";
    public static final String EXTRA_PARAMS = "params";

    /**
     * A single thread, so queued requests never overlap.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The extras are read on the main thread before the work is handed to the executor.
        String method = intent.getStringExtra(EXTRA_METHOD);
        String params = intent.getStringExtra(EXTRA_PARAMS);
        executor.execute(() -> {
            try {
                new IntentRequest(method, params).execute();
            } catch (IOException | CustomRequestException e) {
                FakturaLog.d("RequestService", method + ": " + e.getMessage());
            } finally {
                // Stops only once the last request started has run.
                stopSelf(startId);
            }
        });
        // If the process is killed, the system does not restart the service to redeliver pending
        // intents.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // shutdown lets already queued tasks finish but accepts no new ones.
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private static final class IntentRequest extends Request {
        private final String method;
        private final String params;

        IntentRequest(String method, String params) {
            this.method = method;
            this.params = params;
        }

        @Override
        protected String getMethod() {
            return method;
        }

        @Override
        protected void putParams(JSONObject json) throws JSONException {
            // With no params, the request sends only the session, if one is set; any "session" key
            // copied here is replaced by execute when a session exists.
            if (params != null) {
                JSONObject given = new JSONObject(params);
                for (Iterator<String> keys = given.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    json.put(key, given.get(key));
                }
            }
        }
    }
}
