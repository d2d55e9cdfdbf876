package ru.taltavia.faktura.multibank.ui.fragment.fps_fragment

import androidx.lifecycle.LiveData
import ru.taltavia.faktura.multibank.model.forms.SelectItem

interface IFpsViewModel {
    /**
     * Loads the banks the transfer to the phone can go to, for the bank search.
     */
    fun loadBanks(phoneNumber: String)

    fun bankData(): LiveData<SelectItem>

    fun errorData(): LiveData<Throwable>
}
