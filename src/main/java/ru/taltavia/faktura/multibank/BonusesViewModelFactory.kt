/*
 * Creates BonusesViewModel instances for Koin, handing each one the bonus total interactor
 * resolved from the surrounding module's context.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IBonusTotalInteractor
import ru.taltavia.faktura.multibank.ui.fragment.bonuses_fragment.BonusesViewModel
import ru.taltavia.faktura.multibank.ui.fragment.bonuses_fragment.IBonusesViewModel

internal class BonusesViewModelFactory(private val module: ModuleDefinition) : (ParameterList) -> IBonusesViewModel {

    /**
     * Resolves the interactor on every call, so it need only be registered before the first
     * request; the parameters go unused.
     */
    override fun invoke(parameterList: ParameterList): IBonusesViewModel =
        BonusesViewModel(
            module.koinContext.get<IBonusTotalInteractor>()
        )
}
