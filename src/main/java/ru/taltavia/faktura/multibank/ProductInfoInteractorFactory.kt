/*
 * Returns a newly constructed ProductInfoInteractor through its interface on each Koin call and
 * never reads the parameter list it receives.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.IProductInfoInteractor
import ru.taltavia.faktura.multibank.storage.ProductInfoInteractor

internal object ProductInfoInteractorFactory : Function1<ParameterList, IProductInfoInteractor> {
    override fun invoke(parameterList: ParameterList): IProductInfoInteractor {
        return ProductInfoInteractor()
    }
}
