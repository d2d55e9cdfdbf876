/*
 * Wires the FPS install-bank fragment view model into Koin, fetching the phone number and FPS
 * account list interactors from the stored module when invoked.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IFpsAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IFpsPhoneNumberInteractor
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.install_bank_fragment.FpsInstallBankFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.install_bank_fragment.IFpsInstallBankFragmentViewModel

internal class FpsInstallBankFragmentViewModelFactory(private val thisModule: ModuleDefinition) :
    (ParameterList) -> IFpsInstallBankFragmentViewModel {
    /**
     * Lookups happen here, not in the constructor, so each invocation resolves the interactors
     * bound in the module at that moment.
     */
    override fun invoke(it: ParameterList): IFpsInstallBankFragmentViewModel =
        FpsInstallBankFragmentViewModel(
            thisModule.get<IFpsPhoneNumberInteractor>(),
            thisModule.get<IFpsAccountListInteractor>()
        )
}
