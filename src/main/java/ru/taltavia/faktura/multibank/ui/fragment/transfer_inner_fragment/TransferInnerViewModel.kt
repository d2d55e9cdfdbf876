/*
 * Implements the inner-transfer contract, receiving the bonus balance, bonus total and card
 * interactors as constructor parameters only.
 */
package ru.taltavia.faktura.multibank.ui.fragment.transfer_inner_fragment

import ru.taltavia.faktura.multibank.storage.IBonusBalanceInteractor
import ru.taltavia.faktura.multibank.storage.IBonusTotalInteractor
import ru.taltavia.faktura.multibank.storage.ICardInteractor

class TransferInnerViewModel(
    bonusBalanceInteractor: IBonusBalanceInteractor,
    bonusTotalInteractor: IBonusTotalInteractor,
    cardInteractor: ICardInteractor
) : ITransferInnerViewModel
