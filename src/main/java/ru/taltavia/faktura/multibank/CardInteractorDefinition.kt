/*
 * Gives the Koin container a factory that answers each request with a newly constructed card
 * interactor, exposed only through its interface.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.CardInteractor
import ru.taltavia.faktura.multibank.storage.ICardInteractor

internal object CardInteractorDefinition : Function1<ParameterList, ICardInteractor> {
    override fun invoke(it: ParameterList): ICardInteractor = CardInteractor()
}
