/*
 * Shows an invoice's shipping information from a JSON string passed as the logistic_info extra and
 * parsed with LogisticInfo.create. initData shows the tracking number and company, then
 * showLogisticsSteps reverses the parsed step list in place and gives it to LogisticsStepAdapter
 * for the list view.
 */
package com.tallara.jsh.gui.activity;

import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tallara.jsh.R;
import com.tallara.jsh.bean.LogisticInfo;
import com.tallara.jsh.gui.adapter.LogisticsStepAdapter;
import com.tallara.jsh.gui.base.BaseActivity;
import com.tallara.jsh.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 发票物流信息界面
 */
@ContentView(R.layout.activity_bill_logistics_info)
public class BillLogisticsInfoActivity extends BaseActivity {


    @ViewInject(R.id.tv_header_title)
    private TextView           tvHeaderTitle;
    @ViewInject(R.id.tv_logistics_id_value)
    private TextView 		tvLogisticsId;
    @ViewInject(R.id.tv_logistics_name_value)
    private TextView		tvLogisticsName;
    @ViewInject(R.id.lv_logitcs_steps)
    private ListView 		stepsListView;

    private LogisticInfo logisticInfo;
    private LogisticsStepAdapter adapter;
    /**
     * Holds each step's remark after HTML-to-text conversion, in the order the steps had before
     * reversal.
     */
    private List<String> infoList = new ArrayList<>();

    private void showLogisticsSteps(){

        LogUtil.debug("开始填充物流信息...");
        // Reverses the parsed object's own list, and the adapter gets that same list. A second
        // call would therefore restore the original order.
        Collections.reverse(logisticInfo.getList());//进行逆序排列
        adapter = new LogisticsStepAdapter(this,logisticInfo.getList());
        LogUtil.debug("infoList = " + infoList);
        LogUtil.debug("infoList size = " + infoList.size());
        stepsListView.setAdapter(adapter);

    }

    @Event({R.id.left_header_layout})
    private void onClickEvent(View v){
        switch (v.getId()){
            case R.id.left_header_layout:
                finish();
                break;
        }

    }



    @Override
    protected void initView() {
        tvHeaderTitle.setText("发票物流信息");


    }

    @Override
    protected void initData() {
        logisticInfo = LogisticInfo.create(getIntent().getStringExtra("logistic_info"), LogisticInfo.class);
        // Runs before showLogisticsSteps, so infoList follows the parsed order rather than the
        // reversed one.
        for (int i = 0; i < logisticInfo.getList().size(); i++){
            infoList.add(Html.fromHtml(logisticInfo.getList().get(i).getRemark()).toString());
        }
        tvLogisticsId.setText(logisticInfo.getNo());
        tvLogisticsName.setText(logisticInfo.getCompany());
        showLogisticsSteps();

    }
}
