/*
 * The host opens the sheet with newInstance. A tap on one of the two rows sends the stored number
 * and an isFps flag to the target fragment, then dismisses the sheet.
 */
package ru.taltavia.faktura.multibank.ui.fragment.phone_transfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.taltavia.faktura.multibank.R

/**
 * Bottom sheet offering two transfer routes for one phone number. Either choice reports the number
 * back through callback and then closes the sheet. The number is kept in the arguments and the
 * callback is the target fragment, so the sheet is recreated with both.
 */
class ChoosePhoneTransferDialog : BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * A missing number becomes an empty string. A missing arguments bundle makes requireArguments
     * throw instead.
     */
    private val phoneNumber: String get() = requireArguments().getString(PHONE_NUMBER) ?: ""
    /**
     * The cast throws if no target fragment is set or the target does not implement Callback.
     */
    private val callback: Callback get() = targetFragment as Callback

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_choose_phone_transfer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<LinearLayout>(R.id.inside_bank_transfer).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.outside_bank_transfer).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // The clicked view is compared by identity with the two rows. The outside-bank row sends
        // isFps = true and the inside-bank row sends false. Any other view does nothing.
        if (view == requireView().findViewById<LinearLayout>(R.id.outside_bank_transfer)) {
            callback.choosePhoneTransfer(phoneNumber, true)
            // The callback runs before dismiss, so the host handles the choice while the sheet is
            // still attached.
            dismiss()
        } else if (view == requireView().findViewById<LinearLayout>(R.id.inside_bank_transfer)) {
            callback.choosePhoneTransfer(phoneNumber, false)
            dismiss()
        }
    }

    fun interface Callback {
        fun choosePhoneTransfer(phoneNumber: String, isFps: Boolean)
    }

    companion object {
        const val CHOOSE_PHONE_TRANSFER_DIALOG_SHOW_KEY = "choose_phone_transfer_dialog"
        private const val PHONE_NUMBER = "phone_number"

        @JvmStatic
        fun newInstance(phoneNumber: String, callback: Callback): ChoosePhoneTransferDialog {
            return ChoosePhoneTransferDialog().apply {
                arguments = Bundle().apply { putString(PHONE_NUMBER, phoneNumber) }
                // The callback must be a Fragment, or this cast throws. The request code 0 is not
                // read anywhere in this class.
                setTargetFragment(callback as Fragment, 0)
            }
        }
    }
}
