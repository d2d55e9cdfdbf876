/*
 * Supplies Koin with a new ProductShowcaseInteractor, exposed as IProductShowcaseInteractor, each
 * time it is invoked. It needs no other dependencies and ignores its parameters.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.IProductShowcaseInteractor
import ru.taltavia.faktura.multibank.storage.ProductShowcaseInteractor

internal object ProductShowcaseInteractorFactory : Function1<ParameterList, IProductShowcaseInteractor> {
    override fun invoke(parameterList: ParameterList): IProductShowcaseInteractor {
        return ProductShowcaseInteractor()
    }
}
