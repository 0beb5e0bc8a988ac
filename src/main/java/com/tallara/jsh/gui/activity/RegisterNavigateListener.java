/*
 * Handles the alert's buttons on the goods screen. Only position 0 starts RegisterActivity_3,
 * passing a nav title, next-button text and from="register" as extras; every other position does
 * nothing.
 */
package com.tallara.jsh.gui.activity;

import android.content.Intent;

import com.bigkoo.alertview.OnItemClickListener;
import com.tallara.jsh.R;
import com.tallara.jsh.util.AppContext;

import org.xutils.x;

class RegisterNavigateListener implements OnItemClickListener{
	final GoodsBusinessInfoActivity activity;
	
	RegisterNavigateListener(GoodsBusinessInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(Object o, int position) {
		if(position == 0){
			//进入注册流程第三步
			Intent intent = new Intent(AppContext.get(), RegisterActivity_3.class);
			intent.putExtra("nav_title", AppContext.getString(R.string.register_3));
			intent.putExtra("next_btn_text", x.app().getString(R.string.register_next_step));
			intent.putExtra("from", "register");
			AppContext.startActivity(intent);
		}
	}
}
