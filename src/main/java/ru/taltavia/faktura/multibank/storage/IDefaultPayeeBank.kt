/*
 * get gives an RxJava Observable of String, and update accepts a new value.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable

interface IDefaultPayeeBank {
    fun get(): Observable<String>

    fun update(value: String)
}
