/*
 * Builds the FPS customization fragment view model for Koin, resolving its three interactors from
 * the module definition captured at construction each time the function is invoked.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IFpsAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IFpsDefaultAccountInteractor
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.customization_fragment.FpsCustomizationFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.customization_fragment.IFpsCustomizationFragmentViewModel

internal class FpsCustomizationFragmentViewModelFactory(private val thisModule: ModuleDefinition) :
    (ParameterList) -> IFpsCustomizationFragmentViewModel {
    /**
     * Constructor arguments are positional: the FPS default account interactor, then the general
     * account list, then the FPS account list.
     */
    override fun invoke(it: ParameterList): IFpsCustomizationFragmentViewModel =
        FpsCustomizationFragmentViewModel(
            thisModule.get<IFpsDefaultAccountInteractor>(),
            thisModule.get<IAccountListInteractor>(),
            thisModule.get<IFpsAccountListInteractor>()
        )
}
