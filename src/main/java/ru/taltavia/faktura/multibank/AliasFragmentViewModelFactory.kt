/*
 * Creates the alias fragment view model when Koin invokes this function type, pulling both of its
 * interactors from the stored module definition.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IAliasInteractor
import ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.alias_fragment.AliasFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.alias_fragment.IAliasFragmentViewModel

internal class AliasFragmentViewModelFactory(private val thisModule: ModuleDefinition) :
    (ParameterList) -> IAliasFragmentViewModel {
    /**
     * Each get resolves by interface type, so argument order must match the view model
     * constructor: alias interactor first, account list second.
     */
    override fun invoke(it: ParameterList): IAliasFragmentViewModel =
        AliasFragmentViewModel(
            thisModule.get<IAliasInteractor>(),
            thisModule.get<IAccountListInteractor>()
        )
}
