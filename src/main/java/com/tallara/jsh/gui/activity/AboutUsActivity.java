/*
 * Shows the about screen. initView injects the views, sets the header title and builds the version
 * line from the app name and the version name. Clicking the back header closes the screen, and
 * clicking the clause item opens ClauseActivity.
 */
package com.tallara.jsh.gui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tallara.jsh.R;
import com.tallara.jsh.gui.base.BaseActivity;
import com.tallara.jsh.util.VersionUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的-关于我们
 */
@ContentView(R.layout.activity_about_us)
public class AboutUsActivity extends BaseActivity {
    @ViewInject(R.id.tv_header_title)
    private TextView headerTitle;
    @ViewInject(R.id.tv_version_name)
    private TextView versionName;		//版本号

    @Event({R.id.left_header_layout, R.id.tv_clause})
    private void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.left_header_layout:
                finish();
                break;
            case R.id.tv_clause:
                startActivity(new Intent(this, ClauseActivity.class));
                break;
        }
    }

    @Override
    protected void initView() {
        // Injection must come first, because headerTitle and versionName stay null until it runs.
        x.view().inject(this);
        headerTitle.setText(x.app().getString(R.string.my_about_us));
        // For example, app name "A" and version name "1.2" give "A 1.2".
        String version = x.app().getString(R.string.app_name) + " " + VersionUtils.getVersionName();
        versionName.setText(version);
    }

    @Override
    protected void initData() {
    }
}
