/*
 * Reading the latest RevokeInfo as a stream, and replacing it with update.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import ru.taltavia.faktura.multibank.model.RevokeInfo

interface IRevokeInfoInteractor {
    fun get(): Observable<RevokeInfo>

    fun update(value: RevokeInfo)
}
