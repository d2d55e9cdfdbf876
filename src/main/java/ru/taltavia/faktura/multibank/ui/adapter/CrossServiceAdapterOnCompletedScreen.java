/*
 * RecyclerView adapter that shows each CrossServiceState as a two-line platform row, with the name
 * above and the state below. setItems swaps in a whole new list and redraws every row. The list
 * starts empty, so no rows show before the first call.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.model.CrossServiceState;

public class CrossServiceAdapterOnCompletedScreen extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<CrossServiceState> items = new ArrayList<>();

    public void setItems(ArrayList<CrossServiceState> items) {
        // The caller's list is kept as is. If it changes later without another setItems call, the
        // rows fall out of date.
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View row = holder.itemView;
        ((TextView) row.findViewById(android.R.id.text1)).setText(items.get(position).getName());
        ((TextView) row.findViewById(android.R.id.text2)).setText(items.get(position).getState());
    }

    @Override
    public int getItemCount() { return items.size(); }
}
