/*
 * Each RecyclerView callback delegates to one abstract method, so a subclass implements creation,
 * count and binding, and overrides onItemClick only when it needs taps.
 */
package com.lib.vinson.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter with the library's method names; a tap on a row's view reaches
 * onItemClick with the row's adapter position.
 */
public abstract class RVBaseAdap<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract VH onCreateHolder(ViewGroup parent, int viewType);

    public abstract int getCount();

    public abstract void onBindHolder(VH holder, int pos);

    public void onItemClick(View v, int pos) {
    }

    public void notifyDatasChang() {
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        onBindHolder(holder, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than taken from binding, so it
                // follows later insertions or removals; it is -1 if the holder no longer belongs
                // to the adapter.
                onItemClick(v, holder.getAdapterPosition());
            }
        });
    }
}
