/*
 * Implements IFingerprintOnDisplayInteractor with an empty body, adding no state or methods.
 */
package ru.taltavia.faktura.multibank.storage

class FingerprintOnDisplayInteractor : IFingerprintOnDisplayInteractor
