package ru.taltavia.faktura.multibank;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import bankserver.BankServer;
import ru.taltavia.faktura.multibank.api.datadroid.request.LoginRequest;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.activity.MainActivity;

/**
 * What the tests share: the bank server, signing in, showing a screen and waiting for the
 * requests that run off the main thread.
 */
public final class TestSupport {
    private TestSupport() {
    }

    public static BankServer startServer() throws Exception {
        return BankServer.start(ApplicationProvider.getApplicationContext().getString(R.string.server_url));
    }

    /**
     * Signs in as the app does, so later requests carry the session.
     */
    public static Bundle login(String login, String password) throws Exception {
        return LoginRequest.login(login, password).execute();
    }

    /**
     * Signs in from the login screen of a new MainActivity, as the user does.
     */
    public static MainActivity signIn(String login, String password) {
        return signIn(Robolectric.setupActivity(MainActivity.class), login, password);
    }

    public static MainActivity signIn(MainActivity activity, String login, String password) {
        ((TextboxControl) activity.findViewById(R.id.login)).setText(login);
        ((TextboxControl) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.sign_in).performClick();
        idle();
        return activity;
    }

    public static MainActivity show(Fragment fragment) {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.innerClick(fragment, null);
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, for up to ten seconds.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not reached");
    }
}
