/*
 * Gives the confirmed payment screen the right-rate scenario flag as LiveData and keeps the list
 * of saved transfer phones through its interactor.
 */
package ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment

import androidx.lifecycle.LiveData
import ru.taltavia.faktura.multibank.ext.toLiveData
import ru.taltavia.faktura.multibank.storage.IPhoneTransferSaveInteractor
import ru.taltavia.faktura.multibank.storage.IRightScenarioRateInteractor

class ConfirmedPaymentFragmentViewModel(private val rightScenarioRateInteractor: IRightScenarioRateInteractor,
                                        private val phoneTransferSaveInteractor: IPhoneTransferSaveInteractor) : IConfirmedPaymentFragmentViewModel {

    override fun isRightRateScenarioData(): LiveData<Boolean> = rightScenarioRateInteractor.get().toLiveData()

    /**
     * The phone goes first among the saved ones; a phone saved before is not saved twice.
     */
    override fun savePhoneNumber(phone: String) {
        // blockingFirst waits on the calling thread for the interactor's first list. For example,
        // with [B, C] saved, saving A stores [A, B, C], and saving B changes nothing.
        val phones = phoneTransferSaveInteractor.get().blockingFirst()
        if (phone !in phones) {
            phoneTransferSaveInteractor.update(listOf(phone) + phones)
        }
    }
}
