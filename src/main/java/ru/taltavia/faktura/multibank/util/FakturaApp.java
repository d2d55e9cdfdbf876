/*
 * On creation, the application keeps itself in a static field and copies resource strings into
 * statics. getAppContext, getPrefs and isNordea therefore need onCreate to have run first. The
 * server URL is set on Request before Koin starts, and AppMetrica is activated before Firebase and
 * Analytics are initialised.
 */
package ru.taltavia.faktura.multibank.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.yandex.metrica.YandexMetrica;

import java.util.Collections;

import ru.taltavia.faktura.multibank.AppModuleKt;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.request.Request;

import static org.koin.android.ext.android.ComponentCallbacksExtKt.startKoin;

/**
 * The application: starts Koin with the app's module, Crashlytics, Firebase Analytics and, when
 * its key is set, AppMetrica.
 */
public class FakturaApp extends Application {
    public static FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
    public static String applicationCode;
    /**
     * Set to true only when a non-empty AppMetrica key activates it.
     */
    public static boolean isEnableAppMetrica;

    private static FakturaApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Read first, since isNordea compares against it.
        applicationCode = getString(R.string.application_code);
        Request.serverUrl = getString(R.string.server_url);
        startKoin(this, this, Collections.singletonList(AppModuleKt.getAppModule()));

        String appMetricaKey = getString(R.string.app_metrica_key);
        // Without a key, AppMetrica is not activated and the flag stays false.
        if (!TextUtils.isEmpty(appMetricaKey)) {
            YandexMetrica.activate(this, appMetricaKey);
            isEnableAppMetrica = true;
        }
        FirebaseApp.initializeApp(this);
        Analytics.init(this);
    }

    public static Context getAppContext() {
        return instance;
    }

    public static SharedPreferences getPrefs() {
        // The preferences file is named after the package and is private to the app; calling this
        // before onCreate sets instance throws a NullPointerException.
        return instance.getSharedPreferences(instance.getPackageName(), MODE_PRIVATE);
    }

    public static boolean isNordea() {
        // The constant is on the left of equals, so a null applicationCode gives false rather than
        // throwing.
        return "nordea".equals(applicationCode);
    }
}
