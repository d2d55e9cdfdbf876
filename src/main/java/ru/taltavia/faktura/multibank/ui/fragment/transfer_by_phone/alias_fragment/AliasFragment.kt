/*
 * Shows the user's phone alias and lets them link it to one of their cards, change that card or
 * disable the alias. initUi binds every view model LiveData to the views under a fresh per-run
 * lifecycle owner and then asks the view model for alias data. SetAliasRequest and
 * DeleteAliasRequest go out through sendRequest, and their listeners call back into the fragment.
 * A successful delete, or closing the success dialog after a set, leads to getAlias, which runs
 * initUi again. cardId holds the user's pick and activeCardId the card the alias data reports as
 * active; the cancel button copies the latter back over the former.
 */
package ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.alias_fragment

import android.os.Bundle
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import kotlinx.android.synthetic.main.alias_fragment.view.*
import org.koin.android.ext.android.inject
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.DeleteAliasRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.SetAliasRequest
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType
import ru.taltavia.faktura.multibank.model.forms.Callable
import ru.taltavia.faktura.multibank.model.forms.Field
import ru.taltavia.faktura.multibank.ui.UrlClickableSpan
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.onboarding.OnBoardingDialog
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.setVisibility

class AliasFragment : DataDroidFragment() {
    /**
     * Set only by the aliasPhoneData observer when the value is non-empty. The set and disable
     * handlers read it, so data must have arrived first, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var phoneNumber: String
    /**
     * Created in onCreateView and returned by getViewState, so it is null until a view exists,
     * hence the ?. calls.
     */
    private var viewState: ViewState? = null
    private val aliasFragmentViewModel: IAliasFragmentViewModel by inject()
    /**
     * Card chosen in the account control and sent with SetAliasRequest. It stays empty until the
     * user picks one, and cancel resets it.
     */
    private var cardId: String = ""
    /**
     * Card the alias data reports as active. Cancel restores the selection to it.
     */
    private var activeCardId: String = ""
    /**
     * Owner of the observers that the last initUi run added. The next run ends it, so a rebuild
     * leaves no earlier observers behind.
     */
    private var uiRunOwner: UiRunOwner? = null

    override fun onDestroy() {
        super.onDestroy()
        aliasFragmentViewModel.onDestroy()
    }

    override fun getViewState(): ViewStateInterface? {
        return viewState
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val fragmentView = inflater.inflate(R.layout.alias_fragment, container, false)
        viewState = ViewState(fragmentView, savedInstanceState, true)
        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initUi relies on requireView, so it can only run once the view exists.
        initUi()
    }

    /**
     * Runs again after every set or delete (through getAlias), so it first ends the earlier run's
     * observers and clears the view model selection, the checkbox and both card ids before
     * requesting fresh alias data.
     */
    private fun initUi() {
        uiRunOwner?.end()
        // The owner follows viewLifecycleOwner, so its observers also stop when the view is
        // destroyed, not only when the next run calls end().
        val owner = UiRunOwner(viewLifecycleOwner).also { uiRunOwner = it }
        // Content stays hidden until aliasData delivers a non-null value, whose observer calls
        // contentShow.
        viewState?.contentHide()
        aliasFragmentViewModel.changeCheckboxValue(false)
        aliasFragmentViewModel.selectCard("")

        requireView().aliasFragmentCheckBox.isChecked = false
        cardId = ""
        activeCardId = ""

        requireView().aliasFragmentPhoneField
                .setField(Field.newPhone("phone", R.string.alias_phone_description, false))
        // The phone field is display only. Its value comes from the aliasPhoneData observer.
        requireView().aliasFragmentPhoneField.apply {
            isEnabled = false
            editText.setTextColor(resources.getColor(R.color.text_B33D4047))
            hidePersonBtn()
            setSimpleMode()
        }

        // The parent is found by tag and may be null if no fragment carries that tag. It is handed
        // to the account control below.
        val parentFragment = activity?.supportFragmentManager?.findFragmentByTag("TransferByPhoneSettingsFragment") as DataDroidFragment?

        requireView().aliasFragmentAccount.apply {
            setFragment(parentFragment)
            setField(Field.newCombobox("", R.string.payment_to, AccountComboboxType.OWN_ACC_WRITE_ON, "", true, false))
        }

        // The account list is clickable only while the product list is non-empty.
        aliasFragmentViewModel.aliasProductListData().observe(owner, Observer {
            requireView().aliasFragmentAccount.apply {
                setCanClick(it.products.isNotEmpty())
                setAccountsInfo(it)
            }
        })
        requireView().aliasFragmentAccount.setAlias(true)
        requireView().aliasFragmentAccount.setCallable(object : Callable {
            // The account control calls this after a pick. The product id goes into cardId, and
            // the view model is told only when the id is not null.
            override fun methodToPass() {
                val accountControl = requireView().aliasFragmentAccount
                accountControl.getPayProduct()?.let { product ->
                    cardId = product.productId
                    product.productId?.let {
                        aliasFragmentViewModel.selectCard(it)
                    }
                }

            }
        })

        // When clickable, the click listeners are rebuilt. Otherwise the control is read-only.
        aliasFragmentViewModel.accountCanClickable().observe(owner, Observer {
            requireView().aliasFragmentAccount.apply {
                setCanClick(it)
                setReadOnly(!it)
                if(it == true) {
                    refreshClickListeners()
                }
            }
        })
        aliasFragmentViewModel.aliasButtonEnable().observe(owner, Observer {
            requireView().aliasFragmentButton.isEnabled = it
        })
        aliasFragmentViewModel.aliasButtonVisibility().observe(owner, Observer {
            requireView().aliasFragmentButton.setVisibility(it)
        })
        aliasFragmentViewModel.aliasCancelButtonVisibility().observe(owner, Observer {
            requireView().aliasFragmentCancelButton.setVisibility(it)
        })
        aliasFragmentViewModel.aliasDisableButtonVisibility().observe(owner, Observer {
            requireView().aliasFragmentDisableButton.setVisibility(it)
        })
        // A null or empty block leaves the text already shown in place.
        aliasFragmentViewModel.infoBlockData().observe(owner, Observer {
            if (it != null) {
                if (!it.getTopInfoBlock().isNullOrEmpty()) {
                    requireView().aliasFragmentTopInfoBlock.text = it.getTopInfoBlock()
                }
                if (!it.getBottomInfoBlock().isNullOrEmpty()) {
                    requireView().aliasFragmentBottomInfoBlock.text = it.getBottomInfoBlock()
                }
            }
        })
        // Null or empty values are ignored, so phoneNumber keeps any earlier value.
        aliasFragmentViewModel.aliasPhoneData().observe(owner, Observer {
            if (!it.isNullOrEmpty()) {
                phoneNumber = it
                requireView().aliasFragmentPhoneField.setValue(it)
            }
        })
        aliasFragmentViewModel.agreementBlockVisibility().observe(owner, Observer {
            requireView().aliasFragmentAgreementBlock.setVisibility(it)
        })
        aliasFragmentViewModel.isEditableScenarioData().observe(owner, Observer {
            if (it) {
                requireView().aliasFragmentAccount.changeDrawableForSpinner(R.drawable.abc_spinner_mtrl_am_alpha)
            } else {
                requireView().aliasFragmentAccount.changeDrawableForSpinner(R.drawable.ic_edit_account)
            }
        })
        // The active card becomes both activeCardId and the control's default, and this observer
        // alone reveals the content. If there is no active card, activeCardId keeps the "" set at
        // the top of initUi.
        aliasFragmentViewModel.aliasData().observe(owner, Observer {
            if (it != null) {
                it.getActiveCard()?.let { cardId ->
                    activeCardId = cardId
                }
                requireView().aliasFragmentAccount.setDefValue(it.getActiveCard())
                if (!it.getAgreement().isNullOrEmpty()) {
                    createAgreementText(it.getAgreement()!!)
                }
                viewState?.contentShow()
            }
        })

        aliasFragmentViewModel.progressData().observe(owner, Observer {
            if (it) {
                viewState?.progressShow()
            } else {
                viewState?.progressHide()
            }
        })

        // Code -505 opens a retry dialog tied to ALIAS_REQUEST_CODE, whose buttons reach
        // onPositiveButtonClicked and onCancelButtonClicked. Any other code shows the error screen
        // without a repeat button.
        aliasFragmentViewModel.customErrorData().observe(owner, Observer {
            viewState?.progressHide()
            if (it.errorCode == -505) {

                SimpleDialogFragment.createBuilder(this)
                        .setPositiveButtonText(R.string.action_replay)
                        .setTargetFragment(this, ALIAS_REQUEST_CODE)
                        .setMessage(R.string.server_error_code_1)
                        .show()
            } else {
                viewState?.setEmptyImage(R.drawable.ic_disable_alias)
                viewState?.setErrorShow(it.message)
                viewState?.hideRepeatButton()
            }
        })

        // Every observer is registered before this request, so its results reach the views through
        // them.
        aliasFragmentViewModel.getAlias()

        // setOnCheckedChangeListener replaces the earlier run's listener, so only one stays
        // attached.
        requireView().aliasFragmentCheckBox.setOnCheckedChangeListener { _, isChecked ->
            aliasFragmentViewModel.changeCheckboxValue(isChecked)
        }

        // Built once per run. Its button deletes the alias for phoneNumber, and the listener
        // reloads on success.
        val disableAliasOnBoardingDialog = OnBoardingDialog.newInstance(
                R.drawable.ic_disable_alias,
                R.string.disable_alias_onboarding_title,
                R.string.disable_alias_onboarding_description,
                R.string.disable_alias_onboarding_button_text,
                object : OnBoardingDialog.Callback{
                    override fun clickButton() {
                        val request = DeleteAliasRequest(phoneNumber)
                        request.addListener(DeleteAliasRequestListener(this@AliasFragment))
                        sendRequest(request)
                    }
                }
        )
        requireView().aliasFragmentDisableButton.setOnClickListener {
            fragmentManager?.let {
                disableAliasOnBoardingDialog.show(
                        it,
                        "disable_alias"
                )
            }
            // The set button stays disabled until aliasButtonEnable next emits.
            requireView().aliasFragmentButton.isEnabled = false
        }

        requireView().aliasFragmentCancelButton.setOnClickListener {
            // Reverts the control, the view model selection, the checkbox and cardId to the active
            // card, so a later set would resend the current card.
            requireView().aliasFragmentAccount.setDefValue(activeCardId)
            aliasFragmentViewModel.selectCard(activeCardId)
            aliasFragmentViewModel.changeCheckboxValue(false)
            requireView().aliasFragmentCheckBox.isChecked = false
            cardId = activeCardId
        }

        requireView().aliasFragmentButton.setOnClickListener{
            // Sends the phone with cardId. On success the listener shows the success dialog.
            val request = SetAliasRequest(phoneNumber, cardId)
            request.addListener(SetAliasRequestListener(this))
            sendRequest(request)
        }
    }

    /**
     * Retry of the -505 dialog asks the view model for alias data again without rebuilding the UI.
     * Other request codes return false and stay unhandled here.
     */
    override fun onPositiveButtonClicked(requestCode: Int, data: Bundle?): Boolean {
        return when (requestCode) {
            ALIAS_REQUEST_CODE -> {
                viewState?.progressShow()
                aliasFragmentViewModel.getAlias()
                true
            }
            else -> false
        }
    }

    /**
     * Declining the retry leaves the screen.
     */
    override fun onCancelButtonClicked(requestCode: Int): Boolean {
        return when(requestCode) {
            ALIAS_REQUEST_CODE -> {
                onBackPressed()
                true
            }
            else -> false
        }
    }

    /**
     * Parses the HTML and swaps each URLSpan for a UrlClickableSpan over the same range with the
     * same flags. For example, a link over characters 10–20 gets the new span on 10–20, and the
     * old span is removed. LinkMovementMethod lets the spans take taps.
     */
    private fun createAgreementText(text: String) {
        requireView().aliasAgreementText.text = UiUtils.getHtmlFromString(text)
        requireView().aliasAgreementText.movementMethod = LinkMovementMethod.getInstance()
        if (requireView().aliasAgreementText.text is Spannable) {
            val spannable = requireView().aliasAgreementText.text as Spannable
            for (span in requireView().aliasAgreementText.urls) {
                spannable.setSpan(UrlClickableSpan(span.url), spannable.getSpanStart(span), spannable.getSpanEnd(span), spannable.getSpanFlags(span))
                spannable.removeSpan(span)
            }
        }
    }

    /**
     * Shows progress and then rebuilds through initUi. The progressData observer hides the
     * progress again.
     */
    private fun getAlias() {
        viewState?.progressShow()
        initUi()
    }

    /**
     * Pressing the button or cancelling the dialog both reload through getAlias. The cancel
     * listener returns true.
     */
    private fun showSuccessOnBoardingDialog() {
        val dialog = OnBoardingDialog.newInstance(
                R.drawable.ic_good_status,
                R.string.success_set_alias_onboarding_title,
                R.string.success_set_alias_onboarding_description,
                R.string.success_set_alias_onboarding_button_text,
                object : OnBoardingDialog.Callback {
                    override fun clickButton() {
                        getAlias()
                    }
                }
        )
        dialog.onCanceledListener {
            getAlias()
            return@onCanceledListener true
        }
        fragmentManager?.let { dialog.show(it, "success_set_alias") }
    }

    /**
     * Follows the view's lifecycle until end(), which destroys it and so removes its observers.
     */
    private class UiRunOwner(private val view: LifecycleOwner) : LifecycleOwner, LifecycleEventObserver {
        /**
         * A separate registry lets end() destroy the owner while the view lives on.
         */
        private val registry = LifecycleRegistry(this)

        init {
            // Adding the observer makes the view lifecycle replay its events up to its current
            // state. The registry catches up at once, so LiveData observers become active if the
            // view has started.
            view.lifecycle.addObserver(this)
        }

        override fun getLifecycle(): Lifecycle = registry

        /**
         * Each view event is mirrored, so the registry reaches DESTROYED together with the view.
         */
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) = registry.handleLifecycleEvent(event)

        fun end() {
            // Removing the observer first keeps later view events from reaching the registry after
            // it is destroyed. Setting DESTROYED makes LiveData drop every observer bound to this
            // owner.
            view.lifecycle.removeObserver(this)
            registry.currentState = Lifecycle.State.DESTROYED
        }
    }

    private class DeleteAliasRequestListener(fragment: AliasFragment) :
            OverContentRequestListener<AliasFragment>(fragment) {

        override fun setBundle(resultData: Bundle) {
            // A successful delete rebuilds the screen with fresh data.
            fragment.getAlias()
        }
    }

    private class SetAliasRequestListener(fragment: AliasFragment) :
            OverContentRequestListener<AliasFragment>(fragment) {

        override fun setBundle(resultData: Bundle) {
            // A successful set shows the success dialog, which then reloads.
            fragment.showSuccessOnBoardingDialog()
        }
    }

    private fun showSimpleDialog(message: Int) {
        // Built without setTargetFragment, so its buttons are not routed with ALIAS_REQUEST_CODE.
        SimpleDialogFragment.createBuilder(this)
                .setMessage(message)
                .setNegativeButtonText(0)
                .show()
    }

    companion object {
        /**
         * Links the -505 retry dialog to the two button callbacks above.
         */
        const val ALIAS_REQUEST_CODE = 2223
    }
}
