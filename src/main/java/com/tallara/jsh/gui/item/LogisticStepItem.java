/*
 * Renders one step of a delivery timeline: a point image, plus the remark and time from a
 * LogisticInfoBean. The state passed to the constructor or to setState is read only in render, so
 * a reused holder needs setState before render.
 */
package com.tallara.jsh.gui.item;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallara.jsh.R;
import com.tallara.jsh.bean.LogisticInfoBean;
import com.tallara.jsh.util.AppContext;

public class LogisticStepItem extends ItemHolder<LogisticInfoBean>{
    private ImageView stepPointView;
    private TextView remarkView;
    private TextView timeView;
    private Context context;
    //状态 0显示绿色圆点，其他显示灰色
    private int state;

    public LogisticStepItem(Context context, int state) {
        this.context = context;
        this.state = state;
    }

    @Override
    protected View createView() {
    	View view = View.inflate(AppContext.getContext(), R.layout.item_deliver_step, null);
        stepPointView =  (ImageView) view.findViewById(R.id.iv_step_point);
        remarkView = (TextView) view.findViewById(R.id.tv_step_remark);
        timeView = (TextView) view.findViewById(R.id.tv_step_time);
        return view;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public void render() {
        // State 0 pairs the green point with disabled text views. Any other value pairs the gray
        // point with enabled ones.
        if (state == 0){//绿
            stepPointView.setImageResource(R.drawable.shape_green_point_with_stroke);
            remarkView.setEnabled(false);
            timeView.setEnabled(false);
        }else {//灰色
            remarkView.setEnabled(true);
            timeView.setEnabled(true);
            stepPointView.setImageResource(R.drawable.shape_step_gray);
        }
        // The remark may contain HTML; it is parsed and flattened to plain text with tags and
        // surrounding whitespace dropped.
        remarkView.setText(Html.fromHtml(getData().getRemark()).toString().trim());
        timeView.setText(getData().getDatetime());
    }

}
