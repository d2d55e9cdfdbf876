/*
 * Takes ICanRevokeInteractor's get and update for a Boolean flag from ValueInteractor.
 */
package ru.taltavia.faktura.multibank.storage

class CanRevokeInteractor : ValueInteractor<Boolean>(), ICanRevokeInteractor
