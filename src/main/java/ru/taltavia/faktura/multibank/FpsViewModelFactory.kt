/*
 * Assembles FpsViewModel for Koin, resolving the bank, bank list, IGetMyFinancesPageInteractor and
 * default payee bank dependencies from the module's context whenever a view model is needed.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IBankInteractor
import ru.taltavia.faktura.multibank.storage.IBankListInteractor
import ru.taltavia.faktura.multibank.storage.IDefaultPayeeBank
import ru.taltavia.faktura.multibank.storage.IGetMyFinancesPageInteractor
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.FpsViewModel
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.IFpsViewModel

internal class FpsViewModelFactory(private val module: ModuleDefinition) : (ParameterList) -> IFpsViewModel {
    /**
     * Argument order follows FpsViewModel's constructor, bank before bank list, the reverse of
     * SearchBankViewModelFactory; the parameter list is unused.
     */
    override fun invoke(parameterList: ParameterList): IFpsViewModel =
        FpsViewModel(
            module.koinContext.get<IBankInteractor>(),
            module.koinContext.get<IBankListInteractor>(),
            module.koinContext.get<IGetMyFinancesPageInteractor>(),
            module.koinContext.get<IDefaultPayeeBank>()
        )
}
