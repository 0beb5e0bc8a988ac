/*
 * Shows the main-business registration screen: its header title is set from a string resource
 * right after the views are injected, and the back icon closes the screen without setting any
 * result.
 */
package com.tallara.jsh.gui.activity;

import android.view.View;
import android.widget.TextView;

import com.tallara.jsh.R;
import com.tallara.jsh.gui.base.BaseActivity;
import com.tallara.jsh.util.AppContext;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_regiater_main_businerss)
public class RegisterMainBusinessActivity extends BaseActivity{
   @ViewInject(R.id.tv_header_title)
    private TextView titleText;

    @Override
    protected void initView() {
        x.view().inject(this);
        titleText.setText(AppContext.getResString(R.string.register_main_business));
    }

    @Override
    protected void initData() {

    }

    @Event(R.id.iv_back)
    private void back(View v){
        finish();
    }
}
