/*
 * Takes IDefaultPayeeBank's get and update for a String value from ValueInteractor.
 */
package ru.taltavia.faktura.multibank.storage

class DefaultPayeeBank : ValueInteractor<String>(), IDefaultPayeeBank
