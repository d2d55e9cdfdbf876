/*
 * Builds a StoryFragmentViewModel from the stories-list interactor fetched from the Koin instance
 * registry. Each invoke creates a new view model.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IStoriesListInteractor
import ru.taltavia.faktura.multibank.ui.fragment.stories_fragment.IStoryFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.stories_fragment.StoryFragmentViewModel

internal class StoryFragmentViewModelFactory(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, IStoryFragmentViewModel> {
    override fun invoke(parameterList: ParameterList): IStoryFragmentViewModel {
        // This requests the same interface as the stories-list factory does, so both view models
        // receive whatever the registry returns for IStoriesListInteractor.
        return StoryFragmentViewModel(
            thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest("", IStoriesListInteractor::class, null, emptyParameterDefinition())
            ) as IStoriesListInteractor
        )
    }
}
