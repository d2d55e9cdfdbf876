/*
 * Declares no members; SearchFragmentViewModel implements it.
 */
package ru.taltavia.faktura.multibank.ui.fragment.search_fragment

interface ISearchFragmentViewModel
