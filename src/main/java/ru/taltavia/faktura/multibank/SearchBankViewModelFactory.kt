/*
 * Supplies SearchBankViewModel to Koin, built from the bank list, bank and default payee bank
 * interactors fetched from the module's context on each request.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IBankInteractor
import ru.taltavia.faktura.multibank.storage.IBankListInteractor
import ru.taltavia.faktura.multibank.storage.IDefaultPayeeBank
import ru.taltavia.faktura.multibank.ui.fragment.search_bank_fragment.ISearchBankViewModel
import ru.taltavia.faktura.multibank.ui.fragment.search_bank_fragment.SearchBankViewModel

internal class SearchBankViewModelFactory(private val module: ModuleDefinition) : (ParameterList) -> ISearchBankViewModel {
    /**
     * Bank list comes before bank here, matching this constructor rather than FpsViewModel's; the
     * parameter list is not used.
     */
    override fun invoke(parameterList: ParameterList): ISearchBankViewModel =
        SearchBankViewModel(
            module.koinContext.get<IBankListInteractor>(),
            module.koinContext.get<IBankInteractor>(),
            module.koinContext.get<IDefaultPayeeBank>()
        )
}
