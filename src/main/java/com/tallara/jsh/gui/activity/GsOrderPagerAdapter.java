/*
 * Supplies the pages of the goods order ViewPager from views held by AddGSOrderActivity. When page
 * 0 is built, its widgets are looked up into activity fields and the add, minus and submit
 * listeners and the amount watcher are attached. The goods name, price, stock and a zero total are
 * then shown. Every other position gets bucketView with no binding. Each page's view is also its
 * key object.
 */
package com.tallara.jsh.gui.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallara.jsh.R;

class GsOrderPagerAdapter extends PagerAdapter {

    GsOrderPagerAdapter(AddGSOrderActivity activity) {
        this.activity = activity;
    }

    final AddGSOrderActivity activity;

    @Override
    public int getCount() {
        // The page count follows the length of tabSelection, and titles are read from tabLabels at
        // the same index.
        return activity.tabSelection.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.tabLabels[position];
    }

    @Override
    public Object instantiateItem(View container, final int position) {
        if (position == 0){
            ((ViewPager) container).addView(activity.carView);
            activity.goodsName = (TextView) activity.findViewById(R.id.tv_goods_name);
            activity.price = (TextView) activity.findViewById(R.id.tv_price);
            activity.totalPrice = (TextView) activity.findViewById(R.id.tv_total_price);
            activity.restAmt = (TextView) activity.findViewById(R.id.tv_restAmt);
            activity.numbersEdit = (EditText) activity.findViewById(R.id.et_numbers);
            activity.numbersEdit = (EditText) activity.findViewById(R.id.et_numbers);
            activity.minusButton = (ImageView) activity.findViewById(R.id.btn_minus);
            activity.addButton = (ImageView) activity.findViewById(R.id.btn_add);
            activity.addButton.setOnClickListener(new GsAddClickListener(this));
            activity.minusButton.setOnClickListener(new GsMinusClickListener(this));
            activity.submitButton = (TextView) activity.findViewById(R.id.btn_submit_order);
            activity.submitButton.setOnClickListener(new GsSubmitClickListener(this));
            activity.goodsName.setText(activity.goodsNameText);
            activity.price.setText(activity.priceText);
            activity.restAmt.setText(activity.restAmtText);
            // goodsBusinessInfo must already be loaded when page 0 is built. The starting total is
            // its price times 0.
            activity.totalPrice.setText(activity.getString(R.string.sum_price, activity.goodsBusinessInfo.getPrice() * 0));
            activity.numbersEdit.addTextChangedListener(new GsAmountTextWatcher(this));
        } else {
            ((ViewPager) container).addView(activity.bucketView);
        }
        return position == 0 ? activity.carView : activity.bucketView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity comparison is enough here.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
