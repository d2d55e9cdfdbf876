/*
 * Builds a GreetingsFragmentViewModel from two interactors that it fetches from the Koin instance
 * registry of the module it was given. Each invoke creates a new view model.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.ICurrentScreenTagInteractor
import ru.taltavia.faktura.multibank.storage.ILoggedInteractor
import ru.taltavia.faktura.multibank.ui.fragment.greetings_fragment.GreetingsFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.greetings_fragment.IGreetingsFragmentViewModel

internal class GreetingsFragmentViewModelFactory(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, IGreetingsFragmentViewModel> {
    override fun invoke(parameterList: ParameterList): IGreetingsFragmentViewModel {
        // The screen-tag interactor is looked up before the logged-in interactor, which matches
        // the constructor's positional order. If either lookup returns the wrong type, its cast
        // throws ClassCastException.
        return GreetingsFragmentViewModel(
            thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest("", ICurrentScreenTagInteractor::class, null, emptyParameterDefinition())
            ) as ICurrentScreenTagInteractor,
            thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest("", ILoggedInteractor::class, null, emptyParameterDefinition())
            ) as ILoggedInteractor
        )
    }
}
