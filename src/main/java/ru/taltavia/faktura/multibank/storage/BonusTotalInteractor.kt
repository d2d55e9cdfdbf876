/*
 * Implements the memberless IBonusTotalInteractor with no state or methods of its own.
 */
package ru.taltavia.faktura.multibank.storage

class BonusTotalInteractor : IBonusTotalInteractor
