/*
 * Returns a new BonusTotalInteractor, typed as IBonusTotalInteractor, on every call, with no
 * registry lookups and no constructor arguments.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.BonusTotalInteractor
import ru.taltavia.faktura.multibank.storage.IBonusTotalInteractor

internal object BonusTotalInteractorFactory : Function1<ParameterList, IBonusTotalInteractor> {
    override fun invoke(parameterList: ParameterList): IBonusTotalInteractor {
        return BonusTotalInteractor()
    }
}
