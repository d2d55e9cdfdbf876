/*
 * Implements the promo item contract, built from a promo item interactor passed to its
 * constructor.
 */
package ru.taltavia.faktura.multibank.ui.fragment.promo_item_fragment

import ru.taltavia.faktura.multibank.storage.IPromoItemInteractor

class PromoItemFragmentViewModel(promoItemInteractor: IPromoItemInteractor) : IPromoItemFragmentViewModel
