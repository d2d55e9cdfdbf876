/*
 * Takes IFpsDefaultAccountInteractor's get and update for a String value from ValueInteractor.
 */
package ru.taltavia.faktura.multibank.storage

class FpsDefaultAccountInteractor : ValueInteractor<String>(), IFpsDefaultAccountInteractor
