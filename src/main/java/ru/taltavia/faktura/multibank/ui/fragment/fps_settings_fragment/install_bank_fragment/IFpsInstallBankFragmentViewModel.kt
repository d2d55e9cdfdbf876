/*
 * Contract for the bank page: the FPS phone number and account list.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.install_bank_fragment

import androidx.lifecycle.LiveData

interface IFpsInstallBankFragmentViewModel {
    fun phoneNumberData(): LiveData<String>

    fun accountListData(): LiveData<List<String>>
}
