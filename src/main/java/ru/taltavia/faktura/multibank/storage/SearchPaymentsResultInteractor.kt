/*
 * Has no body, so everything it offers comes from ISearchPaymentsResultInteractor.
 */
package ru.taltavia.faktura.multibank.storage

class SearchPaymentsResultInteractor : ISearchPaymentsResultInteractor
