/*
 * Builds CardDetailViewModel instances for Koin from three interactors (bonus balance, bonus total
 * and card) looked up in the module's context.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IBonusBalanceInteractor
import ru.taltavia.faktura.multibank.storage.IBonusTotalInteractor
import ru.taltavia.faktura.multibank.storage.ICardInteractor
import ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment.CardDetailViewModel
import ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment.ICardDetailViewModel

internal class CardDetailViewModelFactory(private val module: ModuleDefinition) :
    (ParameterList) -> ICardDetailViewModel {

    /**
     * Each call resolves the three dependencies anew and passes them in the constructor's
     * positional order; the parameter list goes unused.
     */
    override fun invoke(parameterList: ParameterList): ICardDetailViewModel =
        CardDetailViewModel(
            module.koinContext.get<IBonusBalanceInteractor>(),
            module.koinContext.get<IBonusTotalInteractor>(),
            module.koinContext.get<ICardInteractor>()
        )
}
