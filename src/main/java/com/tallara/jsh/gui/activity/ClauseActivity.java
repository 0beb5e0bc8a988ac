/*
 * Shows the registration user agreement in a WebView. initView injects the views and sets the
 * title. initData loads the string that JshParams.toString() returns for
 * /user/registerClause.json, and the header's back area closes the page.
 */
package com.tallara.jsh.gui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.tallara.jsh.R;
import com.tallara.jsh.gui.base.BaseActivity;
import com.tallara.jsh.http.JshParams;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_clause)
public class ClauseActivity extends BaseActivity {

    @ViewInject(R.id.tv_header_title)
    private TextView tvHeaderTitle;
    @ViewInject(R.id.wv_clause)
    private WebView   webView;

    @Event(R.id.left_header_layout)
    private void clickEvent(View view){
        finish();
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tvHeaderTitle.setText("示例商城用户协议");
    }

    @Override
    protected void initData() {
        JshParams params = new JshParams("/user/registerClause.json");
        webView.loadUrl(params.toString());
    }
}
