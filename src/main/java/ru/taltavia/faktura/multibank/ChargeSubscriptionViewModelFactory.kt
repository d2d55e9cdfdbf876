/*
 * Builds a ChargeSubscriptionViewModel for Koin, taking its notes interactor from the module
 * definition this factory was created with.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.INotesInteractor
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions.ChargeSubscriptionViewModel
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions.IChargeSubscriptionViewModel

/**
 * Keeps the module so the dependency is looked up on each invoke, not when the factory is
 * constructed.
 */
internal class ChargeSubscriptionViewModelFactory(private val module: ModuleDefinition) :
        Function1<ParameterList, IChargeSubscriptionViewModel> {
    override fun invoke(parameterList: ParameterList): IChargeSubscriptionViewModel {
        // The parameter list is unused, and an INotesInteractor must be resolvable from the
        // module.
        return ChargeSubscriptionViewModel(
                module.get<INotesInteractor>()
        )
    }
}
