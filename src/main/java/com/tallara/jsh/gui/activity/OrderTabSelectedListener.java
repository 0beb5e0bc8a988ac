/*
 * Moves AddOrderActivity's ViewPager to the selected tab and rewrites page 0's name, price and
 * stock text from the activity's stored values.
 */
package com.tallara.jsh.gui.activity;

import android.support.design.widget.TabLayout;

class OrderTabSelectedListener implements TabLayout.OnTabSelectedListener {

    OrderTabSelectedListener(AddOrderActivity activity) {
        this.activity = activity;
    }

    final AddOrderActivity activity;

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition());
        // These are the views OrderPagerAdapter assigns when it builds page 0.
        activity.tvGoodsName.setText(activity.goodsName);
        activity.tvPrice.setText(activity.goodsPrice);
        activity.tvRestAmt.setText(activity.restAmtText);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
