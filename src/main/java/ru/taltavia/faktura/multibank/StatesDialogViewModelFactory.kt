/*
 * Builds StatesDialogViewModel through Koin, handing it the IPfmOperationInteractor resolved from
 * the module's context.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IPfmOperationInteractor
import ru.taltavia.faktura.multibank.ui.dialog.IStatesDialogViewModel
import ru.taltavia.faktura.multibank.ui.dialog.StatesDialogViewModel

internal class StatesDialogViewModelFactory(private val module: ModuleDefinition) :
    (ParameterList) -> IStatesDialogViewModel {

    /**
     * The lookup happens on each call, and any parameters passed are ignored.
     */
    override fun invoke(parameterList: ParameterList): IStatesDialogViewModel =
        StatesDialogViewModel(
            module.koinContext.get<IPfmOperationInteractor>()
        )
}
