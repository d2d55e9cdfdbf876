package ru.taltavia.faktura.multibank.storage

class PhoneTransferSaveInteractor : IPhoneTransferSaveInteractor
