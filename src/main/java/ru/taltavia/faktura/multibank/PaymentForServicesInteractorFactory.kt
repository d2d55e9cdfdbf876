/*
 * Hands Koin a new PaymentForServicesInteractor, typed as IPaymentForServicesInteractor, on each
 * invocation. It needs no other dependencies and ignores the parameters.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.IPaymentForServicesInteractor
import ru.taltavia.faktura.multibank.storage.PaymentForServicesInteractor

internal object PaymentForServicesInteractorFactory : Function1<ParameterList, IPaymentForServicesInteractor> {
    override fun invoke(parameterList: ParameterList): IPaymentForServicesInteractor {
        return PaymentForServicesInteractor()
    }
}
