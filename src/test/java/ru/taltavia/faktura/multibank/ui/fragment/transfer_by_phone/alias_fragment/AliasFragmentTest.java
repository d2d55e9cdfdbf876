/*
 * Runs the phone-number alias screen against the local BankServer that setUp starts and tearDown
 * stops for each test. It signs a user in, shows AliasFragment in MainActivity, and then acts the
 * way a user would: it picks a card from the account combobox's list dialog, ticks the agreement
 * box and presses the screen's buttons. It then checks which buttons are shown and what the
 * server's "aliases" record holds. The helpers read the activity and view fields, which open sets,
 * so every helper runs after open, and a later open points them at the new screen.
 */
package ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.alias_fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.taltavia.faktura.multibank.TestSupport.idle;
import static ru.taltavia.faktura.multibank.TestSupport.waitUntil;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import bankserver.BankServer;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.TestSupport;
import ru.taltavia.faktura.multibank.model.forms.ComboboxControl;
import ru.taltavia.faktura.multibank.model.forms.MaskControl;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.ui.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AliasFragmentTest {
    private BankServer server;
    private MainActivity activity;
    private View view;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // The null check covers setUp failing inside startServer, which leaves the field unset.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Login comes before the fragment is shown. Each call replaces activity and view, so a test
     * can open several users one after another.
     */
    private AliasFragment open(String login, String password) throws Exception {
        TestSupport.login(login, password);
        AliasFragment fragment = new AliasFragment();
        activity = TestSupport.show(fragment);
        view = fragment.requireView();
        return fragment;
    }

    /**
     * isShown is false when any ancestor is hidden too, so a button inside a hidden block counts
     * as not shown.
     */
    private boolean shown(int id) {
        return view.findViewById(id).isShown();
    }

    private String phone() {
        return ((MaskControl) view.findViewById(R.id.aliasFragmentPhoneField)).getValue();
    }

    private String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private ComboboxControl account() {
        return view.findViewById(R.id.aliasFragmentAccount);
    }

    /**
     * Clicking the combobox opens an AlertDialog list, which is taken as the latest dialog.
     * Clicking the row at index then chooses that card. The dialog is returned so a caller can
     * count its rows.
     */
    private AlertDialog pickCard(int index) {
        account().performClick();
        idle();
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        list.getListView().performItemClick(null, index, index);
        idle();
        return list;
    }

    /**
     * The tag must already be in the fragment manager, or dialog is null and this throws, so
     * callers wait for the tag first.
     */
    private void clickDialog(String tag, int button) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        idle();
    }

    /**
     * The test treats the result as the server's own record: it reads activeCard after requests
     * and edits state to change the server's later answers.
     */
    private JSONObject alias(String login) throws Exception {
        return BankServer.find(server.data().getJSONArray("aliases"), "login", login);
    }

    @Test
    public void setsCancelsAndDisablesTheAlias() throws Exception {
        open("ivan", "secret1");
        JSONObject alias = alias("ivan");
        MaskControl phone = view.findViewById(R.id.aliasFragmentPhoneField);
        // Until the stored phone is loaded and a card is chosen, neither the set button nor the
        // disable button is shown.
        waitUntil(() -> "+79001234567".equals(phone.getValue()) && shown(R.id.aliasFragmentAccount));
        assertFalse(shown(R.id.aliasFragmentButton));
        assertFalse(shown(R.id.aliasFragmentDisableButton));

        // Index 1 is the second of the two cards, which shows in the field as the card ending
        // 2222.
        AlertDialog cards = pickCard(1);
        assertEquals(2, cards.getListView().getAdapter().getCount());
        assertEquals("Мир •• 2222", ((TextView) account().getChildAt(0)).getText().toString());
        assertTrue(shown(R.id.aliasFragmentButton) && shown(R.id.aliasFragmentAgreementBlock));
        // The set button and the agreement appear once a card is chosen, but the button stays
        // disabled until the box is ticked.
        assertFalse(view.findViewById(R.id.aliasFragmentButton).isEnabled());
        ((CheckBox) view.findViewById(R.id.aliasFragmentCheckBox)).setChecked(true);
        idle();
        assertTrue(view.findViewById(R.id.aliasFragmentButton).isEnabled());

        view.findViewById(R.id.aliasFragmentButton).performClick();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("success_set_alias") != null);
        // By the time the success dialog exists, the server has already bound card-2222.
        assertEquals("card-2222", alias.optString("activeCard"));
        clickDialog("success_set_alias", DialogInterface.BUTTON_POSITIVE);
        // After confirmation the screen shows the bound card with the disable button and hides the
        // set button.
        waitUntil(() -> shown(R.id.aliasFragmentDisableButton));
        assertEquals("card-2222", account().getPayProduct().getProductId());
        assertFalse(shown(R.id.aliasFragmentButton));

        // Choosing a card other than the bound one offers set and cancel instead of disable.
        // Cancel then puts the bound card back.
        pickCard(0);
        assertTrue(shown(R.id.aliasFragmentCancelButton) && shown(R.id.aliasFragmentButton));
        assertFalse(shown(R.id.aliasFragmentDisableButton));
        view.findViewById(R.id.aliasFragmentCancelButton).performClick();
        idle();
        assertEquals("card-2222", account().getPayProduct().getProductId());
        assertTrue(shown(R.id.aliasFragmentDisableButton));
        assertFalse(shown(R.id.aliasFragmentCancelButton) || shown(R.id.aliasFragmentButton));

        view.findViewById(R.id.aliasFragmentDisableButton).performClick();
        idle();
        // Disabling asks first; the server drops activeCard only after the positive button in the
        // "disable_alias" dialog.
        clickDialog("disable_alias", DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> !alias.has("activeCard") && !shown(R.id.aliasFragmentDisableButton)
                && shown(R.id.aliasFragmentAccount));
        assertTrue(account().getPayProduct() == null);

        // The screen was built again after each change; one answer still brings one dialog.
        pickCard(1);
        ((CheckBox) view.findViewById(R.id.aliasFragmentCheckBox)).setChecked(true);
        idle();
        view.findViewById(R.id.aliasFragmentButton).performClick();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("success_set_alias") != null);
        // Marking the record unavailable before confirming makes the reload that follows fail,
        // which shows the error dialog counted below.
        alias.put("state", "unavailable");
        clickDialog("success_set_alias", DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("SimpleDialogFragment") != null);
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(dialog -> dialog instanceof SimpleDialogFragment).count());
    }

    @Test
    public void unavailableServiceOffersRetryAndOtherErrorsShowTheErrorState() throws Exception {
        open("ivan", "secret1");
        // This load as ivan is expected to succeed, so ivan's phone must appear before the test
        // moves on to olga.
        waitUntil(() -> "+79001234567".equals(phone()));
        AliasFragment fragment = open("olga", "secret2");
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("SimpleDialogFragment") != null);
        // Concatenating the three texts checks in one assertion that the phone and both info
        // blocks are empty while the error is up.
        assertEquals("", phone() + text(R.id.aliasFragmentTopInfoBlock) + text(R.id.aliasFragmentBottomInfoBlock));
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SimpleDialogFragment")).getDialog().cancel();
        idle();
        assertFalse(fragment.isAdded());

        open("olga", "secret2");
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("SimpleDialogFragment") != null);
        // Removing state before the positive (retry) button makes the retried load succeed.
        alias("olga").remove("state");
        clickDialog("SimpleDialogFragment", DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> shown(R.id.aliasFragmentDisableButton));
        assertEquals("+79007654321 Мир •• 3333", phone() + " " + ((TextView) account().getChildAt(0)).getText());
        assertEquals("", text(R.id.aliasFragmentTopInfoBlock) + text(R.id.aliasFragmentBottomInfoBlock));

        // Unlike the unavailable case, this user gets the error state view with no retry button
        // and the content hidden.
        open("kirill", "secret10");
        waitUntil(() -> shown(R.id.view_state_error));
        assertEquals("Переводы по номеру телефона для вас заблокированы",
                ((TextView) view.findViewById(R.id.view_state_error_text)).getText().toString());
        assertFalse(shown(R.id.view_state_repeat) || shown(R.id.view_state_content));
    }
}
