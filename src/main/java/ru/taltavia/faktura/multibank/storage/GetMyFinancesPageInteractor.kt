/*
 * Implements the memberless IGetMyFinancesPageInteractor with no state or methods of its own.
 */
package ru.taltavia.faktura.multibank.storage

class GetMyFinancesPageInteractor : IGetMyFinancesPageInteractor
