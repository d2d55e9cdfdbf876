/*
 * Robolectric tests cover bank selection on the FPS screen. Each test shows the phone-transfer
 * screen, sends a number that leads to FPS, taps the bank field and waits for a list of three
 * banks. The tests check the list order, that the logos load, filtering and clearing, that the
 * chosen bank is written back to the FPS bank field, and that the choice events are logged under
 * the AppMetrica tag. The server is started with a logged-in user before each test and stopped
 * after it.
 */
package ru.taltavia.faktura.multibank.ui.fragment.search_bank_fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bankserver.BankServer;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.TestSupport;
import ru.taltavia.faktura.multibank.model.forms.MaskControl;
import ru.taltavia.faktura.multibank.ui.activity.MainActivity;
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.FpsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.phone_transfer.PhoneTransferFragment;

@RunWith(RobolectricTestRunner.class)
public class SearchBankFragmentTest {
    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.login("ivan", "secret1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Sends the phone from the phone transfer, which leads to the FPS screen, and taps its bank field. */
    private static RecyclerView openSearchFromFps(MainActivity activity, String phone) {
        ((MaskControl) activity.findViewById(R.id.phone_control)).setValue(phone);
        activity.findViewById(R.id.btn).performClick();
        // Waits until FPS is on top and its view exists before tapping the bank field.
        TestSupport.waitUntil(() -> shown(activity) instanceof FpsFragment && shown(activity).getView() != null);
        activity.findViewById(R.id.fpsBank).performClick();
        TestSupport.idle();
        RecyclerView list = activity.findViewById(R.id.content);
        // Rows are bound asynchronously, so the test waits for all three.
        TestSupport.waitUntil(() -> list.getChildCount() == 3);
        return list;
    }

    private static String bankField(MainActivity activity) {
        TestSupport.waitUntil(() -> shown(activity) instanceof FpsFragment && activity.findViewById(R.id.fpsBank) != null);
        return ((TextView) activity.findViewById(R.id.fpsBank)).getText().toString();
    }

    private static List<String> rows(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's name is read from its standard text1 view.
            names.add(((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText().toString());
        }
        return names;
    }

    private static boolean logged(String event, String value) {
        // A match needs a log message that starts with "event", the event name and a space, and
        // that contains the value anywhere.
        return ShadowLog.getLogsForTag("AppMetrica").stream()
                .anyMatch(log -> log.msg.startsWith("event " + event + " ") && log.msg.contains(value));
    }

    @Test
    public void payeesBankFirstWithLogosAndChoiceShowsOnFps() {
        MainActivity activity = TestSupport.show(PhoneTransferFragment.newInstance());
        RecyclerView list = openSearchFromFps(activity, "+79007654321");
        // For this payee the list begins with Северный банк, ahead of the other two.
        assertEquals(Arrays.asList("Северный банк", "Банк Фактура", "Южный банк"), rows(list));
        for (int i = 0; i < 3; i++) {
            ImageView logo = list.getChildAt(i).findViewById(R.id.logo);
            // Each logo must become a bitmap 144 pixels wide, which happens only after loading
            // finishes.
            TestSupport.waitUntil(() -> logo.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() == 144);
        }

        // Taps the third row, Южный банк.
        list.getChildAt(2).performClick();
        TestSupport.idle();

        assertEquals("Южный банк", bankField(activity));
        // Choosing without typing a filter logs the WITHOUT_SEARCH marker.
        assertTrue(logged("fps_choose_bank", SearchBankFragment.WITHOUT_SEARCH));
        assertTrue(logged("fps_choose_bank_name", "Южный банк"));
    }

    @Test
    public void filterIgnoresCaseAndClearRestoresListForUnknownPayee() {
        MainActivity activity = TestSupport.show(PhoneTransferFragment.newInstance());
        RecyclerView list = openSearchFromFps(activity, "+79260000000");
        EditText filter = activity.findViewById(R.id.filter);
        View clear = activity.findViewById(R.id.clear_btn);
        // The clear button stays hidden while the filter is empty.
        assertEquals(View.GONE, clear.getVisibility());

        // "ный БАНК" matches Северный банк and Южный банк regardless of case; Банк Фактура does
        // not contain it and drops out.
        filter.setText("ный БАНК");
        TestSupport.idle();
        assertEquals(Arrays.asList("Северный банк", "Южный банк"), rows(list));
        assertEquals(View.VISIBLE, clear.getVisibility());

        clear.performClick();
        TestSupport.idle();
        assertEquals("", filter.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        // For this unknown payee the full list returns in this order, with no bank moved first.
        assertEquals(Arrays.asList("Банк Фактура", "Северный банк", "Южный банк"), rows(list));

        // After clearing, the second row is Северный банк.
        list.getChildAt(1).performClick();
        TestSupport.idle();
        assertEquals("Северный банк", bankField(activity));
        // The filter was used before this choice, so the WITH_SEARCH marker is logged.
        assertTrue(logged("fps_choose_bank", SearchBankFragment.WITH_SEARCH));
    }
}
