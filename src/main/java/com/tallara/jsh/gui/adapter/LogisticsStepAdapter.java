/*
 * Lists tracking steps in the order the caller's list holds them, drawing each through a
 * LogisticStepItem.
 */
package com.tallara.jsh.gui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tallara.jsh.bean.LogisticInfoBean;
import com.tallara.jsh.gui.item.LogisticStepItem;

import java.util.List;

/**
 * 物流步骤列表适配器。第一条（最新动态）显示绿色圆点，其余显示灰色。列表归调用方所有。
 */
public class LogisticsStepAdapter extends BaseAdapter {
    private final Context context;
    private final List<LogisticInfoBean> steps;

    public LogisticsStepAdapter(Context context, List<LogisticInfoBean> steps) {
        this.context = context;
        this.steps = steps;
    }

    @Override
    public int getCount() {
        return steps.size();
    }

    @Override
    public Object getItem(int position) {
        return steps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row returns its item from the view tag, which skips building a new one.
        LogisticStepItem holder = convertView == null ? new LogisticStepItem(context, 0) : (LogisticStepItem) convertView.getTag();
        // State is set on every bind because rows are recycled: a row that showed position 0 may
        // later show position 5 and then needs state 1.
        holder.setState(position == 0 ? 0 : 1);
        holder.bindData((LogisticInfoBean) getItem(position));
        return holder.getView();
    }
}
