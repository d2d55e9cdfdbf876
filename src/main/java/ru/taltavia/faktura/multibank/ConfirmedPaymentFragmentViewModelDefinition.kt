/*
 * Builds the confirmed-payment view model for the Koin container. Each time the container invokes
 * this function, it looks up two interactors by interface type in the held module's instance
 * registry and passes them to the constructor.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IPhoneTransferSaveInteractor
import ru.taltavia.faktura.multibank.storage.IRightScenarioRateInteractor
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.IConfirmedPaymentFragmentViewModel

internal class ConfirmedPaymentFragmentViewModelDefinition(private val module: ModuleDefinition) :
    Function1<ParameterList, IConfirmedPaymentFragmentViewModel> {
    override fun invoke(it: ParameterList): IConfirmedPaymentFragmentViewModel {
        // The rate interactor is resolved first and the phone-transfer interactor second, matching
        // the constructor's positional order. Each result is cast with as, so a registry entry of
        // the wrong type fails here with a cast exception.
        return ConfirmedPaymentFragmentViewModel(
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", IRightScenarioRateInteractor::class, null,
                    emptyParameterDefinition())
            ) as IRightScenarioRateInteractor,
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", IPhoneTransferSaveInteractor::class, null,
                    emptyParameterDefinition())
            ) as IPhoneTransferSaveInteractor
        )
    }
}
