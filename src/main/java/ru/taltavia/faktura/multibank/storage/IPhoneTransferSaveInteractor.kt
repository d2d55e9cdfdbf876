package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable

/**
 * The phones transfers were made to, newest first.
 */
interface IPhoneTransferSaveInteractor {
    fun get(): Observable<List<String>>

    fun update(value: List<String>)
}
