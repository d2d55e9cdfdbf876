/*
 * Setters through which the FPS settings screen stores its phone, default account and account
 * list.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment

interface IFpsSettingsFragmentViewModel {
    fun updateFpsPhoneNumber(phoneNumber: String)

    fun updateFpsDefaultAccount(defaultAccount: String)

    fun updateFpsAccountList(accountList: List<String>)
}
