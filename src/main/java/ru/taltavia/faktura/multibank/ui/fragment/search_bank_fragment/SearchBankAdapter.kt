/*
 * Shows selectable items as rows with a name and a logo, and reports a tapped item through
 * Callback. Assigning items replaces the whole list and redraws every row, while clear empties the
 * current list in place.
 */
package ru.taltavia.faktura.multibank.ui.fragment.search_bank_fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.BankSelectItem
import ru.taltavia.faktura.multibank.model.forms.SelectItem
import ru.taltavia.faktura.multibank.util.image.ImageWorker

class SearchBankAdapter(private val callback: Callback) : RecyclerView.Adapter<SearchBankAdapter.SearchHolder>() {
    var items = arrayListOf<SelectItem>()
        set(data) {
            field = data
            notifyDataSetChanged()
        }
    /**
     * Holds the worker returned by the last loadBankLogo call. Each bind passes it back in and
     * stores the new one, so all rows share this one field.
     */
    private var imageWorker: ImageWorker? = null

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHolder {
        return SearchHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_with_logo, parent, false)
        )
    }

    override fun getItemCount() = items.count()

    override fun onBindViewHolder(holder: SearchHolder, position: Int) {
        val item = items[position]
        // The listener captures the item bound here, so a recycled holder reports whatever item it
        // was last bound to.
        holder.itemView.setOnClickListener { callback.selectItem(item) }
        holder.name.text = item.name
        // Each item is read as a BankSelectItem to get its icon, and ic_another_bank is passed as
        // the fallback image.
        imageWorker = ImageWorker.loadBankLogo(
            imageWorker, holder.image, (item as BankSelectItem).icon, R.drawable.ic_another_bank
        )
    }

    class SearchHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(android.R.id.text1)
        val image: ImageView = itemView.findViewById(R.id.logo)
    }

    interface Callback {
        fun selectItem(selectItem: SelectItem)
    }
}
