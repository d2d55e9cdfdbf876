/*
 * get gives an RxJava Observable of Alias, and update accepts a new value.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import ru.taltavia.faktura.multibank.model.Alias

interface IAliasInteractor {
    fun get(): Observable<Alias>

    fun update(value: Alias)
}
