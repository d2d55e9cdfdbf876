/*
 * Bonuses view model built from a bonus total interactor; it declares no members.
 */
package ru.taltavia.faktura.multibank.ui.fragment.bonuses_fragment

import ru.taltavia.faktura.multibank.storage.IBonusTotalInteractor

class BonusesViewModel(bonusTotalInteractor: IBonusTotalInteractor) : IBonusesViewModel
