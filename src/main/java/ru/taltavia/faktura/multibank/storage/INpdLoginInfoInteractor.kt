/*
 * Reading the latest NpdLoginInfo as a stream, and replacing it with update.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import ru.taltavia.faktura.multibank.model.NpdLoginInfo

interface INpdLoginInfoInteractor {
    fun get(): Observable<NpdLoginInfo>

    fun update(value: NpdLoginInfo)
}
