/*
 * Lists address names for RegisterAddressActivity. Each row is an item_receive_address layout
 * whose text is the BaseAddressBean's name, and the item ID is just the position. Rows are
 * recycled: a new row gets a ViewHolder stored as its tag, and a reused row gets its holder back
 * from that tag.
 */
package com.tallara.jsh.gui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallara.jsh.R;
import com.tallara.jsh.bean.BaseAddressBean;
import com.tallara.jsh.util.AppContext;

import java.util.List;

public class AddressAdapter extends BaseAdapter {

    final RegisterAddressActivity activity;
    /**
     * The constructor stores the caller's list reference as is. Edits the caller makes to that
     * list appear after notifyDataSetChanged.
     */
    private List<BaseAddressBean> addresses;

    /**
     * The list parameter is a raw type. A non-BaseAddressBean element is only caught by the cast
     * in getView, which throws ClassCastException.
     */
    public AddressAdapter(RegisterAddressActivity activity, List addresses) {
        super();
        this.activity = activity;
        this.addresses = addresses;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no row to recycle, a row is inflated with a null parent and its holder is set as
        // the tag. The else branch depends on that tag being set.
        if (convertView == null) {
            convertView = View.inflate(AppContext.getContext(),
                    R.layout.item_receive_address, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_address_name);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BaseAddressBean address = (BaseAddressBean) getItem(position);
        holder.nameView.setText(address.getName());
        return convertView;
    }
}
