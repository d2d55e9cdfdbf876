/*
 * Builds a MainActivityViewModel from five interactors fetched from the Koin instance registry of
 * the held module. The lookups happen inside invoke, so each call produces a new view model wired
 * to whatever the registry returns at that moment.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IAuthBarVisibilityInteractor
import ru.taltavia.faktura.multibank.storage.ICurrentScreenTagInteractor
import ru.taltavia.faktura.multibank.storage.ILoggedInteractor
import ru.taltavia.faktura.multibank.storage.INavigationBarVisibilityInterator
import ru.taltavia.faktura.multibank.storage.ISelectedBankNameInteractor
import ru.taltavia.faktura.multibank.ui.activity.IMainActivityViewModel
import ru.taltavia.faktura.multibank.ui.activity.MainActivityViewModel

/**
 * Only the module definition is stored, and it is used to reach koinContext.instanceRegistry when
 * the function runs.
 */
internal class MainActivityViewModelFactory(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, IMainActivityViewModel> {
    override fun invoke(parameterList: ParameterList): IMainActivityViewModel {
        // Kotlin evaluates arguments left to right, so the lookups run in the constructor's
        // parameter order: navigation bar, auth bar, screen tag, bank name, then logged-in state.
        // If the constructor's parameters are reordered, these lookups must be reordered to match.
        // A mismatched type makes its cast throw ClassCastException.
        return MainActivityViewModel(
            thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest("", INavigationBarVisibilityInterator::class, null, emptyParameterDefinition())
            ) as INavigationBarVisibilityInterator,
            thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest("", IAuthBarVisibilityInteractor::class, null, emptyParameterDefinition())
            ) as IAuthBarVisibilityInteractor,
            thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest("", ICurrentScreenTagInteractor::class, null, emptyParameterDefinition())
            ) as ICurrentScreenTagInteractor,
            thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest("", ISelectedBankNameInteractor::class, null, emptyParameterDefinition())
            ) as ISelectedBankNameInteractor,
            thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest("", ILoggedInteractor::class, null, emptyParameterDefinition())
            ) as ILoggedInteractor
        )
    }
}
