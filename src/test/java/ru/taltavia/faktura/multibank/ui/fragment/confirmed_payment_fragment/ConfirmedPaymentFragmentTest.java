/*
 * Robolectric tests cover the confirmation screen shown after an operation, with a local bank
 * server and a logged-in user set up for each test. open() shows a target screen and pushes
 * ConfirmedPaymentFragment over it, using an operation copied from the server data by order id.
 * The helpers then read and click views of whatever fragment is on top of the container. The tests
 * check texts and formatting, the favourite, make-regular and send actions that write back to the
 * server data, returning to the target on close, and when the rate screen is offered according to
 * counters kept in shared preferences.
 */
package ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import bankserver.BankServer;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.TestSupport;
import ru.taltavia.faktura.multibank.model.CompletedOperation;
import ru.taltavia.faktura.multibank.model.TemplateServiceSettings;
import ru.taltavia.faktura.multibank.storage.PhoneTransferSaveInteractor;
import ru.taltavia.faktura.multibank.ui.activity.MainActivity;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.RegularPayFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.FpsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.FpsPaymentsViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.rate_application_fragment.RateApplicationFragment;
import ru.taltavia.faktura.multibank.util.FakturaApp;

@RunWith(RobolectricTestRunner.class)
public class ConfirmedPaymentFragmentTest {
    private BankServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.login("ivan", "secret1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheOperationAndRunsItsActions() throws Exception {
        PaymentFragment payment = new PaymentFragment();
        // Order 1001 is a successful phone payment without commission in the server data.
        View view = open(payment, 1001);
        assertEquals("Платёж выполнен", text(R.id.confirmedPaymentFragmentCompletedOperationText));
        assertEquals("1 500,50 ₽", text(R.id.confirmedPaymentFragmentCompletedOperationAmount));
        assertEquals("Комиссия не взимается", text(R.id.confirmedPaymentFragmentCompletedOperationCommission));
        assertEquals("Мобильная связь, +79161112233", text(R.id.confirmedPaymentFragmentCompletedOperationDetail));
        ImageView icon = view.findViewById(R.id.confirmedPaymentFragmentStatusIcon);
        assertEquals(R.drawable.ic_ok_screen_success, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // The favourite button opens a name dialog; once the template is saved, the button is
        // hidden and the name is shown instead.
        click(R.id.confirmedPaymentFragmentFavoriteButton);
        enter("CreateTemplateNameDialog", "Мой телефон");
        TestSupport.waitUntil(() -> view.findViewById(R.id.confirmedPaymentFragmentFavoriteButton).getVisibility() == View.GONE);
        assertEquals("Мой телефон", text(R.id.confirmedPaymentFragmentTemplateName));
        // The saved template is expected at index 1 of the user's templates on the server.
        assertEquals("Мой телефон", user().optJSONArray("templates").optJSONObject(1).optString("name"));

        click(R.id.confirmedPaymentFragmentMakeRegularButton);
        TestSupport.waitUntil(() -> top() instanceof RegularPayFragment);
        // The regular-payment screen receives template settings with auto-pay already turned on.
        assertTrue(((TemplateServiceSettings) top().requireArguments().getSerializable(RegularPayFragment.SETTINGS)).isAutoPayActive());
        activity.onBackPressed();
        TestSupport.idle();
        // After returning from the regular-payment screen, the rate-offer trigger counter in
        // preferences reads 1.
        assertEquals(1, FakturaApp.getPrefs().getInt("confirmed_payment_fragment_trigger_number", 0));

        click(R.id.confirmedPaymentFragmentSendButton);
        // The send button opens a dialog tagged "up"; the entered e-mail ends up in the server's
        // sentForms.
        enter("up", "ivan@example.com");
        TestSupport.waitUntil(() -> user().has("sentForms"));
        assertEquals("ivan@example.com", user().optJSONArray("sentForms").optJSONObject(0).optString("email"));

        shadowOf(activity).clickMenuItem(R.id.close_btn);
        TestSupport.idle();
        // The close menu item returns to the exact target instance that opened the confirmation.
        assertSame(payment, top());
    }

    @Test
    public void rateScreenComesAtTheBanksThresholdAtMostWeeklyAndTwice() throws Exception {
        // The bank's threshold is 3 completed operations; the 5th and 6th come a week after an offer.
        boolean[] offered = {false, false, true, false, true, false};
        for (int i = 0; i < offered.length; i++) {
            // From the fifth close on, the last-offer date is set back 8 days, so the weekly limit
            // has passed; the sixth close is still not offered, which shows that offers stop after
            // two.
            if (i >= 4) {
                FakturaApp.getPrefs().edit().putLong("confirmed_payment_fragment_date_when_suggest_rate_application",
                        System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8)).apply();
            }
            PaymentFragment payment = new PaymentFragment();
            open(payment, 1001);
            // The third and fourth closes use Back instead of the success button, so both ways of
            // leaving count toward the threshold.
            if (i == 2 || i == 3) {
                activity.onBackPressed();
            } else {
                click(R.id.confirmedPaymentFragmentSuccessButton);
            }
            TestSupport.idle();
            assertEquals("close " + (i + 1), offered[i], top() instanceof RateApplicationFragment);
            // When nothing is offered, the target screen itself must be on top again.
            if (!offered[i]) {
                assertSame(payment, top());
            }
        }
    }

    @Test
    public void amountAndCommissionRules() throws Exception {
        // Order 1002 is a failed operation: its tenge amount is shown grey and crossed out, and
        // the commission is still shown.
        View failed = open(new PaymentFragment(), 1002);
        TextView amount = failed.findViewById(R.id.confirmedPaymentFragmentCompletedOperationAmount);
        assertEquals("1 200 ₸", amount.getText().toString());
        assertEquals(activity.getColor(R.color.text_9397A1), amount.getCurrentTextColor());
        assertEquals(View.VISIBLE, failed.findViewById(R.id.confirmedPaymentFragmentCrossLine).getVisibility());
        assertEquals("Комиссия 15,50 ₽", text(R.id.confirmedPaymentFragmentCompletedOperationCommission));

        View payment = open(new PaymentFragment(), 1003);
        // Order 1003 over a payment screen hides the commission line entirely.
        assertEquals(View.GONE, payment.findViewById(R.id.confirmedPaymentFragmentCompletedOperationCommission).getVisibility());

        // The same order over an FPS screen shows the no-commission text instead, so the
        // commission line depends on the target.
        open(FpsFragment.newInstance("+79161112233", false), 1003);
        assertEquals("Комиссия не взимается", text(R.id.confirmedPaymentFragmentCompletedOperationCommission));
        // The view model is scoped to the activity, so it is the same instance the confirmation
        // used to save the FPS phone.
        FpsPaymentsViewModel contacts = ViewModelProviders.of(activity).get(FpsPaymentsViewModel.class);
        assertEquals("+79161112233", contacts.getSavedContacts().getValue().get(0).getFirst());
        // The phone is also persisted through PhoneTransferSaveInteractor; blockingFirst reads its
        // first emitted list.
        assertEquals(Collections.singletonList("+79161112233"), new PhoneTransferSaveInteractor().get().blockingFirst());
    }

    @Test
    public void opensWithoutAnOperationOrWithoutATarget() throws Exception {
        PaymentFragment payment = new PaymentFragment();
        activity = TestSupport.show(payment);
        // An empty bundle carries no operation, and the send button is hidden in that case.
        payment.innerClick(ConfirmedPaymentFragment.newInstance(new Bundle(), payment, false));
        TestSupport.idle();
        assertEquals(View.GONE, top().requireView().findViewById(R.id.confirmedPaymentFragmentSendButton).getVisibility());
        click(R.id.confirmedPaymentFragmentSuccessButton);
        // Success without an operation still returns to the target.
        assertSame(payment, top());

        // The rate screen is due with this success: leaving it pops the screens without a target's flags.
        FakturaApp.getPrefs().edit().putInt("confirmed_payment_fragment_trigger_number", 2).apply();
        Bundle bundle = new Bundle();
        // Operation 1001 is built straight from the server data, and the confirmation is opened
        // with a null target.
        bundle.putParcelable("op_inf", new CompletedOperation(BankServer.find(user().getJSONArray("operations"), "orderId", "1001")));
        activity.innerClick(ConfirmedPaymentFragment.newInstance(bundle, null, false), null);
        TestSupport.idle();
        assertEquals("Платёж выполнен", text(R.id.confirmedPaymentFragmentCompletedOperationText));
        click(R.id.confirmedPaymentFragmentSuccessButton);
        // With the counter set to 2, this success is the third and brings the rate screen.
        assertTrue(top() instanceof RateApplicationFragment);
    }

    @Test
    public void makeRegularShowsAnErrorWhenTheTemplateDoesNotAllowIt() throws Exception {
        // Order 5001's template does not allow auto-payment, so make-regular shows an error dialog
        // and stays on the confirmation.
        open(new PaymentFragment(), 5001);
        click(R.id.confirmedPaymentFragmentMakeRegularButton);
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.edit_autopayment_disabled), message.getText().toString());
        assertTrue(top() instanceof ConfirmedPaymentFragment);
    }

    /**
     * Shows the target screen, then over it the result of the user's operation from the server's data.
     */
    private View open(DataDroidFragment target, long orderId) throws Exception {
        // The first call in a test has no activity yet and shows the target through TestSupport;
        // later calls push the target into the existing activity.
        if (activity == null) {
            activity = TestSupport.show(target);
        } else {
            activity.innerClick(target, null);
            TestSupport.idle();
        }
        // Order ids are stored as strings in the server data, hence the conversion.
        JSONObject operation = BankServer.find(user().getJSONArray("operations"), "orderId", String.valueOf(orderId));
        Bundle bundle = new Bundle();
        // Rebuilding the object from its text gives the operation its own copy, separate from the
        // server's live JSON.
        bundle.putParcelable("op_inf", new CompletedOperation(new JSONObject(operation.toString())));
        // The target pushes the confirmation and passes itself as the screen to return to.
        target.innerClick(ConfirmedPaymentFragment.newInstance(bundle, target, false));
        TestSupport.idle();
        return top().requireView();
    }

    private JSONObject user() {
        // The first entry of users in the server data.
        return server.data().optJSONArray("users").optJSONObject(0);
    }

    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private String text(int id) {
        return ((TextView) top().requireView().findViewById(id)).getText().toString();
    }

    private void click(int id) {
        top().requireView().findViewById(id).performClick();
        // Each click is followed by idling, so the screen it leads to is in place before the next
        // assertion.
        TestSupport.idle();
    }

    private void enter(String dialogTag, String text) {
        // The dialog is found by its fragment tag and expected to be an AlertDialog with a
        // standard edit field.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(dialogTag)).requireDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(text);
        // Pressing the positive button submits the entered text.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }
}
