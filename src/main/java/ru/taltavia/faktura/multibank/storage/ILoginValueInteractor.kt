package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable

/**
 * The login and the password typed on the login screen.
 */
interface ILoginValueInteractor {
    fun get(): Observable<Pair<String, String>>

    fun update(value: Pair<String, String>)
}
