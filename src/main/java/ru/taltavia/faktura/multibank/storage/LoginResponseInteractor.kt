/*
 * Keeps the latest LoginResponse; get() subscribers receive it, then each later one.
 */
package ru.taltavia.faktura.multibank.storage

import ru.taltavia.faktura.multibank.model.LoginResponse

class LoginResponseInteractor : ValueInteractor<LoginResponse>(), ILoginResponseInteractor
