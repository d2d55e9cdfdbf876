/*
 * Builds the payment view model for the Koin container. On each invocation it resolves a single
 * interactor by interface type from the module's instance registry and passes it to the
 * constructor.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IRightScenarioRateInteractor
import ru.taltavia.faktura.multibank.ui.fragment.payment_fragment.IPaymentFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.payment_fragment.PaymentFragmentViewModel

internal class PaymentFragmentViewModelDefinition(private val module: ModuleDefinition) :
    Function1<ParameterList, IPaymentFragmentViewModel> {
    override fun invoke(it: ParameterList): IPaymentFragmentViewModel {
        // The resolved instance is cast to the rate interactor interface, so a wrongly typed
        // registration fails here, before the view model exists.
        return PaymentFragmentViewModel(
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", IRightScenarioRateInteractor::class, null,
                    emptyParameterDefinition())
            ) as IRightScenarioRateInteractor
        )
    }
}
