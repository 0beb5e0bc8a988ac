/*
 * Shows a screen with two fixed tabs for car and bucket order pages. onCreate sets the layout and
 * then calls three steps in a fixed order: find the views and create the lists, inflate the two
 * page layouts with their titles, and add one tab per title.
 */
package com.tallara.jsh.gui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.tallara.jsh.R;

import java.util.ArrayList;
import java.util.List;

public class AddOrderTapActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<String> tabTitles;

    private List<View> pageViews;
    private LayoutInflater inflater;
    private View bucketView, carView;
    private void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabTitles = new ArrayList<>();
        pageViews = new ArrayList<>();
    }

    /**
     * pageViews and tabTitles are created in initViews, so this step must follow it. Index 0 is
     * the car page and index 1 is the bucket page in both lists.
     */
    private void initPages() {
        inflater = LayoutInflater.from(this);
        bucketView = inflater.inflate(R.layout.activity_add_order_tap_bucket, null);
        carView = inflater.inflate(R.layout.activity_add_order_tap_car, null);
        pageViews.add(carView);
        pageViews.add(bucketView);
        tabTitles.add("车装");
        tabTitles.add("桶装");
    }

    /**
     * Reads tabTitles at 0 and 1, so it needs initPages to have added both titles first.
     */
    private void addTabs() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);;
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_order_tap);

        initViews();
        initPages();

        addTabs();
    }
}
