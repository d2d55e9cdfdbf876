/*
 * Implements the memberless IBonusBalanceInteractor with no state or methods of its own.
 */
package ru.taltavia.faktura.multibank.storage

class BonusBalanceInteractor : IBonusBalanceInteractor
