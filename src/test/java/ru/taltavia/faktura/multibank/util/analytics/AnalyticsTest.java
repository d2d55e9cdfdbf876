package ru.taltavia.faktura.multibank.util.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import ru.taltavia.faktura.multibank.model.ProductsInfo;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void eventsReachAppMetricaAsJsonAndFirebaseOnceItExists() {
        Analytics.logEventPushWithParameter("fps_choose_bank", "item_id", "Банк");
        assertEquals("event fps_choose_bank {\"item_id\":\"Банк\"}", lastLog("AppMetrica"));
        Analytics.logEventWithInfo("click", "info");
        assertEquals("event click {\"eventInfo\":\"info\"}", lastLog("AppMetrica"));
        Analytics.logScreen(Analytics.SCREEN_MAIN);
        assertEquals("event screen_home ", lastLog("AppMetrica"));
        assertNull(lastLog("FirebaseAnalytics"));

        Context context = ApplicationProvider.getApplicationContext();
        FirebaseApp.initializeApp(context, new FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("key").setProjectId("multibank").build());
        Analytics.init(context);
        Bundle params = new Bundle();
        params.putString("message_id", "42");
        Analytics.logEvent(Analytics.PUSH_RECEIVED, params);
        assertTrue(lastLog("FirebaseAnalytics").startsWith("event push_received"));
        assertEquals("event push_received {\"message_id\":\"42\"}", lastLog("AppMetrica"));
    }

    @Test
    public void utilsMapTheirInputs() {
        assertEquals("screen_card", AnalyticsUtils.getNameByIconType("card"));
        assertNull(AnalyticsUtils.getNameByIconType(""));
        assertEquals("screen_service_gas", AnalyticsUtils.getNameByService("gas"));
        assertNull(AnalyticsUtils.getNameByService(null));
        assertEquals(Analytics.SCREEN_FINANCES_HIDDEN_LOANS, AnalyticsUtils.getNameByTypeMode(ProductsInfo.TypeMode.LOANS, true));
        assertEquals(Analytics.SCREEN_FINANCES_DEPOSITS, AnalyticsUtils.getNameByTypeMode(ProductsInfo.TypeMode.DEPOSITS, false));
        assertEquals(Analytics.SCREEN_FINANCES, AnalyticsUtils.getNameByTypeMode(ProductsInfo.TypeMode.ALL, true));
        assertNull(AnalyticsUtils.getNameByTypeMode(null, false));
        assertEquals(Analytics.SCREEN_REG_PASSPORT, AnalyticsUtils.getNameByRegType(2));
        assertNull(AnalyticsUtils.getNameByRegType(1));
    }
}
