/*
 * Builds a StoriesFragmentViewModel from the stories-list interactor, which it fetches from the
 * Koin instance registry of the module it holds. Each call creates a new view model.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IStoriesListInteractor
import ru.taltavia.faktura.multibank.ui.fragment.stories_fragment.IStoriesFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.stories_fragment.StoriesFragmentViewModel

internal class StoriesFragmentViewModelFactory(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, IStoriesFragmentViewModel> {
    override fun invoke(parameterList: ParameterList): IStoriesFragmentViewModel {
        // The lookup is keyed by the IStoriesListInteractor class with an empty parameter
        // definition. The cast fails with ClassCastException if the registry returns another type.
        return StoriesFragmentViewModel(
            thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest("", IStoriesListInteractor::class, null, emptyParameterDefinition())
            ) as IStoriesListInteractor
        )
    }
}
