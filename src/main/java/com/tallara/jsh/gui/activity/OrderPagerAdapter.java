/*
 * Supplies the unit pages of AddOrderActivity's ViewPager: position 0 shows carPageView and every
 * other position shows bucketPageView. Building a page adds its view to the pager and looks its
 * widgets up through activity.findViewById into activity fields. It then fills the goods name,
 * price and stock text and attaches tap, radio and text listeners that later edit those same
 * fields. Listeners on one page read widgets from the other, so both pages share state through the
 * one activity. The page objects are the views themselves, and isViewFromObject and destroyItem
 * rely on that.
 */
package com.tallara.jsh.gui.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tallara.jsh.R;

class OrderPagerAdapter extends PagerAdapter {

    OrderPagerAdapter(AddOrderActivity activity) {
        this.activity = activity;
    }

    final AddOrderActivity activity;

    @Override
    public int getCount() {
        // The page count is the length of selectedUnits, and titles come from unitNames at the
        // same index.
        return activity.selectedUnits.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.unitNames[position];
    }

    @Override
    public Object instantiateItem(View container, final int position) {
        if (position == 0){

            ((ViewPager) container).addView(activity.carPageView);
            // These lookups go through the activity, not through carPageView, so they rely on the
            // addView just above having attached the page.
            activity.tvGoodsName = (TextView) activity.findViewById(R.id.tv_goods_name);
            activity.tvPrice = (TextView) activity.findViewById(R.id.tv_price);
            activity.tvTotalPrice = (TextView) activity.findViewById(R.id.tv_total_price);
            activity.tvRestAmt = (TextView) activity.findViewById(R.id.tv_restAmt);
            activity.etNumbers = (EditText) activity.findViewById(R.id.et_numbers);
            activity.etNumbers = (EditText) activity.findViewById(R.id.et_numbers);
            activity.btnMinus = (ImageView) activity.findViewById(R.id.btn_minus);
            activity.btnAdd = (ImageView) activity.findViewById(R.id.btn_add);
            activity.btnAdd.setOnClickListener(new OrderAddClickListener(this));
            activity.btnMinus.setOnClickListener(new OrderMinusClickListener(this));
            // btnSubmit is bound to the page-0 submit button, and the submit listener hangs on
            // it.
            activity.btnSubmit = (TextView) activity.findViewById(R.id.btn_submit_order);
            activity.btnSubmit.setOnClickListener(new OrderSubmitClickListener(this));
            activity.tvGoodsName.setText(activity.goodsName);
            activity.tvPrice.setText(activity.goodsPrice);
            activity.tvRestAmt.setText(activity.restAmtText);
            // goodsInfo must already be set when page 0 is built. The starting total is its price
            // times 0.
            activity.tvTotalPrice.setText(activity.getString(R.string.sum_price, activity.goodsInfo.getPrice() * 0));
            activity.etNumbers.addTextChangedListener(new OrderAmountTextWatcher(this));
        }else {
            ((ViewPager) container).addView(activity.bucketPageView);
            // On this page, tvBucketGoodsName is the goods name view, tvBucketPrice is the price
            // view and tvBucketRestAmt is the stock view.
            activity.tvBucketGoodsName = (TextView) activity.findViewById(R.id.tv_bucket_goods_name);
            activity.tvBucketPrice = (TextView) activity.findViewById(R.id.tv_bucket_price);
            activity.tvBucketRestAmt = (TextView) activity.findViewById(R.id.tv_bucket_restAmt);
            activity.etBucketNumbers = (EditText) activity.findViewById(R.id.et_bucket_numbers);
            activity.btnBucketSubmit = (TextView) activity.findViewById(R.id.btn_bucket_submit_order);
            activity.tvBucketTotal = (TextView) activity.findViewById(R.id.tv_bucket_total_price);
            activity.btnBucketMinus = (ImageView) activity.findViewById(R.id.btn_bucket_minus);
            activity.btnBucketAdd = (ImageView) activity.findViewById(R.id.btn_bucket_add);
            // rbCarUnit is assigned and enabled only in this branch. OrderUnitCheckedListener
            // reads it, and so does OrderAmountTextWatcher on page 0.
            activity.rbCarUnit = (RadioButton) activity.findViewById(R.id.rb_bucket_goods_unit_t);
            activity.rbBucketUnit = (RadioButton) activity.findViewById(R.id.rb_bucket_goods_unit_kg);
            activity.rbNewBucket = (RadioButton) activity.findViewById(R.id.rb_goods_new_bucket);
            activity.rbOldBucket = (RadioButton) activity.findViewById(R.id.rb_goods_old_bucket);
            activity.rgBucketType = (RadioGroup) activity.findViewById(R.id.rg_bucket_goods_unit);
            activity.rbCarUnit.setEnabled(true);
            activity.tvBucketPrice.setText(activity.goodsPrice);
            // Changing the unit radio group recomputes this page's stock, unit price and total
            // through OrderUnitCheckedListener.
            activity.rgBucketType.setOnCheckedChangeListener(new OrderUnitCheckedListener(this));
            // Add, minus and submit taps on this page go to QuantityClickListener,
            // QuantityDecreaseListener and SubmitOrderClickListener. Edits to etBucketNumbers go
            // to AmountTextWatcher.
            activity.btnBucketAdd.setOnClickListener(new QuantityClickListener(this));
            activity.btnBucketMinus.setOnClickListener(new QuantityDecreaseListener(this));
            activity.btnBucketSubmit = (TextView) activity.findViewById(R.id.btn_bucket_submit_order);
            activity.btnBucketSubmit.setOnClickListener(new SubmitOrderClickListener(this));
            activity.tvBucketGoodsName.setText(activity.goodsName);
            activity.tvBucketRestAmt.setText(activity.restAmtText);
            activity.etBucketNumbers.addTextChangedListener(new AmountTextWatcher(this));
        }
        return position == 0 ? activity.carPageView : activity.bucketPageView;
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
