/*
 * Takes ICurrentScreenTagInteractor's get and update for a String tag from ValueInteractor.
 */
package ru.taltavia.faktura.multibank.storage

class CurrentScreenTagInteractor : ValueInteractor<String>(), ICurrentScreenTagInteractor
