package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import ru.taltavia.faktura.multibank.util.FakturaApp

/**
 * Keeps the saved transfer phones in the app's preferences, so they last across starts.
 */
class PhoneTransferSaveInteractor : IPhoneTransferSaveInteractor {
    private val subject = BehaviorSubject.createDefault(
        FakturaApp.getPrefs().getString(KEY, "")!!.split(',').filter { it.isNotEmpty() })

    override fun get(): Observable<List<String>> = subject

    override fun update(value: List<String>) {
        FakturaApp.getPrefs().edit().putString(KEY, value.joinToString(",")).apply()
        subject.onNext(value)
    }

    private companion object {
        const val KEY = "phone_transfer_saved_phones"
    }
}
