/*
 * Shared Boolean with no starting value: get() emits nothing until the first update.
 */
package ru.taltavia.faktura.multibank.storage

class RightScenarioRateInteractor : ValueInteractor<Boolean>(), IRightScenarioRateInteractor
