/*
 * Partners view model built from the logged-in interactor; it declares no members.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.partners_fragment

import ru.taltavia.faktura.multibank.storage.ILoggedInteractor

class PartnersFragmentViewModel(loggedInteractor: ILoggedInteractor) : IPartnersFragmentViewModel
