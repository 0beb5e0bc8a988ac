/*
 * Lets the user type one value and hand it back to the calling screen. The caller's intent
 * supplies the header title (title_name), the hint (hint_name), an optional starting value
 * (param_value) and the result key (param_name). Save returns the trimmed text as RESULT_OK under
 * that key, and back returns RESULT_CANCELED with no data.
 */
package com.tallara.jsh.gui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallara.jsh.R;
import com.tallara.jsh.gui.base.BaseActivity;
import com.tallara.jsh.util.AppContext;
import com.tallara.jsh.util.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 注册时输入的内容界面
 * 通过intent传入title用作界面头部标题
 */
@ContentView(R.layout.activity_register_edit_info)
public class RegisterEditInfoActivity extends BaseActivity {
    @ViewInject(R.id.tv_header_title)
    private TextView headerTitleView;//头部标题
    @ViewInject(R.id.right_header_layout)
    private RelativeLayout rightHeaderLayout;//头部右边布局
    @ViewInject(R.id.right_header_text)
    private TextView rightHeaderText;//头部右边文字
    @ViewInject(R.id.et_register_name)
    private EditText nameEdit;//输入框
    @ViewInject(R.id.iv_clear)
    ImageView clearIcon;//清除内容图标

    @Override
    protected void initView() {
        // xUtils fills the @ViewInject fields and wires the @Event methods here; the views that
        // initData reads are null until this has run.
        x.view().inject(this);
    }

    @Override
    protected void initData() {
        //初始头部内容
       headerTitleView.setText(getIntent().getStringExtra("title_name"));
        rightHeaderLayout.setVisibility(View.VISIBLE);
        rightHeaderText.setText(AppContext.getResString(R.string.register_save));
        //输入框设置提示,监听清除图标
        nameEdit.setHint(getIntent().getStringExtra("hint_name"));
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // TextUtils.isEmpty treats null and zero length alike, so the icon hides as soon
                // as the last character is deleted or the field is cleared.
                if (TextUtils.isEmpty(s)) {
                    clearIcon.setVisibility(View.GONE);
                } else {
                    clearIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //如果有值,初始化值
        String initText = getIntent().getStringExtra("param_value");
        // The watcher is added before this setText, so a preset value also makes the clear icon
        // visible.
        if (!TextUtils.isEmpty(initText)) {
            nameEdit.setText(initText);
            // Selecting from 0 to the full length highlights the whole preset text, so the first
            // keystroke replaces it.
            nameEdit.setSelection(0, initText.length());
        }
    }

    @Event(R.id.iv_back)
    private void back(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * 清空内容
     */
    @Event(R.id.iv_clear)
    private void clear(View view) {
        // Setting null empties the field, which fires the watcher and hides the clear icon.
        nameEdit.setText(null);
    }

    @Event(R.id.right_header_layout)
    private void save(View view) {
        Intent intent = new Intent();
        String trim = nameEdit.getText().toString().trim();
        //根据intent传入的参数判断手机号是否正确
        if (TextUtils.equals("receive_phone", getIntent().getStringExtra("param_name"))) {
            // Applies only when param_name is receive_phone: the text must be exactly 11 digits
            // starting with 1, e.g. 12345678901 passes while 1234567890 (10 digits) or 22345678901
            // fails. An empty field also fails here, so it gets this toast rather than the
            // empty-content one.
            if (trim.length() < 11||!trim.matches("^1[0-9]{10}$")) {
                ToastUtil.show("请输入合理的手机号");
                return;
            }
        }
        if (!TextUtils.isEmpty(trim)) {
            // The value goes back under whatever key the caller sent as param_name, so the caller
            // must read it with that same key.
            intent.putExtra(getIntent().getStringExtra("param_name"), trim);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtil.show("输入内容不能为空");
        }
    }
}
