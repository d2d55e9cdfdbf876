/*
 * get gives the bank list as an RxJava Observable of SelectItem lists, and update accepts a new
 * list.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import ru.taltavia.faktura.multibank.model.forms.SelectItem

interface IBankListInteractor {
    fun get(): Observable<List<SelectItem>>

    fun update(value: List<SelectItem>)
}
