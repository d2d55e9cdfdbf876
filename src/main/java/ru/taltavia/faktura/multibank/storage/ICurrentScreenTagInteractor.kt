/*
 * get gives the screen tag as an RxJava Observable of String, and update accepts a new one.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable

interface ICurrentScreenTagInteractor {
    fun get(): Observable<String>

    fun update(value: String)
}
