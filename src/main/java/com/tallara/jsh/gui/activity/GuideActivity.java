/*
 * First-run guide: a ViewPager shows the guide pages, and two xUtils-bound views, "jump" and
 * "finish", end the guide. Ending writes isNeedGuide=false to preferences, opens EntryActivity
 * with a slide-left animation and finishes this screen. The pager adapter and page listener both
 * get this activity.
 */
package com.tallara.jsh.gui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.tallara.jsh.R;
import com.tallara.jsh.gui.base.BaseActivity;
import com.tallara.jsh.util.AppContext;
import com.tallara.jsh.util.PrefsUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_guide)
public class GuideActivity extends BaseActivity {

    @ViewInject(R.id.vp_guide)
    ViewPager viewPager;
    @ViewInject(R.id.tv_guide_jump)
    TextView jumpView;
    @ViewInject(R.id.tv_guide_finish)
    TextView finishView;

    private GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(this);

    /**
     * Drawables for the five guide pages, listed in the order given.
     */
    int[] guideImages = new int[]{R.drawable.guide_1,R.drawable.guide_2,R.drawable.guide_3,R.drawable.guide_4,R.drawable.guide_5};

    @Event({R.id.tv_guide_jump,R.id.tv_guide_finish})
    private void clickView(View view) {
        switch (view.getId()) {
            case R.id.tv_guide_jump:
            case R.id.tv_guide_finish:
                // Skipping and finishing have the same effect, so the guide is marked done either
                // way.
                PrefsUtil.put("isNeedGuide",false);
                startActivity(new Intent(AppContext.getContext(), EntryActivity.class));
                // Must follow startActivity so the slide-left animation applies to that
                // transition.
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                finish();
                break;
        }
    }

    @Override
    protected void initView() {
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
    }

    @Override
    protected void initData() {

    }
}
