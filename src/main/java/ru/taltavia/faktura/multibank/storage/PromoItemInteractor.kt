/*
 * Empty implementation of IPromoItemInteractor, which declares no members either.
 */
package ru.taltavia.faktura.multibank.storage

class PromoItemInteractor : IPromoItemInteractor
