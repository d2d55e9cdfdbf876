/*
 * Checks that Analytics reports each event to both the Firebase and AppMetrica stubs, which only
 * log what they get, by reading the last log line under each tag. It also checks that
 * AnalyticsUtils maps icon types, services, list modes and registration types to screen names,
 * giving null for inputs it does not map.
 */
package ru.taltavia.faktura.multibank.util.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import ru.taltavia.faktura.multibank.model.ProductsInfo;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * Returns the newest message logged under tag, or null when nothing was logged.
     */
    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void eventsReachFirebaseAndAppMetricaOnceTheAppStarts() {
        Analytics.logEventPushWithParameter("fps_choose_bank", "item_id", "Банк");
        // AppMetrica receives the parameter as JSON, while Firebase receives a Bundle, which
        // prints as Bundle[{...}].
        assertEquals("event fps_choose_bank {\"item_id\":\"Банк\"}", lastLog("AppMetrica"));
        assertEquals("event fps_choose_bank Bundle[{item_id=Банк}]", lastLog("FirebaseAnalytics"));
        Bundle params = new Bundle();
        params.putString("message_id", "42");
        Analytics.logEvent(Analytics.PUSH_RECEIVED, params);
        assertEquals("event push_received Bundle[{message_id=42}]", lastLog("FirebaseAnalytics"));
        assertEquals("event push_received {\"message_id\":\"42\"}", lastLog("AppMetrica"));
    }

    @Test
    public void utilsMapTheirInputs() {
        assertEquals("screen_card", AnalyticsUtils.getNameByIconType("card"));
        // An empty icon type and a null service both give null rather than a name.
        assertNull(AnalyticsUtils.getNameByIconType(""));
        assertEquals("screen_service_gas", AnalyticsUtils.getNameByService("gas"));
        assertNull(AnalyticsUtils.getNameByService(null));
        assertEquals(Analytics.SCREEN_FINANCES_HIDDEN_LOANS, AnalyticsUtils.getNameByTypeMode(ProductsInfo.TypeMode.LOANS, true));
        assertEquals(Analytics.SCREEN_FINANCES_DEPOSITS, AnalyticsUtils.getNameByTypeMode(ProductsInfo.TypeMode.DEPOSITS, false));
        // ALL maps to the plain finances screen even with the hidden flag set, unlike LOANS above.
        assertEquals(Analytics.SCREEN_FINANCES, AnalyticsUtils.getNameByTypeMode(ProductsInfo.TypeMode.ALL, true));
        assertNull(AnalyticsUtils.getNameByTypeMode(null, false));
        assertEquals(Analytics.SCREEN_REG_PASSPORT, AnalyticsUtils.getNameByRegType(2));
        // Registration type 1 has no screen name; 2 maps to the passport screen.
        assertNull(AnalyticsUtils.getNameByRegType(1));
    }
}
