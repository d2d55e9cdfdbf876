/*
 * Passes each settings value the fragment receives to its own interactor, with one interactor for
 * the phone number, one for the default account and one for the account list. It holds no other
 * state.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment

import ru.taltavia.faktura.multibank.storage.IFpsAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IFpsDefaultAccountInteractor
import ru.taltavia.faktura.multibank.storage.IFpsPhoneNumberInteractor

class FpsSettingsFragmentViewModel(
    private val fpsPhoneNumberInteractor: IFpsPhoneNumberInteractor,
    private val fpsDefaultAccountInteractor: IFpsDefaultAccountInteractor,
    private val fpsAccountListInteractor: IFpsAccountListInteractor,
) :
    IFpsSettingsFragmentViewModel {

    override fun updateFpsPhoneNumber(phoneNumber: String) {
        this.fpsPhoneNumberInteractor.update(phoneNumber)
    }

    override fun updateFpsDefaultAccount(defaultAccount: String) {
        this.fpsDefaultAccountInteractor.update(defaultAccount)
    }

    /**
     * The list is handed over as received.
     */
    override fun updateFpsAccountList(accountList: List<String>) {
        this.fpsAccountListInteractor.update(accountList)
    }
}
