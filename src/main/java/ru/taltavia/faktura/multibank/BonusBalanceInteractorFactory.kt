/*
 * Builds a fresh BonusBalanceInteractor for Koin on each call, needing no other dependencies and
 * ignoring any parameters passed in.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.BonusBalanceInteractor
import ru.taltavia.faktura.multibank.storage.IBonusBalanceInteractor

internal object BonusBalanceInteractorFactory : (ParameterList) -> IBonusBalanceInteractor {

    override fun invoke(parameterList: ParameterList): IBonusBalanceInteractor = BonusBalanceInteractor()
}
