package ru.taltavia.faktura.multibank.storage

class LoginValueInteractor : ILoginValueInteractor
