/*
 * Takes IFpsPhoneNumberInteractor's get and update for a String value from ValueInteractor.
 */
package ru.taltavia.faktura.multibank.storage

class FpsPhoneNumberInteractor : ValueInteractor<String>(), IFpsPhoneNumberInteractor
