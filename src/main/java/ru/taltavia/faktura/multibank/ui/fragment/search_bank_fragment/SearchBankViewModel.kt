/*
 * Keeps the search text in a PublishSubject and combines it with the bank list and the default
 * payee bank to produce the filtered, ordered list the screen shows. A selected item is passed to
 * IBankInteractor.update.
 */
package ru.taltavia.faktura.multibank.ui.fragment.search_bank_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.functions.Function3
import io.reactivex.subjects.PublishSubject
import ru.taltavia.faktura.multibank.model.forms.SelectItem
import ru.taltavia.faktura.multibank.storage.IBankInteractor
import ru.taltavia.faktura.multibank.storage.IBankListInteractor
import ru.taltavia.faktura.multibank.storage.IDefaultPayeeBank

class SearchBankViewModel(private val bankListInteractor: IBankListInteractor,
                          private val bankInteractor: IBankInteractor,
                          private val defaultPayeeBank: IDefaultPayeeBank
) : ISearchBankViewModel {

    /**
     * A PublishSubject keeps no last value, so searchData emits nothing until searchChange or
     * clickClearSearchButton is called.
     */
    private var search = PublishSubject.create<String>()

    override fun searchChange(searchData: String) {
        search.onNext(searchData)
    }

    override fun clickSelectItem(selectItem: SelectItem) {
        bankInteractor.update(selectItem)
    }

    override fun selectItemsData(): LiveData<List<SelectItem>> {
        // combineLatest emits only after the bank list, the search and the default bank have each
        // emitted once, so startWith("") lets the full list show before anything is typed. A blank
        // search keeps every item. Otherwise names are matched ignoring case, so "ab" keeps both
        // "Lab" and "ABC". sortedBy on a Boolean puts false first and is stable, so the other
        // items keep their order. Each call builds a new pipeline.
        return LiveDataReactiveStreams.fromPublisher(
            Observable.combineLatest<List<SelectItem>, String, String, List<SelectItem>>(
                bankListInteractor.get(),
                search.startWith(""),
                defaultPayeeBank.get(),
                Function3 { list: List<SelectItem>, search: String, defaultBankName: String ->
                    val filtered = if (search.isBlank()) list
                    else list.filter { it.name.contains(search, true) }
                    // the default bank goes first
                    filtered.sortedBy { it.id != defaultBankName }
                })
                .toFlowable(BackpressureStrategy.LATEST)
        )
    }

    override fun searchData(): LiveData<String> {
        return LiveDataReactiveStreams.fromPublisher(search.toFlowable(BackpressureStrategy.LATEST))
    }

    override fun clickClearSearchButton() {
        // Goes through the same subject as typing, so it both drops the filter and reaches the
        // screen as an empty search value.
        search.onNext("")
    }
}
