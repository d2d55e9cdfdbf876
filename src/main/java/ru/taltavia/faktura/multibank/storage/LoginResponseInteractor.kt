package ru.taltavia.faktura.multibank.storage

class LoginResponseInteractor : ILoginResponseInteractor
