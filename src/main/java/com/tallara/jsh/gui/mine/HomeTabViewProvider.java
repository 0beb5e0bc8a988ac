/*
 * Supplies SmartTabLayout with a separate header layout for each of HomeFragment's three tabs,
 * inflated with the host activity's inflater against the tab container.
 */
package com.tallara.jsh.gui.mine;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.tallara.jsh.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

class HomeTabViewProvider implements SmartTabLayout.TabProvider {
    final HomeFragment fragment;

    HomeTabViewProvider(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        View tabView;
        // Positions follow the page order set in HomeFragment.setupPages; a fourth page would
        // reach the default branch and throw.
        switch (position) {
            case 0:
                // attachToRoot is false because SmartTabLayout adds the returned view to its tab
                // strip itself.
                tabView = fragment.getActivity().getLayoutInflater().inflate(R.layout.view_home_fragment_head_gas, container, false);
                break;
            case 1:
                tabView = fragment.getActivity().getLayoutInflater().inflate(R.layout.view_home_fragment_head_drop, container, false);
                break;
            case 2:
                tabView = fragment.getActivity().getLayoutInflater().inflate(R.layout.view_home_fragment_head_solid, container, false);
                break;
            default:
                throw new IllegalStateException("Invalid position: " + position);
        }
        return tabView;
    }

}
