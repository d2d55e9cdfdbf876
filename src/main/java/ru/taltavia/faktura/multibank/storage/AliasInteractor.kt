package ru.taltavia.faktura.multibank.storage

class AliasInteractor : IAliasInteractor
