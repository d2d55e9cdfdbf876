/*
 * Takes IFpsAccountListInteractor's get and update for a String list from ValueInteractor.
 */
package ru.taltavia.faktura.multibank.storage

class FpsAccountListInteractor : ValueInteractor<List<String>>(), IFpsAccountListInteractor
