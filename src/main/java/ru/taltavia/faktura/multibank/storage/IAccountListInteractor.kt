/*
 * get gives the account list as an RxJava Observable of ProductsInfo, and update accepts a new
 * value.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import ru.taltavia.faktura.multibank.model.ProductsInfo

interface IAccountListInteractor {
    fun get(): Observable<ProductsInfo>

    fun update(value: ProductsInfo)
}
