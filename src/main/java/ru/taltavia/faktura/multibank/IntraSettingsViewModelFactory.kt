/*
 * Builds an IntraSettingsViewModel for Koin from three interactors resolved out of the enclosing
 * module: the default-account interactor, the general account list and the intra account list.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IIntraAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IIntraDefaultAccountInteractor
import ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.inta_settings_fragment.IIntraSettingsViewModel
import ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.inta_settings_fragment.IntraSettingsViewModel

/**
 * Keeps the module so every invoke resolves the interactors again from its current definitions.
 */
internal class IntraSettingsViewModelFactory(private val module: ModuleDefinition) :
    Function1<ParameterList, IIntraSettingsViewModel> {
    override fun invoke(parameterList: ParameterList): IIntraSettingsViewModel {
        // Arguments follow the constructor's parameter order, and the passed parameter list is
        // never read.
        return IntraSettingsViewModel(
            module.get<IIntraDefaultAccountInteractor>(),
            module.get<IAccountListInteractor>(),
            module.get<IIntraAccountListInteractor>()
        )
    }
}
