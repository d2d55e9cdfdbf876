/*
 * Reading the latest PfmOperation as a stream, and replacing it with update.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import ru.taltavia.faktura.multibank.model.PfmOperation

interface IPfmOperationInteractor {
    fun get(): Observable<PfmOperation>

    fun update(value: PfmOperation)
}
