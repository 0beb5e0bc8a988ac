/*
 * Base for fragments built from one layout id passed to the constructor. onCreateView inflates
 * that layout only the first time and returns the same root on later calls, then runs xUtils
 * injection and the subclass's initView on it, except in the layout editor's edit mode. The
 * progress HUD is recreated on each onCreateView, and onPause and onResume report to StatsUtil.
 */
package com.tallara.jsh.gui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.tallara.jsh.util.StatsUtil;

import org.xutils.x;

public abstract class BaseFragment extends Fragment {
    private View rootView;
    private final int layoutId;

    protected abstract void initView(View root);

    /**
     * 继承类需要将布局文件指定过来
     */
    public BaseFragment(int layoutId) {
        this.layoutId = layoutId;
    }

    private SVProgressHUD progressHud;

    public void showError(String error) {
        progressHud.showErrorWithStatus(error);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(layoutId, container, false);
        }
        // A reused root may still be attached to its old container; returning it while attached
        // would make the framework's addView throw because the child already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        if (!rootView.isInEditMode()) {
            x.view().inject(this, rootView);
            // Runs on every view creation, not once, so initView must cope with being called again
            // on the same root.
            initView(rootView);
        }
        progressHud = new SVProgressHUD(getActivity());
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        StatsUtil.onPause(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        StatsUtil.onResume(getContext());
    }
}
