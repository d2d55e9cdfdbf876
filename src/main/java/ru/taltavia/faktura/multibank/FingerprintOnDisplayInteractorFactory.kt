/*
 * Creates a new FingerprintOnDisplayInteractor, typed as its interface, on every call from Koin.
 * The object holds no state, needs no dependencies and ignores the parameters.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.FingerprintOnDisplayInteractor
import ru.taltavia.faktura.multibank.storage.IFingerprintOnDisplayInteractor

internal object FingerprintOnDisplayInteractorFactory : Function1<ParameterList, IFingerprintOnDisplayInteractor> {
    override fun invoke(parameterList: ParameterList): IFingerprintOnDisplayInteractor {
        return FingerprintOnDisplayInteractor()
    }
}
