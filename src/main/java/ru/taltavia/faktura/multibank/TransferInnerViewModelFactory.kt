/*
 * Creates TransferInnerViewModel for Koin from the same three interactors that
 * CardDetailViewModelFactory uses (bonus balance, bonus total and card), resolved in the module's
 * context.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IBonusBalanceInteractor
import ru.taltavia.faktura.multibank.storage.IBonusTotalInteractor
import ru.taltavia.faktura.multibank.storage.ICardInteractor
import ru.taltavia.faktura.multibank.ui.fragment.transfer_inner_fragment.ITransferInnerViewModel
import ru.taltavia.faktura.multibank.ui.fragment.transfer_inner_fragment.TransferInnerViewModel

internal class TransferInnerViewModelFactory(private val module: ModuleDefinition) :
    (ParameterList) -> ITransferInnerViewModel {

    /**
     * The dependencies are fetched on every call and passed in constructor order; the parameter
     * list goes unused.
     */
    override fun invoke(parameterList: ParameterList): ITransferInnerViewModel =
        TransferInnerViewModel(
            module.koinContext.get<IBonusBalanceInteractor>(),
            module.koinContext.get<IBonusTotalInteractor>(),
            module.koinContext.get<ICardInteractor>()
        )
}
