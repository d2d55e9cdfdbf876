/*
 * Builds the promo item fragment view model for Koin, giving it the single promo item interactor
 * resolved from the stored module.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IPromoItemInteractor
import ru.taltavia.faktura.multibank.ui.fragment.promo_item_fragment.IPromoItemFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.promo_item_fragment.PromoItemFragmentViewModel

internal class PromoItemFragmentViewModelFactory(private val thisModule: ModuleDefinition) :
    (ParameterList) -> IPromoItemFragmentViewModel {
    /**
     * The resolution runs on each invoke, not when the factory is created.
     */
    override fun invoke(it: ParameterList): IPromoItemFragmentViewModel =
        PromoItemFragmentViewModel(
            thisModule.get<IPromoItemInteractor>()
        )
}
