/*
 * Contract the search-bank screen uses: it pushes search text and item taps in, and observes the
 * search text and the filtered items.
 */
package ru.taltavia.faktura.multibank.ui.fragment.search_bank_fragment

import androidx.lifecycle.LiveData
import ru.taltavia.faktura.multibank.model.forms.SelectItem

interface ISearchBankViewModel {
    fun clickClearSearchButton()
    fun searchData(): LiveData<String>
    fun searchChange(searchData: String)
    fun selectItemsData(): LiveData<List<SelectItem>>
    fun clickSelectItem(selectItem: SelectItem)
}
