/*
 * Robolectric tests of signing in through MainActivity's login screen against a local BankServer.
 * They cover the screen or dialog each server answer leads to, the message for each empty field,
 * that coming back to the login screen handles every answer once, and retries after a network
 * error, a code check and a revoked device. Each test that needs a server starts it and stops it
 * in finally, so a failed assertion does not leave it running. The private helpers read the top
 * fragment of the container, look up fragments by tag, read and confirm the latest dialog, and
 * search a view tree.
 */
package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static ru.taltavia.faktura.multibank.TestSupport.idle;
import static ru.taltavia.faktura.multibank.TestSupport.signIn;
import static ru.taltavia.faktura.multibank.TestSupport.waitUntil;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.standalone.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.function.Predicate;

import bankserver.BankServer;
import ru.taltavia.faktura.multibank.datamanager.Session;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.storage.ILoginResponseInteractor;
import ru.taltavia.faktura.multibank.ui.UrlClickableSpan;
import ru.taltavia.faktura.multibank.ui.activity.MainActivity;
import ru.taltavia.faktura.multibank.ui.fragment.ChangePasswordFragment;
import ru.taltavia.faktura.multibank.ui.fragment.ContactsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PinCodeFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PushActivateFragment;
import ru.taltavia.faktura.multibank.ui.fragment.login_fragment.LoginFragment;
import ru.taltavia.faktura.multibank.ui.fragment.phone_transfer.PhoneTransferFragment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void signInOpensPhoneTransferKeepsReplyAndLogin() throws Exception {
        BankServer server = TestSupport.startServer();
        try {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            // The login screen is registered under the EnterModeFragment tag.
            assertTrue(activity.getSupportFragmentManager().findFragmentByTag("EnterModeFragment") instanceof LoginFragment);
            signIn(activity, "ivan", "secret1");
            // Sign-in runs off the main thread, so the test polls until the PIN screen is on top.
            waitUntil(() -> top(activity) instanceof PinCodeFragment);
            // The login reply is kept in an interactor, from which the login can be read back.
            assertEquals("ivan", KoinJavaComponent.get(ILoginResponseInteractor.class).get().blockingFirst().getLogin());
            // Leaving the PIN screen with back leads to the phone transfer screen.
            activity.onBackPressed();
            idle();
            assertTrue(top(activity) instanceof PhoneTransferFragment);
            // A new activity prefills the login field with the last login used, so it outlives the
            // first activity.
            MainActivity next = Robolectric.setupActivity(MainActivity.class);
            assertEquals("ivan", ((TextboxControl) next.findViewById(R.id.login)).getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void emptyFieldsGiveTheirOwnMessageAndNoRequest() throws Exception {
        // No server runs: a request would end in the no-network dialog.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Login and password pairs: both empty, only the password empty, only the login empty;
        // messages lines up with them by index.
        String[][] cases = {{"", ""}, {"ivan", ""}, {"", "secret1"}};
        int[] messages = {R.string.no_login_and_password, R.string.password_alert_hint, R.string.login_alert_hint};
        for (int i = 0; i < cases.length; i++) {
            signIn(activity, cases[i][0], cases[i][1]);
            // The pause gives any off-thread work time to post before the looper runs; the
            // expected message shows no request was needed.
            Thread.sleep(300);
            idle();
            assertEquals(string(messages[i]), message());
        }
    }

    @Test
    public void eachServerAnswerDoesWhatTheScreenSays() throws Exception {
        BankServer server = TestSupport.startServer();
        try {
            // A wrong password shows the server's message, and confirming it opens the contacts
            // screen.
            MainActivity wrong = signIn("ivan", "wrong");
            waitUntil(() -> "Неверный логин или пароль".equals(message()));
            positive();
            assertTrue(top(wrong) instanceof ContactsFragment);

            // Each of the next logins draws a different answer: change-password screen, push
            // activation with the reply's phone passed in the fragment's arguments, and a warning
            // dialog that leads on to the PIN screen once confirmed.
            MainActivity petr = signIn("petr", "secret3");
            waitUntil(() -> top(petr) instanceof ChangePasswordFragment);

            MainActivity anna = signIn("anna", "secret4");
            waitUntil(() -> top(anna) instanceof PushActivateFragment);
            assertEquals("+79001110004", top(anna).requireArguments().getString("phone"));

            MainActivity sergey = signIn("sergey", "secret5");
            waitUntil(() -> shown(sergey, "WarningDialogFragment"));
            assertEquals("Срок действия пароля истекает через 3 дня", message());
            positive();
            waitUntil(() -> top(sergey) instanceof PinCodeFragment);

            // Both logins get a dialog with exactly one clickable link; clicking it must start an
            // activity for that link. Only the first also confirms the dialog and goes on to the
            // PIN screen.
            for (String[] user : new String[][]{{"maria", "secret6"}, {"pavel", "secret9"}}) {
                MainActivity activity = signIn(user[0], user[1]);
                waitUntil(() -> shown(activity, "DialogWithClickableLink"));
                // The range 0 to 1000 covers the whole message text, so exactly one span means the
                // text holds one link.
                TextView text = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof TextView
                        && ((TextView) v).getText() instanceof Spanned && ((Spanned) ((TextView) v).getText()).getSpans(0, 1000, UrlClickableSpan.class).length == 1);
                ((Spanned) text.getText()).getSpans(0, 1000, UrlClickableSpan.class)[0].onClick(text);
                // getNextStartedActivity returns the intent that the span's click started.
                assertTrue(org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getDataString().startsWith("http://localhost:8090/"));
                if (user[0].equals("maria")) {
                    positive();
                    waitUntil(() -> top(activity) instanceof PinCodeFragment);
                }
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void afterComingBackEachAnswerIsHandledOnce() throws Exception {
        BankServer server = TestSupport.startServer();
        try {
            MainActivity activity = signIn("ivan", "wrong");
            waitUntil(() -> "Неверный логин или пароль".equals(message()));
            positive();
            // Back returns from contacts to the login screen, whose next sign-in must not replay
            // the earlier wrong-password answer.
            activity.onBackPressed();
            idle();
            signIn(activity, "petr", "secret3");
            waitUntil(() -> top(activity) instanceof ChangePasswordFragment);
            Thread.sleep(300);
            idle();
            // A single back stack entry shows the change-password screen was added once, not again
            // for the earlier answer.
            assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
            activity.onBackPressed();
            idle();
            signIn(activity, "ivan", "secret1");
            waitUntil(() -> top(activity) instanceof PinCodeFragment);
            // Over the whole test, only one OkHttp log line may contain the login call's text.
            assertEquals(1, ShadowLog.getLogsForTag("OkHttp").stream().filter(log -> log.msg.contains("login to application")).count());
        } finally {
            server.stop();
        }
    }

    @Test
    public void networkCodeAndRevokedDeviceSignInOnTheSecondTry() throws Exception {
        // Without a server the sign-in ends in the no-network dialog; once the server is up,
        // confirming it retries and reaches the PIN screen.
        MainActivity offline = signIn("ivan", "secret1");
        waitUntil(() -> string(R.string.error_no_network).equals(message()));
        BankServer server = TestSupport.startServer();
        try {
            positive();
            waitUntil(() -> top(offline) instanceof PinCodeFragment);

            MainActivity oleg = signIn("oleg", "secret7");
            // This login is asked for a code in a dialog; typing one and confirming completes
            // sign-in.
            waitUntil(() -> shown(oleg, "ConfirmCodeDialog"));
            EditText code = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof EditText);
            code.setText("1234");
            positive();
            waitUntil(() -> top(oleg) instanceof PinCodeFragment);

            // The server data marks the current instance id as revoked for the next login, which
            // must still reach the PIN screen with a new instance id.
            String revoked = Session.getInstanceId();
            BankServer.find(server.data().getJSONArray("users"), "login", "nina").put("revokedInstanceId", revoked);
            MainActivity nina = signIn("nina", "secret8");
            waitUntil(() -> top(nina) instanceof PinCodeFragment);
            assertNotEquals(revoked, Session.getInstanceId());
        } finally {
            server.stop();
        }
    }

    private static Fragment top(MainActivity activity) {
        // The fragment currently shown in the main container, or null.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static boolean shown(MainActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    private static String string(int res) {
        return ApplicationProvider.getApplicationContext().getString(res);
    }

    private static String message() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // Null when the latest dialog has no standard message view.
        return message == null ? null : message.getText().toString();
    }

    private static void positive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so that the click's handlers and the transactions they post take
        // effect.
        idle();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return (T) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
