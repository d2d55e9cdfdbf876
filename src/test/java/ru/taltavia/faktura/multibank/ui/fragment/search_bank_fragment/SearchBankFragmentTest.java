package ru.taltavia.faktura.multibank.ui.fragment.search_bank_fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.standalone.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bankserver.BankServer;
import ru.taltavia.faktura.multibank.ui.fragment.login_fragment.LoginFragment;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.TestSupport;
import ru.taltavia.faktura.multibank.model.BankSelectItem;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.multibank.storage.IBankInteractor;
import ru.taltavia.faktura.multibank.storage.IBankListInteractor;
import ru.taltavia.faktura.multibank.storage.IDefaultPayeeBank;
import ru.taltavia.faktura.multibank.ui.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class SearchBankFragmentTest {
    private BankServer server;
    private final List<SelectItem> banks = new ArrayList<>();

    /** The banks of the server's data, in their order: faktura, sever, yug. */
    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        JSONArray data = server.data().getJSONArray("banks");
        for (int i = 0; i < data.length(); i++) {
            JSONObject bank = data.getJSONObject(i);
            banks.add(new BankSelectItem(bank.getString("id"), bank.getString("name"), bank.getString("icon")));
        }
        KoinJavaComponent.get(IBankListInteractor.class).update(banks);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static MainActivity showWithDefault(String defaultId) {
        KoinJavaComponent.get(IDefaultPayeeBank.class).update(defaultId);
        return TestSupport.show(SearchBankFragment.Companion.newInstance());
    }

    private static List<String> rows(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText().toString());
        }
        return names;
    }

    private static boolean logged(String event, String value) {
        return ShadowLog.getLogsForTag("AppMetrica").stream()
                .anyMatch(log -> log.msg.startsWith("event " + event + " ") && log.msg.contains(value));
    }

    @Test
    public void listsBanksWithLogosDefaultFirstAndChoiceClosesScreen() {
        MainActivity activity = showWithDefault("sever");
        RecyclerView list = activity.findViewById(R.id.content);
        assertEquals(Arrays.asList("Северный банк", "Банк Фактура", "Южный банк"), rows(list));
        for (int i = 0; i < 3; i++) {
            ImageView logo = list.getChildAt(i).findViewById(R.id.logo);
            TestSupport.waitUntil(() -> logo.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() == 144);
        }

        list.getChildAt(2).performClick();
        TestSupport.idle();

        assertSame(banks.get(2), KoinJavaComponent.get(IBankInteractor.class).get().blockingFirst());
        assertTrue(logged("fps_choose_bank", SearchBankFragment.WITHOUT_SEARCH));
        assertTrue(logged("fps_choose_bank_name", "Южный банк"));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LoginFragment);
    }

    @Test
    public void filterIgnoresCaseKeepsDefaultFirstAndClearRestoresList() {
        MainActivity activity = showWithDefault("yug");
        RecyclerView list = activity.findViewById(R.id.content);
        EditText filter = activity.findViewById(R.id.filter);
        View clear = activity.findViewById(R.id.clear_btn);
        assertEquals(View.GONE, clear.getVisibility());

        filter.setText("ный БАНК");
        TestSupport.idle();
        assertEquals(Arrays.asList("Южный банк", "Северный банк"), rows(list));
        assertEquals(View.VISIBLE, clear.getVisibility());

        clear.performClick();
        TestSupport.idle();
        assertEquals("", filter.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(Arrays.asList("Южный банк", "Банк Фактура", "Северный банк"), rows(list));

        list.getChildAt(1).performClick();
        TestSupport.idle();
        assertTrue(logged("fps_choose_bank", SearchBankFragment.WITH_SEARCH));
    }
}
