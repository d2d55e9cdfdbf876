package ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import org.koin.java.standalone.KoinJavaComponent
import ru.taltavia.faktura.multibank.storage.IPhoneTransferSaveInteractor

/**
 * The saved transfer phones, each with the name the device's contacts give it (null when none).
 */
class FpsPaymentsViewModel : ViewModel() {
    val savedContacts = MutableLiveData<List<Pair<String, String?>>>()

    /**
     * Reads the saved phones again; size is the item side in pixels of the list that shows them.
     */
    fun retriveSavedContacts(context: Context, size: Int) {
        val phones = KoinJavaComponent.get(IPhoneTransferSaveInteractor::class.java).get().blockingFirst()
        savedContacts.value = phones.map { it to contactName(context, it) }
    }

    private fun contactName(context: Context, phone: String): String? = try {
        context.contentResolver.query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone)),
            arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }
    } catch (e: SecurityException) {
        null // no access to the contacts
    }
}
