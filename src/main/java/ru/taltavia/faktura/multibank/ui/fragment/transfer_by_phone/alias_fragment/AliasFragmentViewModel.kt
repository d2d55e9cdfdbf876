/*
 * Drives the alias screen with RxJava subjects exposed as LiveData. getAlias runs the alias
 * request off the main thread, stores the returned products and alias in the two interactors, then
 * emits on loaded. alias() and products() switch onto the interactors' streams only after that
 * emission, so the alias- and product-based outputs stay silent until this view model's own load
 * has answered. The chosen card and the tick start at empty and false, and combine with the bound
 * card to decide which buttons and blocks show. onDestroy clears the load subscriptions.
 */
package ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.alias_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import ru.taltavia.faktura.multibank.api.datadroid.request.GetAliasRequest
import ru.taltavia.faktura.multibank.ext.toLiveData
import ru.taltavia.faktura.multibank.model.Alias
import ru.taltavia.faktura.multibank.model.InfoBlock
import ru.taltavia.faktura.multibank.model.ProductsInfo
import ru.taltavia.faktura.multibank.storage.IAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IAliasInteractor
import ru.taltavia.faktura.network.exception.CustomRequestException

/**
 * The alias screen's state: the loaded alias and cards (kept in the interactors, shown once this
 * screen's own load has answered), the card chosen on the screen and the agreement tick.
 */
class AliasFragmentViewModel(
    private val aliasInteractor: IAliasInteractor,
    private val accountListInteractor: IAccountListInteractor
) : IAliasFragmentViewModel {

    /**
     * An empty string means no card is chosen, and newCardChosen treats that as false.
     */
    private val selectedCard = BehaviorSubject.createDefault("")
    /**
     * The agreement tick, false until changeCheckboxValue reports otherwise.
     */
    private val checkbox = BehaviorSubject.createDefault(false)
    /**
     * Created with no initial value, so progressData emits nothing before the first getAlias.
     */
    private val progress = BehaviorSubject.create<Boolean>()
    /**
     * A PublishSubject, so an error emitted before the screen observes it is not replayed.
     */
    private val customError = PublishSubject.create<CustomRequestException>()
    /**
     * Holds getAlias's request subscriptions so that onDestroy can cancel them.
     */
    private val disposables = CompositeDisposable()
    /**
     * The gate for the alias and product streams. It has no initial value, so it emits only after
     * a successful getAlias, and it replays its last emission to later subscribers.
     */
    private val loaded = BehaviorSubject.create<Unit>()

    /**
     * Each new loaded emission restarts the subscription to the interactor's stream and drops the
     * previous one.
     */
    private fun alias(): Observable<Alias> = loaded.switchMap { aliasInteractor.get() }

    /**
     * Gated the same way as alias(), over the stored products.
     */
    private fun products(): Observable<ProductsInfo> = loaded.switchMap { accountListInteractor.get() }

    override fun onDestroy() {
        // clear disposes the tracked subscriptions but leaves the container usable, so a later
        // getAlias can still add to it.
        disposables.clear()
    }

    override fun changeCheckboxValue(checked: Boolean) {
        checkbox.onNext(checked)
    }

    override fun selectCard(cardId: String) {
        selectedCard.onNext(cardId)
    }

    /**
     * A null active card becomes the empty string, which the visibility rules read as no card
     * bound.
     */
    private fun activeCard(): Observable<String> = alias().map { it.getActiveCard() ?: "" }

    /**
     * A card other than the bound one is chosen: it can be set.
     */
    private fun newCardChosen(): Observable<Boolean> =
        Observable.combineLatest(activeCard(), selectedCard, BiFunction { active: String, selected: String ->
            selected.isNotEmpty() && selected != active
        })

    /**
     * Emits nothing until getAlias has succeeded.
     */
    override fun aliasProductListData(): LiveData<ProductsInfo> = products().toLiveData()

    /**
     * True only when the loaded product list is non-empty.
     */
    override fun accountCanClickable(): LiveData<Boolean> =
        products().map { it.products.isNotEmpty() }.toLiveData()

    /**
     * combineLatest waits until every source has emitted, so this stays silent before the load.
     * Example: bound card A, chosen B and the tick set gives true; choosing A again or clearing
     * the tick gives false.
     */
    override fun aliasButtonEnable(): LiveData<Boolean> =
        Observable.combineLatest(newCardChosen(), checkbox, BiFunction { chosen: Boolean, checked: Boolean ->
            chosen && checked
        }).toLiveData()

    /**
     * This stream also drives agreementBlockVisibility, so the agreement block and the set button
     * show together.
     */
    override fun aliasButtonVisibility(): LiveData<Boolean> = newCardChosen().toLiveData()

    /**
     * Cancel shows only when a card is bound and a different one is chosen. Example: bound A and
     * chosen B gives true; with no card bound it is false whatever is chosen.
     */
    override fun aliasCancelButtonVisibility(): LiveData<Boolean> =
        Observable.combineLatest(activeCard(), newCardChosen(), BiFunction { active: String, chosen: Boolean ->
            active.isNotEmpty() && chosen
        }).toLiveData()

    /**
     * The opposite case: a card is bound and no different card is chosen. For example, bound A
     * with nothing chosen, or with A chosen again, gives true.
     */
    override fun aliasDisableButtonVisibility(): LiveData<Boolean> =
        Observable.combineLatest(activeCard(), newCardChosen(), BiFunction { active: String, chosen: Boolean ->
            active.isNotEmpty() && !chosen
        }).toLiveData()

    override fun agreementBlockVisibility(): LiveData<Boolean> = aliasButtonVisibility()

    /**
     * Each call builds a new aliasData chain and a new LiveData. Since aliasData may be nullable,
     * a null alias maps to a null info block.
     */
    override fun infoBlockData(): LiveData<InfoBlock?> = Transformations.map(aliasData()) { it?.getInfoBlock() }

    /**
     * A missing phone shows as the empty string.
     */
    override fun aliasPhoneData(): LiveData<String> = alias().map { it.getPhone() ?: "" }.toLiveData()

    /**
     * True when no card is bound, that is, when the active card is empty.
     */
    override fun isEditableScenarioData(): LiveData<Boolean> = activeCard().map { it.isEmpty() }.toLiveData()

    /**
     * The explicit Alias? type argument widens the stream's type to match the nullable LiveData
     * the contract declares.
     */
    override fun aliasData(): LiveData<Alias?> = alias().map<Alias?> { it }.toLiveData()

    override fun progressData(): LiveData<Boolean> = progress.toLiveData()

    override fun customErrorData(): LiveData<CustomRequestException> = customError.toLiveData()

    override fun getAlias() {
        // Progress turns on before the request and turns off on both success and failure.
        progress.onNext(true)
        // The request runs on an io thread; its result is handled on the main thread, where the
        // interactors are updated.
        disposables.add(Single.fromCallable { GetAliasRequest().execute() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bundle ->
                accountListInteractor.update(bundle.getSerializable(GetAliasRequest.PRODUCTS) as ProductsInfo)
                // Both interactors are updated before loaded fires, so the switchMap in alias()
                // and products() subscribes to values that are already stored.
                aliasInteractor.update(bundle.getSerializable(GetAliasRequest.ALIAS) as Alias)
                // Each success emits again, which restarts the alias and product streams.
                loaded.onNext(Unit)
                progress.onNext(false)
            }, { error ->
                progress.onNext(false)
                // Other errors end the progress but reach no error stream.
                if (error is CustomRequestException) {
                    customError.onNext(error)
                }
            }))
    }
}
