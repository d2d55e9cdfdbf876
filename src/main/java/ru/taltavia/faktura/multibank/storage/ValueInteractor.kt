package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Storage of one value shared between screens: get() gives the latest value and each update.
 */
abstract class ValueInteractor<T : Any> {
    private val subject = BehaviorSubject.create<T>()

    fun get(): Observable<T> = subject

    open fun update(value: T) {
        subject.onNext(value)
    }
}
