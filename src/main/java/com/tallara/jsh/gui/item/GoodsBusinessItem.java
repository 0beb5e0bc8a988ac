/*
 * Renders one goods listing row: the name, the origin with stock in tons, the list price, the
 * vendor, a coloured price-validity range, and a delivered-price field whose text and tap action
 * depend on login state and the stored user_flag. createView inflates the layout and injects the
 * annotated views with xUtils, and render fills them from the bound GoodsBusinessInfo. onClick
 * repeats the same token and user_flag checks. setContext must be called before render or a tap,
 * since render reads colours through context and the dialog is built with it.
 */
package com.tallara.jsh.gui.item;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.tallara.jsh.R;
import com.tallara.jsh.bean.GoodsBusinessInfo;
import com.tallara.jsh.gui.activity.LoginActivity;
import com.tallara.jsh.gui.activity.RegisterActivity_3;
import com.tallara.jsh.util.AppContext;
import com.tallara.jsh.util.PrefsUtil;

import java.text.SimpleDateFormat;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GoodsBusinessItem extends ItemHolder<GoodsBusinessInfo>implements View.OnClickListener{

    @ViewInject(R.id.tv_goods_name)
    public TextView goodsNameView;
    @ViewInject(R.id.tv_product_name)
    public TextView productNameView;
    @ViewInject(R.id.tv_company_name)
    public TextView companyNameView;
    @ViewInject(R.id.tv_send_price)
    public TextView sendPriceView;
    @ViewInject(R.id.tv_produce_price)
    public TextView producePriceView;
    @ViewInject(R.id.tv_produce_price_date)
    public TextView producePriceDateView;

    /**
     * Supplied by the caller and kept apart from AppContext, which is used here only for inflating
     * the layout and starting activities.
     */
    Context context;

    /**
     * Formats epoch milliseconds as month/day in the default locale and time zone, then parses
     * that text and formats it again, which gives the same month/day string; for example, a time
     * on 5 March becomes "03/05". The "暂无信息" default is returned only if parsing throws.
     */
    private String formatDate(long time) {
        String result = "暂无信息";
        SimpleDateFormat format = new SimpleDateFormat("MM/dd");
        String formatted = format.format(time);

        try {
            result = format.format(format.parse(formatted));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected View createView() {
        View view = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.item_goods_business_list_info, null);
        x.view().inject(this, view);
        return view;
    }

    public void setContext(Context context){
        this.context = context;
    }

    @Override
    public void render() {
        goodsNameView.setText(getData().getGoodsName());
        String inventoryText;
        // A stock of exactly 0 gets the reddish font colour and any other amount gets dark gray.
        // Html.fromHtml turns the markup into styled text.
        if (getData().getRestAmt()==0){
            inventoryText = getData().getProductPlace()+ "<font color=\"#ee6677\"><small>　[ 库存:" + getData().getRestAmt() + "吨 ]</small></font>";
        }else {
            inventoryText = getData().getProductPlace() + "<font color=\"#333333\"><small>　[ 库存:" + getData().getRestAmt() + "吨 ]</small></font>";
        }
        productNameView.setText(Html.fromHtml(inventoryText));
        producePriceView.setText(getData().getPrice() + "元/吨");
        if(!TextUtils.isEmpty(getData().getBusinessName())) {
            // Full-width brackets are replaced with ASCII ones. An empty or null name shows the
            // placeholder instead.
            String companyName = getData().getBusinessName().replace("（", "(").replace("）", ")");
            companyNameView.setText(companyName);
        }else{
            companyNameView.setText("暂无厂商信息");
        }
        String startDate = formatDate(getData().getStartDate());
        String endDate = formatDate(getData().getEndDate());

        String header = "价格有效期: ";
        String timestamp = startDate + " - " + endDate;
        String dateText = header + timestamp;

        // The span bounds come from string lengths. The header "价格有效期: " is 7 characters, so with
        // "03/05 - 03/12" (13 characters) the gray span covers 0 to 7 and the blue span covers 7
        // to 20.
        int end = (header + timestamp).length();

        int headerLen = header.length();
        int start = headerLen;

        ForegroundColorSpan timestampColor = new ForegroundColorSpan(context.getResources().getColor(R.color.primary_blue_color));
        ForegroundColorSpan textColor = new ForegroundColorSpan(context.getResources().getColor(R.color.gray666));

        SpannableStringBuilder span = new SpannableStringBuilder(dateText);
        span.setSpan(textColor, 0, headerLen, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        span.setSpan(timestampColor, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        producePriceDateView.setText(span);
        // An empty or missing token means the user is logged out. A logged-in user with user_flag
        // 0 is asked to complete their profile. Otherwise a delivered price equal to the list
        // price shows a contact prompt, and a different one is shown as a price without setting a
        // listener; a listener left from an earlier render then does nothing, because onClick
        // checks the prices again.
        if (!TextUtils.isEmpty(PrefsUtil.getString("token", ""))) {
            if (PrefsUtil.getInt("user_flag", -1) == 0) {
                sendPriceView.setText("点此完善信息");
                sendPriceView.setOnClickListener(this);
            } else {
                if (getData().getSongDaoPrice() == getData().getPrice()) {
                    sendPriceView.setText("联系客服");
                    sendPriceView.setOnClickListener(this);
                } else {
                    sendPriceView.setText(getData().getSongDaoPrice() + "元/吨");

                }
            }
        } else {//未登录状态
            sendPriceView.setText("登录后显示");
            sendPriceView.setOnClickListener(this);
        }
        // Applied after every branch, so each of the four possible texts ends up in the same blue.
        sendPriceView.setTextColor(AppContext.getResources().getColor(R.color.primary_blue_color));
    }

    @Override
    public void onClick(View v) {
        // No token opens the login screen. user_flag 0 opens RegisterActivity_3 marked as coming
        // from registration. Otherwise the call dialog opens only when the delivered price equals
        // the list price. Any other tap does nothing here.
        if(v==sendPriceView){
            if (TextUtils.isEmpty(PrefsUtil.getString("token", ""))) {
                AppContext.startActivity(new Intent(AppContext.getContext(), LoginActivity.class));
            } else if (PrefsUtil.getInt("user_flag", -1)==0){
                Intent intent = new Intent(AppContext.getContext(), RegisterActivity_3.class);
                intent.putExtra("nav_title", AppContext.getString(R.string.register_3));
                intent.putExtra("next_btn_text", x.app().getString(R.string.register_next_step));
                intent.putExtra("from","register");// 说明是从注册页面来的
                AppContext.startActivity(intent);
            }else{
                if (getData().getSongDaoPrice() == getData().getPrice()) {
                    AlertView dialog = new AlertView("客服电话", "送到价暂不能确定，请拨打客服电话\n010-00000000",
                            null, null, new String[]{"拨打", "取消"}, context, AlertView.Style.Alert, new CallPhoneListener(this));
                     dialog.setCancelable(true).show();
                }
            }
        }
    }
}
