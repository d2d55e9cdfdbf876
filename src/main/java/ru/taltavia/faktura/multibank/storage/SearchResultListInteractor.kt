/*
 * Empty implementation of ISearchResultListInteractor, which declares no members either.
 */
package ru.taltavia.faktura.multibank.storage

class SearchResultListInteractor : ISearchResultListInteractor
