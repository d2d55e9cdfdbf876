/*
 * Implements the empty charge-subscription contract, built from a notes interactor.
 */
package ru.taltavia.faktura.multibank.ui.fragment.subscriptions

import ru.taltavia.faktura.multibank.storage.INotesInteractor

class ChargeSubscriptionViewModel(notesInteractor: INotesInteractor) : IChargeSubscriptionViewModel
