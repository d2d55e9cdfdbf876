/*
 * Contract for the confirmed payment screen: the right-rate flag, and saving a phone.
 */
package ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment

import androidx.lifecycle.LiveData

interface IConfirmedPaymentFragmentViewModel {
    fun isRightRateScenarioData(): LiveData<Boolean>

    fun savePhoneNumber(phone: String)
}
