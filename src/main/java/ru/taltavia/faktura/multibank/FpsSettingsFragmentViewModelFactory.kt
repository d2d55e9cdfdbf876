/*
 * Builds the FPS settings fragment view model for Koin from three interactors resolved through the
 * module definition it was created with.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IFpsAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IFpsDefaultAccountInteractor
import ru.taltavia.faktura.multibank.storage.IFpsPhoneNumberInteractor
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.FpsSettingsFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.IFpsSettingsFragmentViewModel

internal class FpsSettingsFragmentViewModelFactory(private val thisModule: ModuleDefinition) :
    (ParameterList) -> IFpsSettingsFragmentViewModel {
    /**
     * Passes the phone number, default account and FPS account list interactors in that order; the
     * same three types feed the customization and install-bank factories in other combinations.
     */
    override fun invoke(it: ParameterList): IFpsSettingsFragmentViewModel =
        FpsSettingsFragmentViewModel(
            thisModule.get<IFpsPhoneNumberInteractor>(),
            thisModule.get<IFpsDefaultAccountInteractor>(),
            thisModule.get<IFpsAccountListInteractor>()
        )
}
