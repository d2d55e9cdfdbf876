package ru.taltavia.faktura.multibank.storage

class RightScenarioRateInteractor : IRightScenarioRateInteractor
