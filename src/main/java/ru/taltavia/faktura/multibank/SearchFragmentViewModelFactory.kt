/*
 * Builds a SearchFragmentViewModel from two search interactors fetched from the Koin instance
 * registry of the held module. Each invoke creates a new view model.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.ISearchPaymentsResultInteractor
import ru.taltavia.faktura.multibank.storage.ISearchResultListInteractor
import ru.taltavia.faktura.multibank.ui.fragment.search_fragment.ISearchFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.search_fragment.SearchFragmentViewModel

internal class SearchFragmentViewModelFactory(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, ISearchFragmentViewModel> {
    override fun invoke(parameterList: ParameterList): ISearchFragmentViewModel {
        // The result-list interactor is fetched before the payments-result interactor, matching
        // the constructor's positional order. Both lookups pass an empty parameter definition, and
        // either cast throws ClassCastException if the registry returns another type.
        return SearchFragmentViewModel(
            thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest("", ISearchResultListInteractor::class, null, emptyParameterDefinition())
            ) as ISearchResultListInteractor,
            thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest("", ISearchPaymentsResultInteractor::class, null, emptyParameterDefinition())
            ) as ISearchPaymentsResultInteractor
        )
    }
}
