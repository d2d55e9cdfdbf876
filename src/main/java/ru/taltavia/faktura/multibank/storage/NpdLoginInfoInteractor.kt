package ru.taltavia.faktura.multibank.storage

class NpdLoginInfoInteractor : INpdLoginInfoInteractor
