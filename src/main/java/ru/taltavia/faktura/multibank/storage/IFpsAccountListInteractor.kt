/*
 * get gives an RxJava Observable of String lists, and update accepts a new list.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable

interface IFpsAccountListInteractor {
    fun get(): Observable<List<String>>

    fun update(value: List<String>)
}
