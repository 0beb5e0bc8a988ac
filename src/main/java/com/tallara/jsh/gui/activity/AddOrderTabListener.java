/*
 * Keeps the order screen's pager in step with its tab strip: picking a tab moves the pager to that
 * tab's index and rewrites the goods name, price and remaining-amount views from text the activity
 * already holds.
 */
package com.tallara.jsh.gui.activity;

import android.support.design.widget.TabLayout;

class AddOrderTabListener implements TabLayout.OnTabSelectedListener {

    final AddGSOrderActivity activity;

    AddOrderTabListener(AddGSOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition());
        activity.goodsName.setText(activity.goodsNameText);
        activity.price.setText(activity.priceText);
        activity.restAmt.setText(activity.restAmtText);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
