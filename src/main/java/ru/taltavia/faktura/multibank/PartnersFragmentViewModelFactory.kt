/*
 * Builds a PartnersFragmentViewModel whose only dependency is the logged-in interactor, fetched
 * from the Koin instance registry of the module it holds. Each invoke creates a new view model.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.ILoggedInteractor
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.partners_fragment.IPartnersFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.partners_fragment.PartnersFragmentViewModel

internal class PartnersFragmentViewModelFactory(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, IPartnersFragmentViewModel> {
    override fun invoke(parameterList: ParameterList): IPartnersFragmentViewModel {
        // The lookup names ILoggedInteractor with an empty parameter definition. The cast throws
        // ClassCastException if the registry returns an object of a different type.
        return PartnersFragmentViewModel(
            thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest("", ILoggedInteractor::class, null, emptyParameterDefinition())
            ) as ILoggedInteractor
        )
    }
}
