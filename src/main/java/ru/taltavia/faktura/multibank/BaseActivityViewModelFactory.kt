/*
 * Creates a BaseActivityViewModel on request by fetching six interactors from the Koin instance
 * registry, which it reaches through the module definition it holds. The class is a one-argument
 * function: a caller passes a ParameterList to invoke and gets the result back as
 * IBaseActivityViewModel. Each call builds a new view model.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.executor.IClearDataInteractor
import ru.taltavia.faktura.multibank.storage.ICurrentScreenTagInteractor
import ru.taltavia.faktura.multibank.storage.ILoggedInteractor
import ru.taltavia.faktura.multibank.storage.ILoginResponseInteractor
import ru.taltavia.faktura.multibank.storage.INewToolbarVisibilityInteractor
import ru.taltavia.faktura.multibank.storage.ISelectedBankNameInteractor
import ru.taltavia.faktura.multibank.ui.activity.BaseActivityViewModel
import ru.taltavia.faktura.multibank.ui.activity.IBaseActivityViewModel

/**
 * The module is kept so that its koinContext can be read inside invoke. The registry lookups
 * therefore run each time a view model is requested, not when the factory is created.
 */
internal class BaseActivityViewModelFactory(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, IBaseActivityViewModel> {
    override fun invoke(parameterList: ParameterList): IBaseActivityViewModel {
        // The arguments are positional and Kotlin evaluates them left to right, so the six lookups
        // run in this order and must match the constructor's parameter order. Each `as` cast
        // throws ClassCastException if the registry returns an object of a different type.
        return BaseActivityViewModel(
            thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest("", INewToolbarVisibilityInteractor::class, null, emptyParameterDefinition())
            ) as INewToolbarVisibilityInteractor,
            thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest("", ICurrentScreenTagInteractor::class, null, emptyParameterDefinition())
            ) as ICurrentScreenTagInteractor,
            thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest("", ILoggedInteractor::class, null, emptyParameterDefinition())
            ) as ILoggedInteractor,
            thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest("", ILoginResponseInteractor::class, null, emptyParameterDefinition())
            ) as ILoginResponseInteractor,
            thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest("", ISelectedBankNameInteractor::class, null, emptyParameterDefinition())
            ) as ISelectedBankNameInteractor,
            thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest("", IClearDataInteractor::class, null, emptyParameterDefinition())
            ) as IClearDataInteractor
        )
    }
}
