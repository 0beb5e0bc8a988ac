/*
 * Collects a product name and a maker name and submits them as a find-goods request together with
 * the stored login token. validateInput reads and trims both fields into goodsName and
 * companyName, so submit must call it before it builds the request. At least one field must be
 * non-empty. Once the input passes, the keyboard is hidden, a status message is shown and a GET
 * request goes out with SubmitCallback.
 */
package com.tallara.jsh.gui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallara.jsh.R;
import com.tallara.jsh.application.MyApplication;
import com.tallara.jsh.gui.base.BaseActivity;
import com.tallara.jsh.http.JshParams;
import com.tallara.jsh.util.AppContext;
import com.tallara.jsh.util.PrefsUtil;

import java.net.URLEncoder;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 找货
 */
@ContentView(R.layout.activity_search_goods)
public class SearchGoodsActivity extends BaseActivity {

    @ViewInject(R.id.tv_header_title)
    private TextView titleText;
    @ViewInject(R.id.right_header_layout)
    private RelativeLayout rightLayout;
    @ViewInject(R.id.right_header_text)
    private TextView rightText;
    @ViewInject(R.id.et_goods)
    private EditText goodsInput;
    @ViewInject(R.id.et_factory)
    private EditText factoryInput;

    /**
     * Set only by validateInput; submit reads these right after that call.
     */
    private String goodsName;
    private String companyName;

    @Override
    protected void initView() {
        x.view().inject(this);
        titleText.setText(AppContext.getString(R.string.my_search_goods__header_title));
        rightLayout.setVisibility(View.VISIBLE);
        rightText.setText(R.string.submit);
    }

    @Override
    protected void initData() {

    }

    @Event({R.id.left_header_layout, R.id.right_header_layout})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_header_layout:
                finish();
                break;
            case R.id.right_header_layout:
                submit();
                break;
        }
    }

    private void submit() {
        if (validateInput()) {
            MyApplication.hideKeyboard(this);
            showStatus("提交中");
            JshParams params = new JshParams("/user/userFindGoods.json");
            // Each value is URL-encoded before it is added, and an empty field is still sent as an
            // empty parameter.
            params.addQueryStringParameter("goodsName", URLEncoder.encode(goodsName));
            params.addQueryStringParameter("goodsCompany", URLEncoder.encode(companyName));
            // The token falls back to an empty string when none is stored.
            params.addHeader("token", PrefsUtil.get("token", ""));
            x.http().get(params, new SubmitCallback(this));
        }
    }

    private boolean validateInput() {
        goodsName = goodsInput.getText().toString().trim();
        companyName = factoryInput.getText().toString().trim();
        boolean valid = true;
        // Input fails only when both fields are empty; for example, an empty goods field with the
        // maker filled in still submits.
        if (TextUtils.isEmpty(goodsName) && TextUtils.isEmpty(companyName)) {
            // 至少需要输入一项
            valid = false;
            // The error always goes on the goods field, whichever field the user left empty last.
            goodsInput.setError("请输入所需产品");
            goodsInput.requestFocus();
        }
        return valid;
    }
}
