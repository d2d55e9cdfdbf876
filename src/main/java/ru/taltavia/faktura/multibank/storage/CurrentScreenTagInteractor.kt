package ru.taltavia.faktura.multibank.storage

class CurrentScreenTagInteractor : ICurrentScreenTagInteractor
