/*
 * Empty implementation of ISelectedBankNameInteractor, which declares no members either.
 */
package ru.taltavia.faktura.multibank.storage

class SelectedBankNameInteractor : ISelectedBankNameInteractor
