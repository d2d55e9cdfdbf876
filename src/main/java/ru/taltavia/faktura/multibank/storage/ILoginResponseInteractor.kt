/*
 * get gives the login reply as an RxJava Observable of LoginResponse, and update accepts a new
 * one.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import ru.taltavia.faktura.multibank.model.LoginResponse

interface ILoginResponseInteractor {
    fun get(): Observable<LoginResponse>

    fun update(value: LoginResponse)
}
