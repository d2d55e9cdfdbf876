/*
 * Passes each login reply on to the shared login-response storage. Anything subscribed to that
 * storage then receives the new value.
 */
package ru.taltavia.faktura.multibank.ui.activity

import ru.taltavia.faktura.multibank.executor.IClearDataInteractor
import ru.taltavia.faktura.multibank.model.LoginResponse
import ru.taltavia.faktura.multibank.storage.ICurrentScreenTagInteractor
import ru.taltavia.faktura.multibank.storage.ILoggedInteractor
import ru.taltavia.faktura.multibank.storage.ILoginResponseInteractor
import ru.taltavia.faktura.multibank.storage.INewToolbarVisibilityInteractor
import ru.taltavia.faktura.multibank.storage.ISelectedBankNameInteractor

class BaseActivityViewModel(
    newToolbarVisibilityInteractor: INewToolbarVisibilityInteractor,
    currentScreenTagInteractor: ICurrentScreenTagInteractor,
    loggedInteractor: ILoggedInteractor,
    private val loginResponseInteractor: ILoginResponseInteractor,
    selectedBankNameInteractor: ISelectedBankNameInteractor,
    clearDataInteractor: IClearDataInteractor
) : IBaseActivityViewModel {
    /**
     * BaseActivity.onLogin calls this before it shows the phone transfer screen. The fragment
     * transaction commits later, so the reply is already stored when that screen is created.
     */
    override fun updateLoginResponse(response: LoginResponse) {
        loginResponseInteractor.update(response)
    }
}
