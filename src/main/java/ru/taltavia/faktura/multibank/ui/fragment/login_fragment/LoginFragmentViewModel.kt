/*
 * Keeps the typed login and password as one pair in loginValueInteractor. login reads that pair,
 * disables the button, shows progress and runs LoginRequest on an io thread. On success it stores
 * the response, calls finished, then emits the response. On failure it calls finished, then emits
 * a server error or a network flag according to the error's type.
 */
package ru.taltavia.faktura.multibank.ui.fragment.login_fragment

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import ru.taltavia.faktura.multibank.api.datadroid.request.LoginRequest
import ru.taltavia.faktura.multibank.ext.toLiveData
import ru.taltavia.faktura.multibank.model.LoginResponse
import ru.taltavia.faktura.multibank.storage.ILoginResponseInteractor
import ru.taltavia.faktura.multibank.storage.ILoginValueInteractor
import ru.taltavia.faktura.network.exception.CustomRequestException
import java.io.IOException

/**
 * Signs in on an io thread with what was typed. Answers are events: each call of a *Data()
 * builds a new LiveData, so a screen whose view is built again does not get an old answer.
 */
class LoginFragmentViewModel(private val loginResponseInteractor: ILoginResponseInteractor,
                             private val loginValueInteractor: ILoginValueInteractor) : ILoginFragmentViewModel {

    /**
     * A BehaviorSubject, so a new observer gets the current state at once; the PublishSubjects
     * below reach only observers present when they emit.
     */
    private val buttonEnable = BehaviorSubject.createDefault(true)
    private val progress = PublishSubject.create<Boolean>()
    private val customError = PublishSubject.create<CustomRequestException>()
    private val network = PublishSubject.create<Boolean>()
    private val answer = PublishSubject.create<Unit>()
    private val loginResponse = PublishSubject.create<LoginResponse>()

    /**
     * Blocks the calling thread until the interactor gives its first pair.
     */
    private fun value() = loginValueInteractor.get().blockingFirst()

    /**
     * copy keeps the other half: ("a", "p") after loginChange("b") becomes ("b", "p").
     */
    override fun loginChange(login: String) = loginValueInteractor.update(value().copy(first = login))

    override fun passwordChange(password: String) = loginValueInteractor.update(value().copy(second = password))

    override fun loginData() = loginValueInteractor.get().map { it.first }.toLiveData()

    override fun passwordData() = loginValueInteractor.get().map { it.second }.toLiveData()

    override fun isLoginButtonEnable() = buttonEnable.toLiveData()

    override fun customErrorData() = customError.toLiveData()

    override fun progressData() = progress.toLiveData()

    override fun networkData() = network.toLiveData()

    override fun response() = answer.toLiveData()

    override fun loginResponseData() = loginResponse.toLiveData()

    override fun login(code: String?) {
        val (login, password) = value()
        buttonEnable.onNext(false)
        progress.onNext(true)
        Single.fromCallable { LoginRequest.login(login, password, code).execute() }
            .subscribeOn(Schedulers.io())
            .subscribe({ bundle ->
                val response = bundle.getSerializable(LoginRequest.LOGIN_RESPONSE) as LoginResponse
                // The response is stored before finished and before its event, so observers
                // reacting to either can already read it from the interactor.
                loginResponseInteractor.update(response)
                finished()
                loginResponse.onNext(response)
            }, { error ->
                finished()
                // Errors of other types only end the attempt through finished; no error event is
                // sent.
                when (error) {
                    is CustomRequestException -> customError.onNext(error)
                    is IOException -> network.onNext(true)
                }
            })
    }

    /**
     * Order: progress off, button on, then the answer event.
     */
    private fun finished() {
        progress.onNext(false)
        buttonEnable.onNext(true)
        answer.onNext(Unit)
    }
}
