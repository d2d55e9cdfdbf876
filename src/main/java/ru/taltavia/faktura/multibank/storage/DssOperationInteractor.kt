/*
 * Implements the memberless IDssOperationInteractor with no state or methods of its own.
 */
package ru.taltavia.faktura.multibank.storage

class DssOperationInteractor : IDssOperationInteractor
