/*
 * Runs GetFpsBanksRequest for a phone on an io thread. It writes the bank list and the default
 * payee bank id into interactors and sends failures to a subject that the screen observes.
 * bankData passes on the chosen bank, skipping the object that was already held when the view
 * model was built.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_fragment

import androidx.lifecycle.LiveData
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFpsBanksRequest
import ru.taltavia.faktura.multibank.ext.toLiveData
import ru.taltavia.faktura.multibank.model.forms.SelectItem
import ru.taltavia.faktura.multibank.storage.IBankInteractor
import ru.taltavia.faktura.multibank.storage.IBankListInteractor
import ru.taltavia.faktura.multibank.storage.IDefaultPayeeBank
import ru.taltavia.faktura.multibank.storage.IGetMyFinancesPageInteractor

/**
 * The FPS transfer's banks: loaded on an io thread into the interactors the bank search reads, and
 * the bank chosen there.
 */
class FpsViewModel(
    private val bankInteractor: IBankInteractor,
    private val bankListInteractor: IBankListInteractor,
    getMyFinancesPageInteractor: IGetMyFinancesPageInteractor,
    private val defaultPayeeBank: IDefaultPayeeBank
) : IFpsViewModel {

    /**
     * A PublishSubject, so an error reaches only the subscribers present when it is emitted.
     */
    private val error = PublishSubject.create<Throwable>()
    private var earlierChoice: SelectItem? = null

    /**
     * Disposing right after subscribe keeps only a value emitted during the subscribe call itself;
     * if the source has nothing ready, earlierChoice stays null and nothing is skipped.
     */
    init {
        // A bank held before this screen opened was chosen for another transfer: it is not shown.
        bankInteractor.get().take(1).subscribe { earlierChoice = it }.dispose()
    }

    /**
     * Both interactor updates happen on the io thread. A missing default bank id is stored as an
     * empty string.
     */
    override fun loadBanks(phoneNumber: String) {
        Single.fromCallable { GetFpsBanksRequest(phoneNumber).execute() }
            .subscribeOn(Schedulers.io())
            .subscribe({ bundle ->
                @Suppress("UNCHECKED_CAST")
                bankListInteractor.update(bundle.getSerializable(GetFpsBanksRequest.BANKS) as List<SelectItem>)
                defaultPayeeBank.update(bundle.getString(GetFpsBanksRequest.DEFAULT_BANK_ID, ""))
            }, { error.onNext(it) })
    }

    /**
     * Compares by reference: the very SelectItem held at creation is skipped, while an equal but
     * separate object passes.
     */
    override fun bankData(): LiveData<SelectItem> = bankInteractor.get().filter { it !== earlierChoice }.toLiveData()

    override fun errorData(): LiveData<Throwable> = error.toLiveData()
}
