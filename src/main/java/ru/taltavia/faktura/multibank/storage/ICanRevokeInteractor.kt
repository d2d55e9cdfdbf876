/*
 * get gives an RxJava Observable of Boolean, and update accepts a new flag.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable

interface ICanRevokeInteractor {
    fun get(): Observable<Boolean>

    fun update(value: Boolean)
}
