package ru.taltavia.faktura.multibank.datamanager;

import android.content.SharedPreferences;

import java.util.UUID;

import ru.taltavia.faktura.multibank.util.FakturaApp;

/**
 * The signed-in session: whether it runs in MW mode, and this installation's instance id, sent
 * with each login.
 */
public final class Session {
    private static final String INSTANCE_ID_KEY = "session_instance_id";
    private static final Session INSTANCE = new Session();

    private boolean mw;

    public static Session getInstance() {
        return INSTANCE;
    }

    public boolean isMW() {
        return mw;
    }

    public void setMW(boolean mw) {
        this.mw = mw;
    }

    public static String getInstanceId() {
        SharedPreferences prefs = FakturaApp.getPrefs();
        String instanceId = prefs.getString(INSTANCE_ID_KEY, null);
        if (instanceId == null) {
            instanceId = UUID.randomUUID().toString();
            prefs.edit().putString(INSTANCE_ID_KEY, instanceId).apply();
        }
        return instanceId;
    }

    /**
     * Drops the instance id the server no longer accepts; the next login gets a new one.
     */
    public static void clearInstanceId() {
        FakturaApp.getPrefs().edit().remove(INSTANCE_ID_KEY).apply();
    }
}
