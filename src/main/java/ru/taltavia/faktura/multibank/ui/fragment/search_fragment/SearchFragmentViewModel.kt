/*
 * Implements the empty search contract. Its constructor takes two interactors: one for a search
 * result list and one for search payment results.
 */
package ru.taltavia.faktura.multibank.ui.fragment.search_fragment

import ru.taltavia.faktura.multibank.storage.ISearchPaymentsResultInteractor
import ru.taltavia.faktura.multibank.storage.ISearchResultListInteractor

class SearchFragmentViewModel(
    searchResultListInteractor: ISearchResultListInteractor,
    searchPaymentsResultInteractor: ISearchPaymentsResultInteractor
) : ISearchFragmentViewModel
