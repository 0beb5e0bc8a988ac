/*
 * Shows address suggestions in a RecyclerView and reports taps to an optional ItemSelectListener.
 * Each Holder registers itself as its row's click listener when created. On a tap it looks up the
 * bean by its current adapter position in the live data list. setData swaps the list reference
 * without notifying, so the caller has to refresh the adapter afterwards.
 */
package com.tallara.jsh.gui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallara.jsh.R;
import com.tallara.jsh.bean.SearchAddressBean;
import com.tallara.jsh.util.ItemSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入提示列表，显示关键字和所在区域；点击条目回调ItemSelectListener，object为该条SearchAddressBean
 */
public class SearchAddressAdapter extends RecyclerView.Adapter<SearchAddressAdapter.Holder> {

    /**
     * Starts empty, so getItemCount is 0 before the first setData call.
     */
    private List<SearchAddressBean> data = new ArrayList<>();
    private ItemSelectListener listener;

    public void setData(List<SearchAddressBean> data) {
        this.data = data;
    }

    public void setOnItemSelectListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the row keeps its layout params
        // and the RecyclerView attaches it itself.
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_address, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SearchAddressBean bean = data.get(position);
        holder.keyWordText.setText(bean.getKeyWord());
        holder.addressText.setText(bean.getAddress());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView keyWordText;
        TextView addressText;

        Holder(View itemView) {
            super(itemView);
            keyWordText = (TextView) itemView.findViewById(R.id.tv_keyword);
            addressText = (TextView) itemView.findViewById(R.id.tv_address_detail);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored.
            if (listener != null) {
                // The position is read at tap time, not stored at bind time, so a row that has
                // moved reports its new place.
                listener.onItemSelected(getAdapterPosition(), data.get(getAdapterPosition()));
            }
        }
    }
}
