/*
 * Pairs each FPS account with whether it equals the stored default account, for the account page.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.customization_fragment

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import ru.taltavia.faktura.multibank.ext.toLiveData
import ru.taltavia.faktura.multibank.storage.IAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IFpsAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IFpsDefaultAccountInteractor

/**
 * The account page's values, as the FPS settings screen stored them.
 */
class FpsCustomizationFragmentViewModel(
    private val fpsDefaultAccountInteractor: IFpsDefaultAccountInteractor,
    accountListInteractor: IAccountListInteractor,
    private val fpsAccountListInteractor: IFpsAccountListInteractor
) : IFpsCustomizationFragmentViewModel {

    /**
     * combineLatest emits only once both sources have emitted, then again on each change to
     * either. For example, accounts [A, B] with default B give [(A, false), (B, true)]; a default
     * that matches no account marks every account false.
     */
    override fun accountsData() =
        Observable.combineLatest(fpsAccountListInteractor.get(), fpsDefaultAccountInteractor.get(),
            BiFunction { accounts: List<String>, default: String -> accounts.map { it to (it == default) } }).toLiveData()
}
