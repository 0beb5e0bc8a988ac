/*
 * Binds activity.addressList to list rows and sends the set-default and delete requests for a row.
 * getView has two modes, chosen by activity.action. In pick mode the tick follows
 * activity.acceptAddressId and rows get no click handler. Otherwise the tick follows each
 * address's default flag, and tapping it calls setDefaultAddress. Both requests are asynchronous
 * xUtils GETs whose results go to SetDefaultAddressCallback and DeleteAddressCallback.
 */
package com.tallara.jsh.gui.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallara.jsh.R;
import com.tallara.jsh.bean.AddressBean;
import com.tallara.jsh.http.JshParams;
import com.tallara.jsh.util.AppContext;
import com.tallara.jsh.util.PrefsUtil;
import com.tallara.jsh.util.ToastUtil;

import org.xutils.x;

public class AddressListAdapter extends BaseAdapter {
    final AddressActivity activity;

    public AddressListAdapter(AddressActivity activity) {
        this.activity = activity;
    }
    /**
     * 设置默认地址
     */
    public void setDefaultAddress(int position) {
        // Sends the row's address id with the stored token header, and passes this adapter and the
        // position on to the callback.
        JshParams p1 = new JshParams("/user/setUserDefaultAcceptAddr.json");
        p1.addQueryStringParameter("addrId", "" + ((AddressBean) getItem(position)).getId());
        p1.addHeader("token", PrefsUtil.getString("token", ""));
        x.http().get(p1, new SetDefaultAddressCallback(this, position));
    }

    /**
     * 删除地址
     */
    public void deleteAddress(int position) {
        AddressBean address = (AddressBean) getItem(position);
        // A flag of 1 marks the default address, which is refused with a toast and no request; any
        // other flag goes on to delete.
        if (address.getDefaultAddrFlg() == 1) {
            ToastUtil.show("默认地址不可以删除");
        } else {
            JshParams params = new JshParams("/user/delUserAcceptAddr.json");
            params.addQueryStringParameter("addrId", address.getId() + "");
            x.http().get(params, new DeleteAddressCallback(this, address));
        }
    }

    @Override
    public int getCount() {
        // Reads the activity's list live, so notifyDataSetChanged is enough after that list
        // changes.
        return activity.addressList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.addressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are list positions, not address ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // Holder pattern: a new row is inflated and its views looked up once, and a reused row
        // returns that holder from its tag.
        if (convertView == null) {
            convertView = View.inflate(AppContext.getContext(), R.layout.item_address, null);
            holder = new ItemViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_userName);
            holder.phoneText = (TextView) convertView.findViewById(R.id.tv_userPhone);
            holder.addressText = (TextView) convertView.findViewById(R.id.tv_address);
            holder.defaultLayout = (LinearLayout) convertView.findViewById(R.id.checkbox_layout);
            holder.defaultIcon = (ImageView) convertView.findViewById(R.id.iv_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        AddressBean addressBean = (AddressBean) getItem(position);
        holder.addressText.setText(addressBean.getAddr());
        holder.nameText.setText(addressBean.getUserName());
        holder.phoneText.setText(addressBean.getUserPhone());
        if (!TextUtils.equals(activity.action, "com.tallara.business.ACTION_PICK")) {
            // A fresh listener is set on every bind, so a reused row acts on its current position
            // and not on the one it was first built for.
            holder.defaultLayout.setOnClickListener(new AddressCheckboxClickListener(this, position));
            if (addressBean.getDefaultAddrFlg() == 1) {
                holder.defaultIcon.setSelected(true);
            } else {
                holder.defaultIcon.setSelected(false);
            }
        } else {
            // In pick mode the tick marks the address whose id equals the activity's accepted
            // address id.
            if (addressBean.getId() == activity.acceptAddressId) {
                holder.defaultIcon.setSelected(true);
            } else {
                holder.defaultIcon.setSelected(false);
            }
        }

        return convertView;
    }

}
