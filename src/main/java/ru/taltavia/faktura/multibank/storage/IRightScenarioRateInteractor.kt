package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable

/**
 * Whether the user's last steps make the rate-the-app scenario right to count.
 */
interface IRightScenarioRateInteractor {
    fun get(): Observable<Boolean>

    fun update(value: Boolean)
}
