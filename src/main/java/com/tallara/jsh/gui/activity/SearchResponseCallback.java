/*
 * Shows the reply to a search from the new search screen, switching between the result list and an
 * empty-state layout whose tv_err_desc text gives the reason. A null reply, a non-200 code, a null
 * or empty result list and a network error each hide the list and show the empty layout with a
 * matching message; only a 200 reply with at least one item fills the adapter and shows the list.
 * Cancel and finish do nothing.
 */
package com.tallara.jsh.gui.activity;

import android.view.View;
import android.widget.TextView;

import com.tallara.jsh.R;
import com.tallara.jsh.bean.SearchResponse;
import com.tallara.jsh.util.LogUtil;

import org.xutils.common.Callback;

class SearchResponseCallback implements Callback.CommonCallback<SearchResponse> {

    final SearchActivityNew activity;

    SearchResponseCallback(SearchActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SearchResponse result) {
        LogUtil.debug("搜索返回的结果为" + result);

        if (result == null) {
            activity.resultList.setVisibility(View.GONE);
            activity.emptyLayout.setVisibility(View.VISIBLE);
            ((TextView) activity.emptyLayout.findViewById(R.id.tv_err_desc)).setText("出错了");
        } else {

            if (result.getCode() == 200) {
                // A 200 reply is expected to carry model data, since it is dereferenced before the
                // result list is checked.
                if (result.getModelData().getResult() == null || result.getModelData().getResult().size() == 0) {
                    activity.resultList.setVisibility(View.GONE);
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    ((TextView) activity.emptyLayout.findViewById(R.id.tv_err_desc)).setText("没有搜索到相关产品哦");
                } else {
                    activity.resultList.setVisibility(View.VISIBLE);
                    activity.emptyLayout.setVisibility(View.GONE);
                    // New data replaces the adapter's contents, and notifyDataSetChanged makes the
                    // list redraw with it.
                    activity.adapter.setData(result.getModelData().getResult());
                    activity.adapter.notifyDataSetChanged();
                }
            } else {
                activity.resultList.setVisibility(View.GONE);
                activity.emptyLayout.setVisibility(View.VISIBLE);
                ((TextView) activity.emptyLayout.findViewById(R.id.tv_err_desc)).setText(result.getDesc());
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // The exception message is both logged and shown to the user as the empty-state text.
        LogUtil.error(ex.getMessage());
        activity.resultList.setVisibility(View.GONE);
        activity.emptyLayout.setVisibility(View.VISIBLE);
        ((TextView) activity.emptyLayout.findViewById(R.id.tv_err_desc)).setText(ex.getMessage());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
