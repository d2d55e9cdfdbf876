/*
 * Lets BaseActivity hand a login reply to its view model.
 */
package ru.taltavia.faktura.multibank.ui.activity

import ru.taltavia.faktura.multibank.model.LoginResponse

interface IBaseActivityViewModel {
    fun updateLoginResponse(response: LoginResponse)
}
