/*
 * Shows the result screen after an operation finishes. onCreate reads the CompletedOperation from
 * the arguments and takes the confirming fragment as target. onCreateView builds the status icon,
 * amounts, commission, action buttons and cross-service list from them. The buttons save the
 * operation as a template through a name dialog, make it regular, or email a printed form; a
 * finished template save comes back through the progress listener, which may request templates and
 * then open the regular-payment screen. Leaving goes through exitFromScreen, which either steps
 * back or, when counters in shared preferences allow it, pops extra entries and opens the
 * rate-application screen.
 */
package ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.koin.java.standalone.KoinJavaComponent;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.ProgressDialogListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetTemplatesRequest;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.datamanager.Session;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.CompletedOperation;
import ru.taltavia.faktura.multibank.model.CrossServiceState;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.FormParams;
import ru.taltavia.faktura.multibank.model.Template;
import ru.taltavia.faktura.multibank.model.TemplateServiceSettings;
import ru.taltavia.faktura.multibank.model.User;
import ru.taltavia.faktura.multibank.model.forms.TemplateSettingsControl;
import ru.taltavia.faktura.multibank.ui.BackInterface;
import ru.taltavia.faktura.multibank.ui.FullScreen;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.adapter.CrossServiceAdapterOnCompletedScreen;
import ru.taltavia.faktura.multibank.ui.dialog.CreateTemplateNameDialog;
import ru.taltavia.faktura.multibank.ui.dialog.SendPrintedFormByEmailDialog;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.RegularPayFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.FpsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.SaveContact;
import ru.taltavia.faktura.multibank.ui.fragment.fps_organization_fragment.FpsTransferOrganizationFragment;
import ru.taltavia.faktura.multibank.ui.fragment.payment_for_services_fragment.PaymentForServicesViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.FpsPaymentsViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.rate_application_fragment.RateApplicationFragment;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.BlurUtils;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.Metrics;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.multibank.util.image.ImageWorker;

public class ConfirmedPaymentFragment extends DataDroidFragment implements View.OnClickListener, BackInterface, FullScreen, CreateTemplateNameDialog.CreatedTemplateListener {

    /**
     * Public preference key, read by needRateApplication and reset to false by clearRateFlag; the
     * other rate keys below are private to this class.
     */
    public static final String ALREADY_RATED_KEY = "confirmed_payment_fragment_already_rated";
    /**
     * Argument flag written by newInstance; when true and a target exists, onCreate copies the
     * target's back-step count into backStepCount.
     */
    private static final String BACK_STEP_FROM_TARGET = "backstep_from_target";
    private static final String USED_OTHER_CARD = "confirmed_payment_fragment_used_other_card";
    /**
     * Persistent rate-screen state shared by every instance: the trigger count of completed
     * operations, the millis of the last suggestion, the number of showings, and a block flag that
     * only counts while its paired version string matches.
     */
    private static final String TRIGGER_NUMBER_KEY = "confirmed_payment_fragment_trigger_number";
    private static final String DATE_WHEN_SUGGEST_RATE_APPLICATION_KEY = "confirmed_payment_fragment_date_when_suggest_rate_application";
    private static final String NO_MORE_SHOW_RATE_SCREEN_FOR_ANNOYANCE_VERSION_KEY = "confirmed_payment_fragment_no_more_show_screen_for_annoyance_version";
    private static final String WAS_ON_RATE_SCREEN_NUMBER_KEY = "confirmed_payment_fragment_was_on_rate_screen_number";
    private static final String ANNOYANCE_VERSION_KEY = "confirmed_payment_fragment_annoyance_version";
    /**
     * 7 days is 604,800,000 ms; needRateApplication needs strictly more than this since the stored
     * time, and with nothing stored the default 0 makes the gap large enough.
     */
    private static final long MILLISECONDS_IN_WEEK = TimeUnit.DAYS.toMillis(7L);
    /**
     * saveNumberWhenGoToRateScreen compares the showing counter with this: on the first showing
     * the counter is 1 and nothing is blocked, and on the second it reaches 2 and the block flag
     * is written.
     */
    private static final int DEGREE_OF_ANNOYANCE = 2;
    /**
     * Icon names matched in createStatusIcon; any other name is loaded as an image from the
     * result-screen image path.
     */
    private static final String ICON_SUCCESS = "success";
    private static final String ICON_RETURN = "return";
    private static final String ICON_IN_PROCESSING = "inProcessing";
    /**
     * Resolved from Koin when the instance is constructed, so it is ready before onCreateView
     * observes it.
     */
    private IConfirmedPaymentFragmentViewModel confirmedPaymentFragmentViewModel = KoinJavaComponent.get(IConfirmedPaymentFragmentViewModel.class);

    /**
     * The fragment that performed the operation, from getTargetFragment; it may be null, and
     * several branches pick behaviour by its type.
     */
    private DataDroidFragment target;
    private TextView confirmedPaymentFragmentTemplateName;
    /**
     * Set by increaseTriggerNumber. The rate-scenario observer and the success icon skip counting
     * once it is true.
     */
    private boolean alreadyTriggered = false;
    /**
     * True once the operation is known to exist as a template, either because it was made by
     * template or after a save succeeded; it lets the make-regular click skip the name dialog.
     */
    private boolean alreadyInTemplates = false;
    /**
     * Set by the click handler before the name dialog opens; the save listener reads it to decide
     * whether to chain into checkMakeRegular.
     */
    private boolean needMakeRegular;
    /**
     * Order id of a template just saved through the listener; goToRegularScreen uses it when the
     * operation was not itself made by template, and it stays 0 until a save succeeds.
     */
    private long templateOrderId;
    private CompletedOperation completedOperation;
    private View favoriteButton;
    /**
     * Extra back presses for customBackBehaviour; 0 unless newInstance got backStepFromTarget true
     * and a target exists.
     */
    private int backStepCount;
    private ViewState viewState;
    private FpsPaymentsViewModel fpsPaymentsViewModel;
    /**
     * Snapshot of the target's screen taken in onCreateView; non-null makes isFullScreen true and
     * lets onViewCreated check the toolbar at once.
     */
    private Bitmap bitmap;

    /**
     * Copies the caller's bundle into a new one before adding the flag, so the caller's bundle
     * gets no new entries; the confirming fragment becomes the target, read back in onCreate.
     */
    public static Fragment newInstance(Bundle bundle, DataDroidFragment fragment, boolean backStepFromTarget) {
        Fragment confirmedPaymentFragment = new ConfirmedPaymentFragment();
        Bundle newBundle = new Bundle(bundle);
        newBundle.putBoolean(BACK_STEP_FROM_TARGET, backStepFromTarget);
        confirmedPaymentFragment.setArguments(newBundle);
        confirmedPaymentFragment.setTargetFragment(fragment, 42);
        return confirmedPaymentFragment;
    }

    /**
     * Adds USED_OTHER_CARD to the arguments made by the first overload; createActionButtons reads
     * it and hides the favorite button for PaymentFragment targets when it is true.
     */
    public static Fragment newInstance(Bundle bundle, DataDroidFragment fragment, boolean backStepFromTarget, boolean isUsedOtherCard) {
        Fragment confirmedPaymentFragment = newInstance(bundle, fragment, backStepFromTarget);
        Bundle args = confirmedPaymentFragment.getArguments();
        if (args != null) {
            args.putBoolean(USED_OTHER_CARD, isUsedOtherCard);
        }
        return confirmedPaymentFragment;
    }

    @Override
    public ViewStateInterface getViewState() {
        return viewState;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // Null when no target was set, which disables the back-step count, the snapshot and the
        // paid event.
        target = (DataDroidFragment) getTargetFragment();

        // Example: arguments with the flag true and a target returning 2 give 2; missing
        // arguments, a false flag or a null target give 0.
        backStepCount = arguments != null && arguments.getBoolean(BACK_STEP_FROM_TARGET) && target != null ? target.getBackStepCountAfterConfirm() : 0;

        // A missing operation is recorded to Crashlytics, and the screen shows an empty one.
        completedOperation = arguments == null ? null : arguments.getParcelable("op_inf");
        if(completedOperation == null) {
            FakturaApp.crashlytics.recordException(new RuntimeException("completedOperation is null"));
            completedOperation = new CompletedOperation(new JSONObject());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to the activity, so any fragment of the same activity asking for this class gets
        // the same instance.
        fpsPaymentsViewModel = ViewModelProviders.of(requireActivity()).get(FpsPaymentsViewModel.class);
        // Taken from the target's activity before the layout is inflated; with no target it stays
        // null and isFullScreen reports false.
        bitmap = target == null ? null : BlurUtils.captureContentPage(target.getActivity());

        View view = inflater.inflate(R.layout.fragment_confirmed_payment, container, false);
        viewState = new ViewState(view, savedInstanceState, false);

        View fpsIcon = view.findViewById(R.id.confirmedPaymentFragmentFpsIcon);
        Context context = getContext();
        if (context != null) {
            // Moves the icon below the status bar while keeping its own bottom padding; the icon
            // is shown only for the two FPS target types.
            fpsIcon.setPadding(0, Metrics.getStatusBarHeight(context), 0, fpsIcon.getPaddingBottom());
            if (target instanceof FpsFragment || target instanceof FpsTransferOrganizationFragment) {
                fpsIcon.setVisibility(View.VISIBLE);
            }
        }

        view.findViewById(R.id.confirmedPaymentFragmentSuccessButton).setOnClickListener(this);

        TextView completedOperationText = view.findViewById(R.id.confirmedPaymentFragmentCompletedOperationText);
        // Message precedence: a parameter-only change, then a template-only save, then the
        // operation's own message.
        if (completedOperation.isOnlyChangeParam()) {
            completedOperationText.setText(R.string.edit_properties_successfully);
        } else if (completedOperation.isOnlySaveTemplate()) {
            completedOperationText.setText(R.string.template_successfully_saved);
        } else {
            completedOperationText.setText(completedOperation.getMessage());
        }

        // Counts an operation that succeeded or is being processed at most once per instance:
        // increaseTriggerNumber sets alreadyTriggered, and the success icon in createStatusIcon
        // checks the same flag, so both firing still adds one.
        confirmedPaymentFragmentViewModel.isRightRateScenarioData().observe(getViewLifecycleOwner(), isRightScenario -> {
            boolean operationCompleted = completedOperation.getState() == CompletedOperation.State.SUCCESSES
                    || completedOperation.getState() == CompletedOperation.State.PROCESSED;
            if (isRightScenario && !alreadyTriggered && operationCompleted) {
                increaseTriggerNumber();
            }
        });

        TextView periodView = view.findViewById(R.id.period);
        // The period text is filled only in this session mode and for a PaymentFragment target; a
        // missing form or info block passes null to getTermOfEnrollment.
        if (Session.getInstance().isMW()
                && periodView != null) {
            if (target instanceof PaymentFragment) {
                FormParams formParams = ((PaymentFragment) target).formParams;
                String detailPayment = formParams == null  || formParams.getInfoBlock() == null
                        ? null : formParams.getInfoBlock().getBottomInfoBlock();
                periodView.setText(StringUtils.getTermOfEnrollment(detailPayment));
            }
        }

        // createCompletedOperationBlock must run before any save response arrives, since it
        // assigns the template name view that the request listener writes; createActionButtons
        // likewise assigns favoriteButton for that listener.
        createPfmImage(view);
        createStatusIcon(view);
        createCompletedOperationBlock(view);
        createActionButtons(view);
        createCrossServiceList(view);

        sendPaidEvent();
        return view;
    }

    private void createPfmImage(View view) {
        PfmImageView pfmImage = view.findViewById(R.id.confirmedPaymentFragmentPfmImage);
        // Without a PFM icon, FPS targets show a stub image and all other targets hide the image.
        if (completedOperation != null && completedOperation.getPfmIconObject() != null) {
            pfmImage.updateBg(completedOperation.getPfmIconObject());
            ImageWorker.loadPfmIcon(null, completedOperation.getPfmIconObject().getIcon(), pfmImage);
        } else {
            if (target instanceof FpsFragment || target instanceof FpsTransferOrganizationFragment) {
                pfmImage.setImageResource(R.drawable.ic_fps_stub);
            } else {
                pfmImage.setVisibility(View.GONE);
            }
        }
    }

    private void createStatusIcon(View view) {
        ImageView statusIcon = view.findViewById(R.id.confirmedPaymentFragmentStatusIcon);
        // With no icon name the status icon keeps its layout state and no trigger is counted here.
        if (completedOperation != null && completedOperation.getOperationStatusIconName() != null) {
            switch (completedOperation.getOperationStatusIconName()) {
                case ICON_SUCCESS:
                    statusIcon.setImageResource(R.drawable.ic_ok_screen_success);
                    // A success icon counts toward the rate-screen trigger unless the scenario
                    // observer already counted this instance.
                    if (!alreadyTriggered) increaseTriggerNumber();
                    break;
                case ICON_IN_PROCESSING:
                    statusIcon.setImageResource(R.drawable.ic_ok_screen_in_process);
                    break;
                case ICON_RETURN:
                    statusIcon.setImageResource(R.drawable.ic_ok_screen_return);
                    break;
                default:
                    // Unknown names are treated as image names under the result-screen path, and
                    // the background is cleared so only the loaded image shows.
                    new ImageWorker("img/resultscreen/", Metrics.PFM_IMG_SIZE, true)
                            .loadImage(completedOperation.getOperationStatusIconName(), statusIcon);
                    statusIcon.setBackground(null);
            }

            statusIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            statusIcon.setVisibility(View.VISIBLE);
        }
    }

    private void createCompletedOperationBlock(View view) {
        SumTextView completedOperationAmount = view.findViewById(R.id.confirmedPaymentFragmentCompletedOperationAmount);
        SumTextView completedOperationCommission = view.findViewById(R.id.confirmedPaymentFragmentCompletedOperationCommission);
        TextView completedOperationDetail = view.findViewById(R.id.confirmedPaymentFragmentCompletedOperationDetail);
        confirmedPaymentFragmentTemplateName = view.findViewById(R.id.confirmedPaymentFragmentTemplateName);

        if (completedOperation != null && !completedOperation.isEmpty()) {
            if (completedOperation.getAmount() != null) {
                Currency currency = completedOperation.getCurrency();
                // The absolute value is shown, with the currency's decimals or 2 when the currency
                // is missing; for example an amount of -1500.5 is formatted from 1500.5.
                String sum = NumberUtils.formatAnySum(Math.abs(completedOperation.getAmount().doubleValue()),
                        (currency == null) ? 2 : currency.getRoundDecimals());
                completedOperationAmount.setSmallCurrency(true);
                completedOperationAmount.setTextWithSum(sum, currency);
                // A failed operation shows the amount greyed out with a cross line over it.
                if (completedOperation.getState() == CompletedOperation.State.FAILED) {
                    completedOperationAmount.setTextColor(getResources().getColor(R.color.text_9397A1));
                    view.findViewById(R.id.confirmedPaymentFragmentCrossLine).setVisibility(View.VISIBLE);
                }
            }

            // For an FpsFragment target a null or zero commission both read as not charged; for
            // other targets null hides the view, zero reads as not charged, and any other value is
            // formatted in the commission currency.
            if (target instanceof FpsFragment && (completedOperation.getCommission() == null ||
                    NumberUtils.isZero(completedOperation.getCommission())))
                completedOperationCommission.setText(R.string.pay_commission_is_not_charged);
            else {
                if (completedOperation.getCommission() == null) {
                    completedOperationCommission.setVisibility(View.GONE);
                    completedOperationCommission.setText(null);
                } else {
                    if (NumberUtils.isZero(completedOperation.getCommission())) {
                        completedOperationCommission.setText(R.string.pay_commission_is_not_charged);
                    } else {
                        Currency currency = completedOperation.getCurrencyCommission();
                        String sum = NumberUtils.formatAnySum(completedOperation.getCommission(), (currency == null) ? 2 : currency.getRoundDecimals());
                        completedOperationCommission.setTextWithSum(getString(R.string.pay_commission, sum), currency);
                    }
                }
            }

            completedOperationDetail.setText(StringUtils.join(completedOperation.getType(), completedOperation.getAbonent()));

            if (completedOperation.isByTemplate()) {
                confirmedPaymentFragmentTemplateName.setText(completedOperation.getTemplateName());
            }

            // For SaveContact targets the phone is saved and saved contacts reloaded when
            // User.USER_PHONE is empty or when neither number contains the other; for example user
            // 79001234567 and target 9001234567 overlap, so nothing is saved.
            if (target instanceof SaveContact) {
                String phoneNumber = ((SaveContact) target).getPhoneNumber();
                String number = User.USER_PHONE;
                if (TextUtils.isEmpty(number)) {
                    confirmedPaymentFragmentViewModel.savePhoneNumber(phoneNumber);
                    // getDimension returns pixels as a float, cast down to int for
                    // retriveSavedContacts.
                    fpsPaymentsViewModel.retriveSavedContacts(FakturaApp.getAppContext(), (int) getResources().getDimension(R.dimen.padding_56));
                } else if (!number.contains(phoneNumber) && !phoneNumber.contains(number)) {
                        confirmedPaymentFragmentViewModel.savePhoneNumber(phoneNumber);
                        fpsPaymentsViewModel.retriveSavedContacts(FakturaApp.getAppContext(), (int) getResources().getDimension(R.dimen.padding_56));
                }
            }
        } else {
            completedOperationAmount.setVisibility(View.GONE);
            completedOperationCommission.setVisibility(View.GONE);
            completedOperationDetail.setVisibility(View.GONE);
        }
    }

    private void createActionButtons(View view) {
        View sendButton = view.findViewById(R.id.confirmedPaymentFragmentSendButton);
        // The send button shows only when a printed form can be sent; its click opens the email
        // dialog for the order id.
        sendButton.setVisibility(completedOperation.isCanSendPrintedForm() ? View.VISIBLE : View.GONE);
        sendButton.setOnClickListener(this);

        favoriteButton = view.findViewById(R.id.confirmedPaymentFragmentFavoriteButton);
        // Favorite rules: shown when the operation can be saved as a template; if it was made by
        // template it is only marked as in templates; for a PaymentFragment target it is hidden
        // after another card, otherwise shown when an order id exists and the form's template
        // settings control is visible.
        if (completedOperation.isCanSaveTemplate()) {
            favoriteButton.setVisibility(View.VISIBLE);
            favoriteButton.setOnClickListener(this);
        } else if (completedOperation.isByTemplate()) {
            alreadyInTemplates = true;
        } else if (target instanceof PaymentFragment) {
            Bundle arguments = getArguments();
            boolean usedOtherCard = arguments != null ? arguments.getBoolean(USED_OTHER_CARD) : false;
            if (usedOtherCard) {
                favoriteButton.setVisibility(View.GONE);
            } else {
                TemplateSettingsControl templateSettingsControl = ((PaymentFragment) target).getTemplateSettingsControl();
                if (completedOperation.getOrderId() != null && templateSettingsControl != null &&
                        templateSettingsControl.getVisibility() == View.VISIBLE) {
                    favoriteButton.setVisibility(View.VISIBLE);
                    favoriteButton.setOnClickListener(this);
                }
            }
        }

        View makeRegularButton = view.findViewById(R.id.confirmedPaymentFragmentMakeRegularButton);
        makeRegularButton.setOnClickListener(this);
        makeRegularButton.setVisibility(completedOperation.isCanChangeSchedule() ? View.VISIBLE : View.GONE);

        // Kept hidden, yet wired to clearRateFlag in onClick.
        View clearRateFlagButton = view.findViewById(R.id.confirmedPaymentFragmentClearRateFlagButton);
        clearRateFlagButton.setVisibility(View.GONE);
        clearRateFlagButton.setOnClickListener(this);
    }

    private void createCrossServiceList(View view) {
        List<CrossServiceState> crossServiceStates = completedOperation.getCrossServiceStates();
        if (crossServiceStates != null && !crossServiceStates.isEmpty()) {
            RecyclerView crossServiceList = view.findViewById(R.id.crossServicesList);
            crossServiceList.setVisibility(View.VISIBLE);
            CrossServiceAdapterOnCompletedScreen crossServiceAdapter = new CrossServiceAdapterOnCompletedScreen();
            crossServiceList.setAdapter(crossServiceAdapter);
            crossServiceList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            // Reached only for a non-empty list; setItems takes an ArrayList, so the list is cast
            // to that type.
            crossServiceAdapter.setItems((ArrayList<CrossServiceState>) crossServiceStates);
        }
    }

    @Override
    public ProgressDialogListener getRequestListener(ProgressDialogViewState progressDialogViewState) {
        // Runs on the response: it hides the favorite button, marks the operation as in templates,
        // and keeps the saved template's order id and name from "op_inf"; when the click asked for
        // a regular payment it then fetches templates.
        return new ProgressDialogListener<ConfirmedPaymentFragment>(this, progressDialogViewState) {
            @Override
            public void setBundle(Bundle bundle) {

                favoriteButton.setVisibility(View.GONE);
                alreadyInTemplates = true;

                CompletedOperation savedTemplate = bundle.getParcelable("op_inf");
                if (savedTemplate != null) {
                    templateOrderId = savedTemplate.getOrderId();
                    confirmedPaymentFragmentTemplateName.setText(savedTemplate.getTemplateName());
                }

                if (fragment.needMakeRegular) {
                    fragment.checkMakeRegular();
                }
            }
        };
    }

    @Override
    public boolean isFullScreen() {
        // Full-screen only when the target's screen snapshot was captured.
        return bitmap != null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (bitmap == null) {
            // Without a snapshot the toolbar padding check waits 5 ms on a Handler bound to the
            // calling thread's looper; with one it runs at once.
            new Handler().postDelayed(() -> checkBg(view), 5);
        } else {
            checkBg(view);
        }
    }

    private void checkBg(View view) {
        if (view != null) {
            // Requires the hosting activity to be a BaseActivity, since it is cast without a
            // check.
            UiUtils.checkToolbarPadding((BaseActivity) getActivity(), this);
        }
    }

    @Override
    public void setTitle() {
        setTitle(R.string.empty);
    }

    @Override
    public void onClick(View v) {
        // Any id not listed, including the success button, leaves the screen through
        // exitFromScreen.
        switch (v.getId()) {
            case R.id.confirmedPaymentFragmentFavoriteButton:
                // Clearing the flag stops the save listener from chaining into the regular-payment
                // flow.
                needMakeRegular = false;
                showDialog(CreateTemplateNameDialog.newInstance(completedOperation.getOrderId(), this));
                break;
            case R.id.confirmedPaymentFragmentClearRateFlagButton:
                clearRateFlag();
                break;
            case R.id.confirmedPaymentFragmentMakeRegularButton:
                // If the operation is already a template the templates are fetched at once;
                // otherwise it is saved first through the dialog and the listener continues
                // because the flag is now true.
                needMakeRegular = true;
                if (alreadyInTemplates) {
                    checkMakeRegular();
                } else {
                    showDialog(CreateTemplateNameDialog.newInstance(completedOperation.getOrderId(), this));
                }
                break;
            case R.id.confirmedPaymentFragmentSendButton:
                if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                    // Sends the order id under the "orderId" key and shows the dialog on the
                    // activity's fragment manager.
                    SendPrintedFormByEmailDialog.newInstance("orderId", completedOperation.getOrderId())
                            .show(getActivity().getSupportFragmentManager(), "up");
                }
                break;
            default:
                exitFromScreen();
        }
    }

    @Override
    public boolean customBackBehaviour() {
        // When the rate screen is due, back is consumed and routed through exitFromScreen;
        // otherwise the activity is pressed back backStepCount times, skipped while the fragment
        // still needs one more back-stack step. Example: a count of 2 runs the loop twice and
        // leaves -1.
        if(needRateApplication()){
            exitFromScreen();
            return true;
        } else {
            FragmentActivity activity = getActivity();
            while (backStepCount-- > 0) {
                if (activity != null && !isNeedOneMoreBackStack()) {
                    activity.onBackPressed();
                }
            }

            return false;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The single close button is handled in onOptionsItemSelected, which routes to
        // exitFromScreen like the success button.
        inflater.inflate(R.menu.menu_only_with_close_button, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.close_btn) {
            exitFromScreen();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void checkMakeRegular() {
        // The listener forwards the returned templates to goToRegularScreen.
        GetTemplatesRequest request = new GetTemplatesRequest();
        request.addListener(new GetTemplatesRequestListener(this));
        sendRequest(request);
    }

    protected static class GetTemplatesRequestListener extends OverContentRequestListener<ConfirmedPaymentFragment> {
        GetTemplatesRequestListener(ConfirmedPaymentFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle bundle) {
            // The list comes from the bundle under this key; goToRegularScreen searches it by
            // order id.
            ArrayList<Template> listTemplates = bundle.getParcelableArrayList("com.ftc.faktura.extra.TemplateResponse");
            fragment.goToRegularScreen(listTemplates);
        }

    }

    private void goToRegularScreen(ArrayList<Template> array) {
        // Searches by the operation's own order id when it was made by template, otherwise by the
        // id kept from the save response.
        Template template = UtilsKt.findTemplateByOrderId(array,
                completedOperation.isByTemplate() ? completedOperation.getOrderId() : templateOrderId);
        // A missing template, missing settings or a schedule that cannot change shows a validation
        // error and stops here.
        if (template == null || template.getSettings() == null || !template.getSettings().isCanChangeSchedule()) {
            showValidateError(getString(R.string.edit_autopayment_disabled));
            return;
        }
        final TemplateServiceSettings data = TemplateServiceSettings.fromTemplate(template);
        // The regular-payment data starts with auto-pay active, and the new screen targets this
        // fragment with its container id as request code.
        data.setAutoPayActive(true);

        Fragment fragment = RegularPayFragment.newInstance(data);
        fragment.setTargetFragment(this, getId());

        innerClick(fragment);
    }

    private void increaseTriggerNumber(){
        SharedPreferences prefs = FakturaApp.getPrefs();
        // Reads, increments and writes back; apply saves asynchronously. Example: a stored 0
        // becomes 1, and a missing key counts as 0.
        int trigger = prefs.getInt(TRIGGER_NUMBER_KEY, 0);
        prefs.edit().putInt(TRIGGER_NUMBER_KEY, ++trigger).apply();
        alreadyTriggered = true;
    }

    private void exitFromScreen(){
        // Before the rate screen, two back-stack entries are popped, plus one more for each
        // back-stack flag set on the target.
        if(needRateApplication()){
            FragmentManager fm = getFragmentManager();
            if(fm != null) {
                fm.popBackStack();
                fm.popBackStack();
            }
            if(target != null && target.isNeedOneMoreBackStack()){
                fm.popBackStack();
            }
            if(target != null && target.isNeedOneMoreBackStackConfirm()){
                fm.popBackStack();
            }
            goToRateApplicationScreen();
        } else {
            onBackPressed();
        }
    }

    // Rate screen is offered once enough operations were made, not more often than weekly,
    // unless the user already rated or declined it too many times for this version
    private boolean needRateApplication(){
        SharedPreferences prefs = FakturaApp.getPrefs();
        int trigger = prefs.getInt(TRIGGER_NUMBER_KEY, 0);
        BankSettings selectedBankSettings = BanksHelper.getSelectedBankSettings();
        Integer gatherFeedbackSkipActionNumber = selectedBankSettings != null ? selectedBankSettings.getGatherFeedbackSkipActionNumber() : null;
        boolean alreadyRated = prefs.getBoolean(ALREADY_RATED_KEY, false) ;
        boolean haveNoMoreShowRateScreenForAnnoyance = prefs.getBoolean(NO_MORE_SHOW_RATE_SCREEN_FOR_ANNOYANCE_VERSION_KEY, false)
                                                       && "4.5.0".equals(prefs.getString(ANNOYANCE_VERSION_KEY, "0"));
        // The gap between now and the last suggestion, both in epoch millis, decides whether a
        // week has passed.
        long currentTimeWhenRateScreen = Calendar.getInstance().getTime().getTime();
        long timeInBDWhenRateScreen = prefs.getLong(DATE_WHEN_SUGGEST_RATE_APPLICATION_KEY, 0L);
        boolean isNeedToday = currentTimeWhenRateScreen - timeInBDWhenRateScreen > MILLISECONDS_IN_WEEK ;
        // A null skip number from the bank settings disables the screen. Example: skip 3, trigger
        // 3, never rated, not blocked, last shown 8 days ago gives true; 6 days ago gives false.
        return gatherFeedbackSkipActionNumber != null && !haveNoMoreShowRateScreenForAnnoyance && !alreadyRated && trigger >= gatherFeedbackSkipActionNumber && isNeedToday;
    }

    private void goToRateApplicationScreen(){
        // The time and the counter are written before the screen opens, so the next check already
        // sees this showing.
        saveTimeWhenGoToRateScreen();
        saveNumberWhenGoToRateScreen();
        Fragment fragment = new RateApplicationFragment();
        addToBackStack(fragment, null);
    }

    private void saveTimeWhenGoToRateScreen(){
        Date date = Calendar.getInstance().getTime();
        long milliseconds = date.getTime();
        FakturaApp.getPrefs().edit().putLong(DATE_WHEN_SUGGEST_RATE_APPLICATION_KEY, milliseconds).apply();
    }

    private void saveNumberWhenGoToRateScreen(){
        SharedPreferences prefs = FakturaApp.getPrefs();
        // A missing key reads as 0, so the first showing stores 1.
        int counter = prefs.getInt(WAS_ON_RATE_SCREEN_NUMBER_KEY, 0);
        counter++;
        prefs.edit().putInt(WAS_ON_RATE_SCREEN_NUMBER_KEY, counter).apply();
        if(counter >= DEGREE_OF_ANNOYANCE){
            // The flag and the version string are written together; needRateApplication blocks
            // only when both are set and the string equals this same literal.
            prefs.edit().putBoolean(NO_MORE_SHOW_RATE_SCREEN_FOR_ANNOYANCE_VERSION_KEY, true).apply();
            prefs.edit().putString(ANNOYANCE_VERSION_KEY, "4.5.0").apply();
        }
    }

    private void clearRateFlag(){
        SharedPreferences prefs = FakturaApp.getPrefs();
        // Resets all rate state to its starting values in one apply, except the trigger, which is
        // set to 1 rather than 0.
        prefs.edit().putLong(DATE_WHEN_SUGGEST_RATE_APPLICATION_KEY, 0L)
                .putBoolean(ALREADY_RATED_KEY, false)
                .putBoolean(NO_MORE_SHOW_RATE_SCREEN_FOR_ANNOYANCE_VERSION_KEY, false)
                .putInt(TRIGGER_NUMBER_KEY, 1)
                .putInt(WAS_ON_RATE_SCREEN_NUMBER_KEY, 0)
                .putString(ANNOYANCE_VERSION_KEY, "0").apply();
    }

    /**
     * Marks the activity-scoped payment-for-services state as paid when the target's arguments
     * carry the from-services flag; once hasPaid is true it is not set again.
     */
    private void sendPaidEvent() {
        if (target != null) {
            PaymentForServicesViewModel paymentForServicesViewModel =
                    ViewModelProviders.of(requireActivity()).get(PaymentForServicesViewModel.class);
            Bundle bundle = target.getArguments();
            if (bundle != null && bundle.getBoolean("is_from_payment_for_services", false)
                    && !paymentForServicesViewModel.getPaymentForServicesEventState().getHasPaid()) {
                paymentForServicesViewModel.getPaymentForServicesEventState().setHasPaid(true);
            }
        }
    }
}
