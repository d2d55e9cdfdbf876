/*
 * Robolectric tests drive the phone-transfer screen against a local bank server that is started,
 * and logged into as one user, before each test and stopped after it. Each test types a number
 * into the phone mask control and presses the button. It then checks one of three outcomes: which
 * screen the fragment manager puts in the container, and with which phone argument; which field
 * error appears; or which dialog message appears. The helpers share the activity and fragment
 * fields. Calling open() replaces both, so a test can start over on a fresh screen.
 */
package ru.taltavia.faktura.multibank.phone_transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;

import bankserver.BankServer;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.TestSupport;
import ru.taltavia.faktura.multibank.model.forms.MaskControl;
import ru.taltavia.faktura.multibank.ui.activity.MainActivity;
import ru.taltavia.faktura.multibank.ui.fragment.TransferByPhoneFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.FpsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.phone_transfer.ChoosePhoneTransferDialog;
import ru.taltavia.faktura.multibank.ui.fragment.phone_transfer.PhoneTransferFragment;

@RunWith(RobolectricTestRunner.class)
public class PhoneTransferFragmentTest {
    private BankServer server;
    private MainActivity activity;
    private PhoneTransferFragment fragment;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.login("ivan", "secret1");
        // Every test starts with the phone-transfer screen already shown for the logged-in user.
        open();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void open() {
        // Both fields are overwritten, so every helper afterwards looks up views in this new
        // screen and activity.
        fragment = PhoneTransferFragment.newInstance();
        activity = TestSupport.show(fragment);
    }

    private MaskControl phone() {
        // The control is looked up again on each call, so it always belongs to whatever fragment
        // open() last stored.
        return fragment.requireView().findViewById(R.id.phone_control);
    }

    private void send(String number) {
        // The value goes in through the mask control, so tests read it back with getValue() and
        // compare that formatted form, not the raw input.
        phone().setValue(number);
        fragment.requireView().findViewById(R.id.btn).performClick();
    }

    private Fragment shown() {
        // The screen on top is whatever fragment currently occupies R.id.container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void choose(int row) {
        // The dialog is found by its tag and only clicked once its view exists; performClick
        // returns true only when a listener ran, so the wait repeats until the row actually
        // handles the click.
        TestSupport.waitUntil(() -> {
            Fragment dialog = activity.getSupportFragmentManager()
                    .findFragmentByTag(ChoosePhoneTransferDialog.CHOOSE_PHONE_TRANSFER_DIALOG_SHOW_KEY);
            return dialog != null && dialog.getView() != null && dialog.requireView().findViewById(row).performClick();
        });
        // Lets the navigation started by the click finish before the caller inspects the
        // container.
        TestSupport.idle();
    }

    private void waitForPhoneOn(Class<? extends Fragment> screen, String number) {
        TestSupport.waitUntil(() -> screen.isInstance(shown()));
        // The new screen must carry the sent phone in its PHONE_NUMBER argument.
        assertEquals(number, shown().requireArguments().getString(FpsFragment.PHONE_NUMBER));
    }

    private String dialogMessage() {
        // Waits for any dialog, then reads its standard message view.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void clientPhoneInAnyFormOffersTransferInsideTheBankOrByFps() {
        // A number starting with 8 and written with spaces and dashes still reaches the choice
        // dialog.
        send("8 916 111-22-33");
        String number = phone().getValue();
        choose(R.id.inside_bank_transfer);
        waitForPhoneOn(TransferByPhoneFragment.class, number);

        // Popping brings back the phone-transfer screen still held in fragment, so it is reused
        // rather than created again.
        activity.getSupportFragmentManager().popBackStackImmediate();
        send("+7 916 111 22 33");
        String spaced = phone().getValue();
        choose(R.id.outside_bank_transfer);
        waitForPhoneOn(FpsFragment.class, spaced);

        // Here a fresh screen is shown instead of popping back.
        open();
        send("+79005550011");
        String bankUser = phone().getValue();
        choose(R.id.inside_bank_transfer);
        waitForPhoneOn(TransferByPhoneFragment.class, bankUser);
    }

    @Test
    public void theChoiceStillWorksAfterTheActivityIsRecreated() {
        // The activity is built through a controller rather than TestSupport.show, because only
        // the controller can recreate it later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The fragment field is assigned inline so phone() and send() work on this screen.
        activity.innerClick(fragment = PhoneTransferFragment.newInstance(), null);
        TestSupport.idle();
        send("+79005550011");
        String number = phone().getValue();
        // The dialog must already be added before recreation, so the test checks that it is
        // restored rather than shown anew.
        TestSupport.waitUntil(() -> activity.getSupportFragmentManager()
                .findFragmentByTag(ChoosePhoneTransferDialog.CHOOSE_PHONE_TRANSFER_DIALOG_SHOW_KEY) != null);
        // Recreation yields a new activity; the field is replaced so choose() searches the
        // restored dialog in the new fragment manager. The number was captured beforehand.
        activity = controller.recreate().get();
        choose(R.id.inside_bank_transfer);
        waitForPhoneOn(TransferByPhoneFragment.class, number);
    }

    @Test
    public void emptyOrIncompletePhoneShowsItsMessageAndNothingIsSent() {
        assertEquals(fragment.getString(R.string.phone_transfer), activity.getTitle().toString());
        send("");
        // An empty value gives the enter-recipient error on the edit text.
        assertEquals(fragment.getString(R.string.enter_recipient_phone), phone().getEditText().getError().toString());
        send("12");
        // Two digits give the format error instead.
        assertEquals(fragment.getString(R.string.phone_format_error), phone().getEditText().getError().toString());
        // The progress view stays gone, showing that no request was started for either invalid
        // input.
        assertEquals(View.GONE, fragment.requireView().findViewById(R.id.view_state_progress).getVisibility());
    }

    @Test
    public void fpsOnlyAndNotClientPhonesGoToFps() {
        // These three numbers open FPS directly, without the choice dialog, and the argument holds
        // the normalised form: spaces and dashes are removed and a leading 8 becomes +7.
        send("+7 916 444-55-66");
        waitForPhoneOn(FpsFragment.class, "+79164445566");
        open();
        send("8 926 000-00-00");
        waitForPhoneOn(FpsFragment.class, "+79260000000");
        open();
        send("+79007654321");
        waitForPhoneOn(FpsFragment.class, "+79007654321");
    }

    @Test
    public void otherServerErrorShowsItsMessage() {
        send("+79167778899");
        // For this number the server's own error text is shown unchanged in the dialog.
        assertEquals("Превышен лимит переводов", dialogMessage());
    }

    @Test
    public void serverDownShowsNoNetwork() {
        // With the server stopped before sending, the request cannot connect and the no-network
        // message is expected.
        server.stop();
        send("+79161112233");
        assertEquals(fragment.getString(R.string.error_no_network), dialogMessage());
    }

    @Test
    public void pickedContactFillsThePhone() {
        // The fake cursor reports a first row and returns the same phone for any column; close
        // does nothing, so the screen may close it freely.
        shadowOf(activity.getContentResolver()).setCursor(new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public String getString(int column) {
                return "+7 916 555-00-11";
            }

            @Override
            public void close() {
            }
        });
        // READ_CONTACTS is granted up front, so tapping the contact button goes straight to the
        // picker.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The third child of the mask control is the button that starts the contact picker for a
        // result.
        phone().getChildAt(2).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent picked = new Intent().setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        // Delivers RESULT_OK for the started intent, with a phone content URI as data, so the
        // screen queries the fake cursor.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked);
        TestSupport.idle();
        // Only digits are compared, and only the ending, so the mask formatting and the country
        // prefix do not affect the check.
        assertTrue(phone().getValue().replaceAll("\\D", "").endsWith("9165550011"));
    }
}
