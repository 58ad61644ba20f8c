package com.lib.vinson.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

/**
 * A list adapter that is also its list's item click listener: getView registers it on the
 * AdapterView it fills, so subclasses only override onItemClick. Rows are recycled through the
 * holder kept in the row view's tag.
 * <p>
 * Subclasses are often inner classes that call members of their enclosing class without
 * qualification, so this class keeps its fields private and adds no other methods.
 */
public abstract class BaseAdap<H extends BaseAdap.Holder> extends BaseAdapter implements AdapterView.OnItemClickListener {

    /**
     * Number of rows in the list.
     */
    public abstract int getAdapCount();

    public abstract H onCreateHolder();

    public abstract void bindHolder(H holder, int position);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public int getCount() {
        return getAdapCount();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so callers must not rely on getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions.
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The adapter replaces any click listener set on the list by others. The check only avoids
        // setting it again on every row.
        if (parent instanceof AdapterView && ((AdapterView<?>) parent).getOnItemClickListener() != this) {
            ((AdapterView<?>) parent).setOnItemClickListener(this);
        }
        H holder;
        if (convertView == null) {
            holder = onCreateHolder();
            convertView = holder.itemView;
            // The row view's tag holds the holder, so subclasses must not set another tag on
            // itemView.
            convertView.setTag(holder);
        } else {
            // Every recycled row is assumed to come from onCreateHolder; there is one view type.
            holder = (H) convertView.getTag();
        }
        bindHolder(holder, position);
        return convertView;
    }

    public static class Holder {
        public final View itemView;

        public Holder(View itemView) {
            this.itemView = itemView;
        }
    }
}
