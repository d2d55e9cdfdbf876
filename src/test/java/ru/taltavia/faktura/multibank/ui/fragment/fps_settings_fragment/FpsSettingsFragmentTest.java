/*
 * Robolectric tests cover the FPS settings screen for two server users. showLoaded() shows the
 * screen and waits for its content state, text() waits for a view before reading it, and stored()
 * reads what the screen saved through the interactors registered in Koin. A user with two accounts
 * gets two tabs and visible bars. A user with one account gets a single page with the bars hidden.
 * Removing a user's fps data leaves the pager without an adapter while the stored phone still
 * changes.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.standalone.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import bankserver.BankServer;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.TestSupport;
import ru.taltavia.faktura.multibank.storage.IFpsAccountListInteractor;
import ru.taltavia.faktura.multibank.storage.IFpsDefaultAccountInteractor;
import ru.taltavia.faktura.multibank.storage.IFpsPhoneNumberInteractor;
import ru.taltavia.faktura.multibank.ui.view.CustomTabLayout;

@RunWith(RobolectricTestRunner.class)
public class FpsSettingsFragmentTest {
    /** Shows the screen and waits until the settings request has given its reply to it. */
    private static View showLoaded(FpsSettingsFragment fragment) {
        TestSupport.show(fragment);
        View view = fragment.requireView();
        // The content state becomes visible only after the settings reply has been applied.
        TestSupport.waitUntil(() -> view.findViewById(R.id.view_state_content).getVisibility() == View.VISIBLE);
        return view;
    }

    private static String text(View view, int id) {
        // Views inside pager pages may be created later than the screen itself, so the lookup is
        // retried.
        TestSupport.waitUntil(() -> view.findViewById(id) != null);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Object stored(Class<?> interactor) {
        // The interactor is chosen by its runtime type; anything that is neither the phone nor the
        // default-account interactor is cast to the account-list one. blockingFirst returns its
        // first emitted value.
        Object value = KoinJavaComponent.get(interactor);
        if (value instanceof IFpsPhoneNumberInteractor) {
            return ((IFpsPhoneNumberInteractor) value).get().blockingFirst();
        }
        if (value instanceof IFpsDefaultAccountInteractor) {
            return ((IFpsDefaultAccountInteractor) value).get().blockingFirst();
        }
        return ((IFpsAccountListInteractor) value).get().blockingFirst();
    }

    @Test
    public void bankAndAccountTabsAndStoredSettings() throws Exception {
        BankServer server = TestSupport.startServer();
        try {
            TestSupport.login("ivan", "secret1");
            FpsSettingsFragment fragment = new FpsSettingsFragment();
            View view = showLoaded(fragment);
            assertEquals(2, ((CustomTabLayout) view.findViewById(R.id.fpsSettingsTabLayout)).getTabCount());
            assertEquals(View.VISIBLE, view.findViewById(R.id.fpsSettingsAppBar).getVisibility());
            assertEquals(View.VISIBLE, view.findViewById(R.id.fpsSettingsTabLayout).getVisibility());
            assertEquals("+79001234567", stored(IFpsPhoneNumberInteractor.class));
            assertEquals(Arrays.asList("40817810000000000001", "40817810000000000002"), stored(IFpsAccountListInteractor.class));
            assertEquals("40817810000000000002", stored(IFpsDefaultAccountInteractor.class));
            assertEquals("+79001234567", text(view, R.id.fpsInstallBankPhone));
            assertEquals("40817810000000000001\n40817810000000000002", text(view, R.id.fpsInstallBankAccounts));
            // The customisation list marks the default account with a suffix.
            assertEquals("40817810000000000001\n40817810000000000002 — по умолчанию", text(view, R.id.fpsCustomizationAccounts));
            String title = fragment.requireActivity().getTitle().toString();
            // The activity title is neither of the tab names.
            assertFalse(title.equals(fragment.getString(R.string.fps_bank)) || title.equals(fragment.getString(R.string.fps_account)));

            view.findViewById(R.id.fpsSettingsBackButton).performClick();
            TestSupport.idle();
            // The back button removes the fragment from the activity.
            assertFalse(fragment.isAdded());
        } finally {
            server.stop();
        }
    }

    @Test
    public void accountTabOnlyWhenBankAllowsAndAccountsCome() throws Exception {
        BankServer server = TestSupport.startServer();
        try {
            TestSupport.login("olga", "secret2");
            View view = showLoaded(new FpsSettingsFragment());
            // For this user the pager has exactly one page, and the app bar, tabs and decorator
            // are all hidden.
            assertEquals(1, ((ViewPager) view.findViewById(R.id.fpsSettingsViewPager)).getAdapter().getCount());
            assertEquals(View.GONE, view.findViewById(R.id.fpsSettingsAppBar).getVisibility());
            assertEquals(View.GONE, view.findViewById(R.id.fpsSettingsTabLayout).getVisibility());
            assertEquals(View.GONE, view.findViewById(R.id.fpsSettingsDecorator).getVisibility());
            assertEquals("+79007654321", stored(IFpsPhoneNumberInteractor.class));
            assertEquals("+79007654321", text(view, R.id.fpsInstallBankPhone));
            assertEquals("40817810500000000003", text(view, R.id.fpsInstallBankAccounts));

            // Without accounts the reply holds no "listAcc": no pager, the stored accounts stay.
            BankServer.find(server.data().getJSONArray("users"), "login", "ivan").remove("fps");
            // Logs in again as the first user, whose fps data was just removed.
            TestSupport.login("ivan", "secret1");
            view = showLoaded(new FpsSettingsFragment());
            assertNull(((ViewPager) view.findViewById(R.id.fpsSettingsViewPager)).getAdapter());
            // The phone is replaced with this user's own number, while the stored account list
            // keeps the single account saved during the previous user's run.
            assertEquals("+79001234567", stored(IFpsPhoneNumberInteractor.class));
            assertEquals(Arrays.asList("40817810500000000003"), stored(IFpsAccountListInteractor.class));
        } finally {
            server.stop();
        }
    }
}
