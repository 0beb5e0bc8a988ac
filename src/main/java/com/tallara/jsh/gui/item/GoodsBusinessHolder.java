/*
 * Renders one goods-and-supplier row: goods name, origin with its stock in tons, price, supplier
 * name, a price validity range, and a delivered-price cell whose text and click action depend on
 * the login token and the stored user flag. An adapter creates it with an ActivityProvider, calls
 * setActivity, then binds a GoodsBusinessInfo through ItemHolder.bindData, which runs render.
 * Clicks on the delivered-price cell reach onClick. Logged-out users are sent to login, users with
 * flag 0 go to the registration step, and otherwise a customer-service dialog is offered when the
 * delivered price equals the list price.
 */
package com.tallara.jsh.gui.item;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.tallara.jsh.R;
import com.tallara.jsh.util.AppContext;
import com.tallara.jsh.util.PrefsUtil;
import com.tallara.jsh.bean.GoodsBusinessInfo;
import com.tallara.jsh.gui.adapter.ActivityProvider;
import com.tallara.jsh.gui.activity.LoginActivity;
import com.tallara.jsh.gui.activity.RegisterActivity_3;
import com.tallara.jsh.gui.activity.SearchActivity;

import java.text.SimpleDateFormat;

import org.xutils.x;

/**
 * 产品商家条目
 */
public class GoodsBusinessHolder extends ItemHolder<GoodsBusinessInfo> implements View.OnClickListener {

	public TextView goodsNameView;
	public TextView productNameView;
	public TextView producePriceView;

	private TextView companyNameView;
	public TextView sendPriceView;
	public TextView produceDateView;

    /**
     * render reads colour resources through this and the customer-service dialog is built on it,
     * so setActivity must be called before the first bindData.
     */
    Activity activity;
	private ActivityProvider provider; 

	private String token;
	private int userFlag = -1;

	/**
	 * ItemHolder's constructor calls createView before this body runs, so provider is still null
	 * inside createView and only onClick can rely on it.
	 */
	public GoodsBusinessHolder(ActivityProvider provider) {
        this.provider = provider;
    }

    @Override
	protected View createView() {
		View view = View.inflate(AppContext.getContext(), R.layout.item_goods_business_list_info, null);
		goodsNameView = (TextView) view.findViewById(R.id.tv_goods_name);
		productNameView = (TextView) view.findViewById(R.id.tv_product_name);
		sendPriceView = (TextView) view.findViewById(R.id.tv_send_price);
		producePriceView = (TextView) view.findViewById(R.id.tv_produce_price);
		produceDateView = (TextView) view.findViewById(R.id.tv_produce_price_date);
		companyNameView = (TextView) view.findViewById(R.id.tv_company_name);

		// render and onClick do not read these cached values; they query PrefsUtil again each
		// time.
		token = PrefsUtil.getString("token", "");
		userFlag = PrefsUtil.getInt("user_flag", -1);
		return view;
	}
	
	public void setActivity(Activity activity) {
	    this.activity = activity;
	}

	@Override
	public void render() {
		goodsNameView.setText(getData().getGoodsName());
		
		//基地名称 [库存:xxx吨]
		String stockText ; 
		// Zero stock gives the bracketed stock note one font colour and any other amount gets the
		// other colour.
		if (getData().getRestAmt() == 0) {
			
			stockText = getData().getProductPlace() + "<font color=\"#ee6677\"><small>　[ " + "库存:" 
					+ getData().getRestAmt() + "吨 ]</small></font>"; 
		} else {
			stockText = getData().getProductPlace() + "<font color=\"#333333\"><small>　[ " + "库存:"
					+ getData().getRestAmt() + "吨 ]</small></font>"; 
		}
		// Html.fromHtml turns the font and small tags into spans, so the stock note appears
		// smaller and coloured after the place name.
		productNameView.setText(Html.fromHtml(stockText));

		producePriceView.setText(getData().getPrice() + "元/吨");
		
		//厂商名称可能为空
		if (!TextUtils.isEmpty(getData().getBusinessName())) {
            // Full-width parentheses become ASCII ones, e.g. "A（B）" is shown as "A(B)".
            companyNameView.setText(getData().getBusinessName().replace("（", "(").replace("）", ")"));
		} else {
			companyNameView.setText("暂无厂商信息");
		}
		
//		价格有效期: 11/05 - 11/05
		String produceText = "价格有效期: " 
				+ formatDate(getData().getStartDate())
				+ " - " + formatDate(getData().getEndDate());
		String dateText = formatDate(getData().getStartDate())
				+ " - " + formatDate(getData().getEndDate());
		
		// firstLen is 7 (five CJK characters, the colon and the space). With dates "11/05" and
		// "11/12", dateText has 13 characters and lastLen is 20, the whole string, so 0–7 is gray
		// and 7–20 is blue.
		int firstLen = "价格有效期: ".length();
		int lastLen = firstLen + dateText.length();
		SpannableStringBuilder style = new SpannableStringBuilder(produceText);
		// 设置色文本
		style.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.gray666)),
				0, firstLen,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		style.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.primary_blue_color)),
				firstLen, lastLen,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		produceDateView.setText(style);

		// Preferences are re-read on every render, so a login or profile change shows once the row
		// is rebound. Logged out shows a login prompt, flag 0 asks the user to complete their
		// profile, and otherwise the delivered price is shown unless it equals the list price, in
		// which case a contact-service prompt is shown.
		if(!TextUtils.isEmpty(PrefsUtil.getString("token", ""))){
            if(PrefsUtil.getInt("user_flag", -1) == 0){
                sendPriceView.setText("点此完善信息");
                sendPriceView.setOnClickListener(this);
            } else {
                if(getData().getSongDaoPrice() == getData().getPrice()) {
                    sendPriceView.setText("联系客服");
                    sendPriceView.setOnClickListener(this);
                } else {
                    sendPriceView.setText(getData().getSongDaoPrice()+"元/吨");
                }
            }
		}else{
            sendPriceView.setText("登录后显示");
            sendPriceView.setOnClickListener(this);
        }
        sendPriceView.setTextColor(AppContext.getResources().getColor(
				R.color.primary_blue_color));
        
        
        
	}

	@Override
	public void onClick(View v) {
        // Without a token, any click starts login and then finishes the activity that hosts the
        // list.
        if(TextUtils.isEmpty(PrefsUtil.getString("token", ""))){
            AppContext.startActivity(new Intent(AppContext.getContext(), LoginActivity.class));
            
            // if activity is search activity then finish mainActivity
            if(provider.getActivity() instanceof SearchActivity){
            	Intent intent = new Intent();
                intent.setAction("com.tallara.business.FINISH_MAIN_ACTIVITY_ACTION");
                provider.getActivity().sendBroadcast(intent);
            }
            
            provider.getActivity().finish();
        }else{
            // Once logged in, only the delivered-price cell reacts. The flag and price checks
            // mirror those in render, so the two must change together.
            if(v == sendPriceView){
                if(PrefsUtil.getInt("user_flag", -1) == 0){
                    // The extras set the registration screen's title, its button text and the
                    // origin value "register".
                    Intent intent = new Intent(AppContext.getContext(), RegisterActivity_3.class);
                    intent.putExtra("nav_title", AppContext.getString(R.string.register_3));
                    intent.putExtra("next_btn_text", x.app().getString(R.string.register_next_step));
                    intent.putExtra("from", "register");
                    AppContext.startActivity(intent);
                } else {
                    // Equal prices mean no separate delivered price is known. The dialog offers
                    // two buttons, and CallServiceListener receives the one chosen.
                    if(getData().getSongDaoPrice() == getData().getPrice()) {
                        // 显示客服电话
						AlertView dialog = new AlertView("客服电话",
								"送到价暂不能确定，请拨打客服电话" + "\n" + "010-12345678", null,
								null, new String[] { "拨打", "取消" }, activity,
								AlertView.Style.Alert,
								new CallServiceListener(
										this)); 

                        dialog.setCancelable(true).show();
                    }
                }

            }
        }
	}
	
    /**
     * Formats epoch milliseconds as month/day in the default time zone, e.g. "11/05", and drops
     * the year. The text is parsed and formatted again, which gives the same string, and "暂无信息" is
     * returned only if that parse throws.
     */
    private String formatDate(long time) {
        String date = "暂无信息";
        SimpleDateFormat format = new SimpleDateFormat("MM/dd");
        String formatted = format.format(time);
        try {
            date = format.format(format.parse(formatted));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }
}
