/*
 * Implements the memberless IDssOperationListInteractor with no state or methods of its own.
 */
package ru.taltavia.faktura.multibank.storage

class DssOperationListInteractor : IDssOperationListInteractor
