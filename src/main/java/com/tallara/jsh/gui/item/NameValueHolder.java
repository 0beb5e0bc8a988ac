/*
 * Row holder that shows one NameValuePair as a key label beside its value, using the
 * goods-business detail layout and refilled on each bindData.
 */
package com.tallara.jsh.gui.item;

import android.view.View;
import android.widget.TextView;

import com.tallara.jsh.R;
import com.tallara.jsh.util.AppContext;
import com.tallara.jsh.bean.NameValuePair;

public class NameValueHolder extends ItemHolder<NameValuePair> {

	public TextView keyView;
	public TextView valueView;
	
	@Override
	protected View createView() {
		final View view = View.inflate(AppContext.getContext(),
				R.layout.item_goods_business_info, null);
		keyView = (TextView) view.findViewById(R.id.tv_key);
		valueView = (TextView) view.findViewById(R.id.tv_value);
		return view;
	}

	@Override
	public void render() {
		keyView.setText(getData().key);
		valueView.setText(getData().value);
	}

}
