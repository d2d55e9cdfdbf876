/*
 * Creates a new PfmOperationInteractor behind its interface each time Koin calls this object, with
 * no dependencies and no use of parameters.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.IPfmOperationInteractor
import ru.taltavia.faktura.multibank.storage.PfmOperationInteractor

internal object PfmOperationInteractorFactory : Function1<ParameterList, IPfmOperationInteractor> {
    override fun invoke(parameterList: ParameterList): IPfmOperationInteractor {
        return PfmOperationInteractor()
    }
}
