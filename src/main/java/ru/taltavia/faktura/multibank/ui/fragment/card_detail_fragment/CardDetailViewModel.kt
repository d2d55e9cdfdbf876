/*
 * Card detail view model built from bonus balance, bonus total and card interactors; it declares
 * no members beyond its empty interface.
 */
package ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment

import ru.taltavia.faktura.multibank.storage.IBonusBalanceInteractor
import ru.taltavia.faktura.multibank.storage.IBonusTotalInteractor
import ru.taltavia.faktura.multibank.storage.ICardInteractor

class CardDetailViewModel(
    bonusBalanceInteractor: IBonusBalanceInteractor,
    bonusTotalInteractor: IBonusTotalInteractor,
    cardInteractor: ICardInteractor
) : ICardDetailViewModel
