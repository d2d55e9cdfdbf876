package ru.taltavia.faktura.multibank.storage

class AccountListInteractor : IAccountListInteractor
