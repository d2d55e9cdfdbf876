/*
 * Screen for picking a bank from a searchable list. Typing in the filter field pushes text to the
 * view model. The view model's search value and filtered list are observed back into the field,
 * the clear button and the SearchBankAdapter. Tapping a row logs two analytics events, hands the
 * item to the view model and calls onBackPressed. Every view lookup goes through requireView, so
 * initUi has to run after the view exists.
 */
package ru.taltavia.faktura.multibank.ui.fragment.search_bank_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.android.ext.android.inject
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ext.addTextWatcher
import ru.taltavia.faktura.multibank.model.forms.SelectItem
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment
import ru.taltavia.faktura.multibank.util.analytics.Analytics

class SearchBankFragment : BaseFragment() {

    private val searchBankViewModel: ISearchBankViewModel by inject()
    private lateinit var searchBankAdapter: SearchBankAdapter
    /**
     * Set on the first reported text change and never reset, it decides which label
     * searchTypeString reports when a bank is picked.
     */
    private var isSearchUsed: Boolean = false

    private val callback = object : SearchBankAdapter.Callback {
        override fun selectItem(selectItem: SelectItem) {
            // The first event records whether the list was filtered before the choice, and the
            // second records the chosen bank's name.
            Analytics.logEventPushWithParameter(
                Analytics.FPS_CHOOSE_BANK, "item_id", searchTypeString
            )
            Analytics.logEventPushWithParameter(
                Analytics.FPS_CHOOSE_BANK_NAME, "item_id", selectItem.name)
            searchBankViewModel.clickSelectItem(selectItem)
            onBackPressed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()

        view.findViewById<ImageView>(R.id.fpsIcon).visibility = View.VISIBLE
        // Uses the same event name as the choice, told apart by the OPEN_SCREEN value.
        Analytics.logEventPushWithParameter(Analytics.FPS_CHOOSE_BANK, "item_id", OPEN_SCREEN)

        requireView().findViewById<ImageView>(R.id.fpsIcon).visibility = View.VISIBLE
    }

    private fun initUi() {
        requireView().findViewById<EditText>(R.id.filter).apply {
            setHint(R.string.action_search)
        }
        requireView().findViewById<EditText>(R.id.filter).requestFocus()
        initToolbar()

        requireView().findViewById<ImageButton>(R.id.clear_btn).setOnClickListener {
            searchBankViewModel.clickClearSearchButton()
        }
        // Each change the watcher reports is forwarded to the view model and marks the search as
        // used.
        requireView().findViewById<EditText>(R.id.filter).addTextWatcher { s, _, _, _ ->
            searchBankViewModel.searchChange(s.toString())
            isSearchUsed = true
        }
        searchBankViewModel.searchData().observe(this, Observer {
            if (it != null) {
                // Writing only when the value differs keeps typed text from being set back into
                // the field, which would reset the cursor and report the same change again.
                if (it != requireView().findViewById<EditText>(R.id.filter).text.toString()) {
                    requireView().findViewById<EditText>(R.id.filter).setText(it)
                }
                // The clear button shows only while the search holds text, so an empty value, such
                // as the one from clickClearSearchButton, hides it.
                if (it.isNotEmpty()) {
                    requireView().findViewById<ImageButton>(R.id.clear_btn).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<ImageButton>(R.id.clear_btn).visibility = View.GONE
                }
            }
        })
        searchBankViewModel.selectItemsData().observe(this, Observer {
            if (it != null) showData(it)
        })
        // LiveData delivers to these observers only once the fragment is started, which comes
        // after this call, so showData always finds the adapter initialized.
        initRecyclerView()
    }

    private val searchTypeString: String get() =
        if (isSearchUsed) WITH_SEARCH else WITHOUT_SEARCH

    private fun initRecyclerView() {
        searchBankAdapter = SearchBankAdapter(callback)
        requireView().findViewById<RecyclerView>(R.id.content).adapter = searchBankAdapter
        context?.let { requireView().findViewById<RecyclerView>(R.id.content).layoutManager = LinearLayoutManager(it, RecyclerView.VERTICAL, false) }
    }

    private fun showData(selectedItemsData: List<SelectItem>) {
        // A fresh copy is assigned, so the adapter's setter redraws and the adapter's own clear
        // cannot alter the view model's list.
        searchBankAdapter.items = ArrayList(selectedItemsData)
    }

    private fun initToolbar() {
        activity?.title = getString(R.string.cur_payee_bank)
    }

    companion object {
        const val OPEN_SCREEN = "Открытие экрана \"Банк получателя\""
        const val WITHOUT_SEARCH = "Выбор из списка без использования поиска"
        const val WITH_SEARCH = "Выбор из списка с использованием поиска"

        fun newInstance() = SearchBankFragment()
    }
}
