/*
 * Checks that the tests run under the app's own Application class and that a freshly set-up
 * MainActivity shows the login screen in its container, resumed under the EnterModeFragment tag.
 */
package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.taltavia.faktura.multibank.ui.activity.MainActivity;
import ru.taltavia.faktura.multibank.ui.fragment.login_fragment.LoginFragment;
import ru.taltavia.faktura.multibank.util.FakturaApp;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void appStartsOnTheLoginScreen() {
        assertTrue(ApplicationProvider.getApplicationContext() instanceof FakturaApp);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Running the main looper lets pending fragment transactions commit before the checks.
        TestSupport.idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LoginFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("EnterModeFragment").isResumed());
    }
}
