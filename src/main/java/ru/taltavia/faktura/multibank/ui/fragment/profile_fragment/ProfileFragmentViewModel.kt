/*
 * Implements the empty profile contract; its constructor takes a document-to-sign list interactor.
 */
package ru.taltavia.faktura.multibank.ui.fragment.profile_fragment

import ru.taltavia.faktura.multibank.storage.IDocToSignListInteractor

class ProfileFragmentViewModel(docToSignListInteractor: IDocToSignListInteractor) : IProfileFragmentViewModel
