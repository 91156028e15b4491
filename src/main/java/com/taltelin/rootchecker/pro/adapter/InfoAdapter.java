/*
 * Shows a list of KeyValuePair rows in a RecyclerView, each inflated from one layout holding a
 * label and a value TextView. Data arrives only through setItems, which swaps the whole list and
 * asks for a full redraw; until then the adapter reports zero items, so onBindViewHolder never
 * reads a null list.
 */
package com.taltelin.rootchecker.pro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltelin.rootchecker.pro.R;
import com.taltelin.rootchecker.pro.model.KeyValuePair;

import java.util.ArrayList;
import java.util.List;

public class InfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;

    private List<KeyValuePair> items;
    private int position = 0;

    public InfoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_inflate_view, parent, false);
        return  new InfoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every element must be a KeyValuePair, since setItems accepts a raw List.
        InfoHolder infoHolder = (InfoHolder) holder;

        infoHolder.labelView.setText(items.get(position).getKey());
        infoHolder.valueView.setText(items.get(position).getValue());

    }

    public void setItems(List items) {
        // A null argument becomes an empty list, so the count reads 0.
        this.items = items == null ? new ArrayList() : items;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Looks up the two TextViews once per row view so binding only sets text.
     */
    class InfoHolder extends RecyclerView.ViewHolder {
        private final TextView labelView;
        private final TextView valueView;

        public InfoHolder(View itemView) {
            super(itemView);

            labelView = itemView.findViewById(R.id.label_text_view);
            valueView = itemView.findViewById(R.id.value_text_view);
        }


    }


}
