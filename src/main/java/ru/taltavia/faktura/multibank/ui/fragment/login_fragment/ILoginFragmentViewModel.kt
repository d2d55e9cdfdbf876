/*
 * Contract for the login screen: typed login and password go in. Out come their values, the button
 * state, progress, server errors, network failures, the end of each attempt and the response.
 * login takes an optional confirmation code.
 */
package ru.taltavia.faktura.multibank.ui.fragment.login_fragment

import androidx.lifecycle.LiveData
import ru.taltavia.faktura.multibank.model.LoginResponse
import ru.taltavia.faktura.network.exception.CustomRequestException

interface ILoginFragmentViewModel {
    fun loginChange(login: String)

    fun passwordChange(password: String)

    fun loginData(): LiveData<String>

    fun passwordData(): LiveData<String>

    fun isLoginButtonEnable(): LiveData<Boolean>

    fun customErrorData(): LiveData<CustomRequestException>

    fun progressData(): LiveData<Boolean>

    fun networkData(): LiveData<Boolean>

    fun response(): LiveData<Unit>

    fun loginResponseData(): LiveData<LoginResponse>

    fun login(code: String?)
}
