// Stand-in for AppMetrica (com.yandex.android:mobmetricalib, not served by any registry): logs what
// it is given once activated with an API key.
package com.yandex.metrica;

import android.content.Context;
import android.util.Log;

import com.yandex.metrica.profile.UserProfile;

import java.util.Map;

public final class YandexMetrica {
    private static final String TAG = "AppMetrica";
    private static String apiKey;

    public static void activate(Context context, String key) {
        apiKey = key;
        Log.i(TAG, "activated");
    }

    public static void reportEvent(String eventName, String jsonValue) {
        log("event " + eventName + " " + jsonValue);
    }

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
        log("event " + eventName + " " + attributes);
    }

    public static void setUserProfileID(String id) {
        log("profile id " + id);
    }

    public static void reportUserProfile(UserProfile profile) {
        log("profile " + profile.getAttributes());
    }

    /**
     * Every report only goes to Logcat under this tag; AppMetrica would send it.
     */
    private static void log(String message) {
        if (apiKey == null) {
            throw new IllegalStateException("AppMetrica is not activated");
        }
        Log.i(TAG, message);
    }
}
