/*
 * A payments screen that titles itself with the payments string and supplies no view state for
 * progress. When the phone-transfer dialog reports a choice, it opens either the FPS screen or the
 * transfer-by-phone screen for that number.
 */
package ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.TransferByPhoneFragment
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.FpsFragment
import ru.taltavia.faktura.multibank.ui.fragment.phone_transfer.ChoosePhoneTransferDialog
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface

/**
 * Payments and templates; a number taken from the contacts is offered both transfer routes.
 */
class PaymentsWithTemplatesFragment : DataDroidFragment(), ChoosePhoneTransferDialog.Callback {
    var numberFromContacts: String? = null

    /**
     * Null here: this screen gives its base class no view state to show progress with.
     */
    override fun getViewState(): ViewStateInterface? = null

    override fun setTitle() {
        setTitle(R.string.payments)
    }

    override fun choosePhoneTransfer(phoneNumber: String, isFps: Boolean) {
        // The FPS route gets the number with the flags false and true; the other route takes the
        // number alone.
        innerClick(if (isFps) FpsFragment.newInstance(phoneNumber, false, true) else TransferByPhoneFragment.newInstance(phoneNumber))
    }
}
