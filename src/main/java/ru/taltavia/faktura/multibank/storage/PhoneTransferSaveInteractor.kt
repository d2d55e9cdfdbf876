package ru.taltavia.faktura.multibank.storage

import ru.taltavia.faktura.multibank.util.FakturaApp

/**
 * Keeps the saved transfer phones in the app's preferences, so they last across starts.
 */
class PhoneTransferSaveInteractor : ValueInteractor<List<String>>(), IPhoneTransferSaveInteractor {
    init {
        super.update(FakturaApp.getPrefs().getString(KEY, "")!!.split(',').filter { it.isNotEmpty() })
    }

    override fun update(value: List<String>) {
        FakturaApp.getPrefs().edit().putString(KEY, value.joinToString(",")).apply()
        super.update(value)
    }

    private companion object {
        const val KEY = "phone_transfer_saved_phones"
    }
}
