/*
 * get gives the chosen bank as an RxJava Observable of SelectItem, and update accepts a new one.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import ru.taltavia.faktura.multibank.model.forms.SelectItem

interface IBankInteractor {
    fun get(): Observable<SelectItem>

    fun update(value: SelectItem)
}
