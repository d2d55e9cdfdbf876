/*
 * Screen where the user enters a recipient phone number and starts a transfer. The button
 * validates the number and sends FindUserByPhoneRequest. On success, FindUserListener shows
 * ChoosePhoneTransferDialog, and choosePhoneTransfer then opens the FPS screen or the in-bank
 * transfer screen. Error codes -101 and 10 skip the dialog and go straight to the FPS screen. The
 * fragment also acts as a permission host and fills a text control from a picked contact.
 */
package ru.taltavia.faktura.multibank.ui.fragment.phone_transfer

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.FindUserByPhoneRequest
import ru.taltavia.faktura.multibank.datamanager.ContactsHelper
import ru.taltavia.faktura.multibank.model.forms.Field
import ru.taltavia.faktura.multibank.model.forms.MaskControl
import ru.taltavia.faktura.multibank.model.forms.TextboxControl
import ru.taltavia.faktura.multibank.model.forms.Validator
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.TransferByPhoneFragment
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.FpsFragment
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.PermissionUtils
import ru.taltavia.faktura.multibank.util.PermissionUtils.HostControl
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.network.request.Request

class PhoneTransferFragment : DataDroidFragment(), PermissionUtils.Host, ChoosePhoneTransferDialog.Callback {
    /**
     * Null until actionWithPerms runs. The permission callbacks and onActivityResult read it.
     */
    private var hostControl: HostControl? = null
    private var viewState: ViewState? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_phone_transfer, container, false)
    }

    override fun getViewState(): ViewStateInterface? = viewState

    override fun setTitle() = setTitle(R.string.phone_transfer)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewState = ViewState(view, savedInstanceState, false)

        requireView().findViewById<Button>(R.id.btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The REQUIRED validator set below makes an empty number fail here, so no request
                // is sent.
                if (requireView().findViewById<MaskControl>(R.id.phone_control).validate()) {
                    // The listener keeps this fragment so it can show the choice dialog and supply
                    // the number.
                    sendRequest(FindUserByPhoneRequest(requireView().findViewById<MaskControl>(R.id.phone_control).value).addListener(FindUserListener(this@PhoneTransferFragment)))
                }
            }
        })

        requireView().findViewById<ImageButton>(R.id.back_phone_transfer).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })

        val field = Field.newPhone("phoneNumber", R.string.payee_phone, false)
        field.addValidator(Validator(Validator.ValidatorType.REQUIRED, null, getString(R.string.enter_recipient_phone)))
        requireView().findViewById<MaskControl>(R.id.phone_control).field = field
        requireView().findViewById<MaskControl>(R.id.phone_control).fragment = this
        // The field with its validator must be set on the control before validate() is first
        // called from the button.
        requireView().findViewById<MaskControl>(R.id.phone_control).setNeedPastePhoneNumber(true)
    }

    /**
     * For codes -101 and 10 this returns showFpsFragment's true. Any other code returns whatever
     * super decides.
     */
    override fun showCustomErrorDialog(ex: CustomRequestException, request: Request, typeListener: Int): Boolean {
        // Both error codes redirect the transfer to the FPS screen
        return when (ex.errorCode) {
            -101 -> showFpsFragment()
            10 -> showFpsFragment()
            else -> super.showCustomErrorDialog(ex, request, typeListener)
        }
    }

    /**
     * Hides the keyboard, then replaces the current fragment with FpsFragment, passing the
     * control's number after ContactsHelper normalizes it.
     */
    private fun showFpsFragment(): Boolean {
        UiUtils.hideKeyboard(fragment.activity)
        replaceLastFragment(FpsFragment.newInstance(ContactsHelper.normalizeNumber(requireView().findViewById<MaskControl>(R.id.phone_control).value), false))
        return true
    }

    fun actionWithPerms(hostControl: HostControl) {
        FakturaApp.crashlytics.log("actionWithPerms in PhoneTransferFragment")
        // Stored before the call, because getPermission, getDeniedText and action all read this
        // field.
        this.hostControl = hostControl
        PermissionUtils.safeCalledAction(this)
    }

    override fun getPermission(): String? {
        // Throws if called before actionWithPerms has set hostControl. By contrast, getDeniedText
        // falls back to R.string.empty.
        return hostControl!!.permission
    }

    override fun getDeniedText(): Int {
        return if (hostControl != null) {
            hostControl!!.deniedText
        } else R.string.empty
    }

    override fun action() {
        if (hostControl != null) {
            // Does nothing when no control has been registered.
            hostControl!!.action()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        FakturaApp.crashlytics.log("PhoneTransferFragment onActivityResult() called with: requestCode = $requestCode, resultCode = $resultCode, data = $data")
        // Only OK results of the contact pick with a non-null data URI are read. All other results
        // go straight to super.
        if (resultCode == Activity.RESULT_OK && requestCode == TextboxControl.CONTACT_REQUEST_CODE && data != null && data.data != null) {
            var cursor: Cursor? = null
            try {
                // NUMBER is the first column in the projection, so getString(0) below reads the
                // phone number.
                cursor = activity!!.contentResolver.query(data.data!!, arrayOf(
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                ), null, null, null)
                // The number is written only when the first row exists and the registered control
                // is a TextboxControl. Otherwise the picked contact is ignored.
                if (cursor != null && cursor.moveToFirst() && hostControl is TextboxControl) {
                    val number = cursor.getString(0)
                    FakturaApp.crashlytics.log("PhoneTransferFragment onActivityResult() all right? number is - $number")
                    (hostControl as TextboxControl?)!!.value = number
                }
            } catch (e: Exception) {
                // Any query failure is logged and recorded, not rethrown, so the control keeps its
                // previous value.
                FakturaApp.crashlytics.log("PhoneTransferFragment onActivityResult() exeption!! - " + e.message)
                FakturaApp.crashlytics.recordException(RuntimeException("DROID-11948"))
            } finally {
                // The cursor is closed in finally so it is released on both success and failure.
                cursor?.close()
            }
        }
        // super runs for every result, including the contact results handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun getFragment(): PhoneTransferFragment {
        return this
    }

    /**
     * Typed against DataDroidFragment so that both this fragment and PaymentsWithTemplatesFragment
     * can use it. The branches below depend on the concrete type.
     */
    class FindUserListener(private val dataDroidFragment: DataDroidFragment) : OverContentRequestListener<DataDroidFragment>(dataDroidFragment) {

        override fun setBundle(bundle: Bundle?) {
            // The dialog opens only when the response bundle has a "saved_bundle_data" string.
            // Without it, the keyboard is hidden and nothing else happens.
            val bundleData = bundle?.getString("saved_bundle_data")
            UiUtils.hideKeyboard(fragment.activity)
            var dialogFragment: ChoosePhoneTransferDialog? = null
            if (bundleData != null && dataDroidFragment is PhoneTransferFragment) {
                // Here the number comes from the phone control. For PaymentsWithTemplatesFragment
                // it comes from numberFromContacts. A null number in either case becomes "".
                dialogFragment = ChoosePhoneTransferDialog.newInstance(dataDroidFragment.requireView().findViewById<MaskControl>(R.id.phone_control).value ?: "", dataDroidFragment)
            } else if (bundleData != null && dataDroidFragment is PaymentsWithTemplatesFragment) {
                dialogFragment = ChoosePhoneTransferDialog.newInstance(dataDroidFragment.numberFromContacts ?: "", dataDroidFragment)
            }
            // If the fragment has no fragment manager, for example after detaching, the dialog is
            // not shown.
            if (dialogFragment != null && fragment != null && fragment.fragmentManager != null) {
                dialogFragment.show(fragment.fragmentManager!!, ChoosePhoneTransferDialog.CHOOSE_PHONE_TRANSFER_DIALOG_SHOW_KEY)
            }
        }

    }

    companion object {
        @JvmStatic
        fun newInstance(): PhoneTransferFragment {
            val argument = Bundle()
            // Every instance is created with "without_backstack" set to true.
            argument.putBoolean("without_backstack", true)
            val fragment = PhoneTransferFragment()
            fragment.arguments = argument

            return fragment
        }
    }

    /**
     * Called by the dialog. The outside-bank choice (isFps = true) opens FpsFragment with its last
     * flag true. The inside-bank choice opens TransferByPhoneFragment with the same number.
     */
    override fun choosePhoneTransfer(phoneNumber: String, isFps: Boolean) {
        if (isFps) {
            innerClick(FpsFragment.newInstance(phoneNumber, false, true))
        } else {
            innerClick(TransferByPhoneFragment.newInstance(phoneNumber))
        }
    }
}
