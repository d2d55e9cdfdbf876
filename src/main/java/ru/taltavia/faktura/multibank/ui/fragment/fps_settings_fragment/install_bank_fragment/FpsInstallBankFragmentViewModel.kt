/*
 * Turns the stored FPS phone number and account list straight into LiveData for the bank page.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.install_bank_fragment

import ru.taltavia.faktura.multibank.ext.toLiveData
import ru.taltavia.faktura.multibank.storage.IFpsAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IFpsPhoneNumberInteractor

/**
 * The bank page's values, as the FPS settings screen stored them.
 */
class FpsInstallBankFragmentViewModel(
    private val fpsPhoneNumberInteractor: IFpsPhoneNumberInteractor,
    private val fpsAccountListInteractor: IFpsAccountListInteractor
) : IFpsInstallBankFragmentViewModel {

    /**
     * Return types are inferred from toLiveData and must match the interface's LiveData types.
     */
    override fun phoneNumberData() = fpsPhoneNumberInteractor.get().toLiveData()

    override fun accountListData() = fpsAccountListInteractor.get().toLiveData()
}
