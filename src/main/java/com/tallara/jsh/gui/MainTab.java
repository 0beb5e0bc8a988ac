/*
 * Lists the bottom tabs of the main screen, each tying a title string, an icon selector and the
 * fragment class for that tab. Ordinals follow declaration order, so home is 0, order 1 and my 2.
 * Reordering the constants changes both the ordinals and the order of values().
 */
package com.tallara.jsh.gui;

import com.tallara.jsh.R;
import com.tallara.jsh.gui.mine.HomeFragment;
import com.tallara.jsh.gui.mine.MyInfoFragment;
import com.tallara.jsh.gui.mine.OrderTabsFragment;

/**
 * 主页底部的三个tab：标题、图标和对应的fragment
 */
public enum MainTab {

    home(R.string.main_tab_name_home, R.drawable.selector_tab_home, HomeFragment.class),
    order(R.string.main_tab_name_order, R.drawable.selector_tab_order, OrderTabsFragment.class),
    my(R.string.main_tab_name_my, R.drawable.selector_tab_my, MyInfoFragment.class);

    private final int titleRes;
    private final int iconRes;
    private final Class<?> fragmentClass;

    MainTab(int titleRes, int iconRes, Class<?> fragmentClass) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.fragmentClass = fragmentClass;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Class<?> getFragmentClass() {
        return fragmentClass;
    }
}
