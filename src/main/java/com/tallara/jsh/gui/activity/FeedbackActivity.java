/*
 * Feedback form. The right header button ("提交") checks name, phone and content in that order and
 * stops at the first failure, showing the error on that field and focusing it. When all three
 * pass, it hides the keyboard, shows a loading indicator and sends a GET to
 * /feedback/addFeedBack.json; FeedbackCallback handles the reply. A FeedbackTextWatcher is
 * attached to the content field once the views are injected.
 */
package com.tallara.jsh.gui.activity;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tallara.jsh.R;
import com.tallara.jsh.application.MyApplication;
import com.tallara.jsh.gui.base.BaseActivity;
import com.tallara.jsh.http.JshParams;

import java.net.URLEncoder;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_feedback)
public class FeedbackActivity extends BaseActivity {
    @ViewInject(R.id.tv_header_title)
    private TextView headerTitleView;
    @ViewInject(R.id.right_header_layout)
    private View rightHeaderLayout;
    @ViewInject(R.id.right_header_text)
    private TextView rightHeaderText;
    @ViewInject(R.id.et_name)
    private EditText nameEdit;
    @ViewInject(R.id.et_phone)
    private EditText phoneEdit;
    @ViewInject(R.id.et_content)
    EditText contentEdit;
    @ViewInject(R.id.tv_text_count)
    TextView contentCountView;


    /**
     * Built when the field is initialized, but only attached in initView, because contentEdit is
     * null until injection runs.
     */
    TextWatcher contentWatcher = new FeedbackTextWatcher(this);

    /**
     * xUtils routes clicks on both header layouts here: the left one closes the form and the right
     * one submits it.
     */
    @Event({R.id.left_header_layout,R.id.right_header_layout})
    private void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.left_header_layout:
                finish();
                break;
            case R.id.right_header_layout:
                submitFeedback();
                break;

        }
    }

    private void submitFeedback() {
        String name = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            nameEdit.setError("请填写您的姓名");
            nameEdit.requestFocus();
        } else if (TextUtils.isEmpty(phone)) {
            phoneEdit.setError("请填写您的手机号");
            phoneEdit.requestFocus();
        }  else if (!phone.matches("^1[0-9][0-9]{9}")) {
            phoneEdit.requestFocus();
            phoneEdit.setError("手机号码格式不正确");
        } else if (TextUtils.isEmpty(content)) {
            contentEdit.setError("请填写意见反馈内容");
            contentEdit.requestFocus();
        } else {
            MyApplication.hideKeyboard(this);
            showLoading();
            JshParams params = new JshParams("/feedback/addFeedBack.json");
            // Name and content are URL-encoded with the one-argument URLEncoder.encode, which uses
            // the platform default charset. The phone is passed unencoded; by this point the regex
            // has limited it to digits.
            params.addQueryStringParameter("name", URLEncoder.encode(name));
            params.addQueryStringParameter("phone",phone);
            params.addQueryStringParameter("content", URLEncoder.encode(content));
            x.http().get(params, new FeedbackCallback(this));
        }
    }

    @Override
    protected void initView() {
        // Injection must come first, because every @ViewInject field used below is null until it
        // runs.
        x.view().inject(this);
        headerTitleView.setText(x.app().getString(R.string.my_feedback));
        rightHeaderLayout.setVisibility(View.VISIBLE);
        rightHeaderText.setText("提交");
        contentEdit.addTextChangedListener(contentWatcher);
    }

    @Override
    protected void initData() {
    }
}
