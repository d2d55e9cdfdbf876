/*
 * Implements the memberless IDssUserInteractor with no state or methods of its own.
 */
package ru.taltavia.faktura.multibank.storage

class DssUserInteractor : IDssUserInteractor
