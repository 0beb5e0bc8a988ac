/*
 * A sign-up screen where the user picks goods from a list of recommendations into a draggable grid
 * of chosen goods. Tapping a recommendation toggles it in the grid, and tapping a grid cell
 * removes it. Each change is mirrored to the server by an add or delete GET request carrying the
 * login token. The recommend adapter is built on the grid adapter's goodsList, and both adapters
 * are refreshed after a removal. The existing selection is fetched in initData only when a token
 * is stored.
 */
package com.tallara.jsh.gui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallara.jsh.R;
import com.tallara.jsh.bean.GoodsInfo;
import com.tallara.jsh.bean.UserSelectGoodsInfo;
import com.tallara.jsh.gui.adapter.RecommendGoodsAdapter;
import com.tallara.jsh.gui.adapter.SelectedGoodsAdapter;
import com.tallara.jsh.gui.base.BaseActivity;
import com.tallara.jsh.gui.views.DragGrid;
import com.tallara.jsh.http.JshParams;
import com.tallara.jsh.util.AppContext;
import com.tallara.jsh.util.LogUtil;
import com.tallara.jsh.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_register_4)
public class RegisterActivity_4 extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.tv_header_title)
    private TextView titleText;
    @ViewInject(R.id.lv_listview)
    private ListView recommendListView;
    @ViewInject(R.id.right_header_text)
    private TextView rightText;
    @ViewInject(R.id.right_header_layout)
    private RelativeLayout rightLayout;

    @ViewInject(R.id.userGridView)
    DragGrid dragGrid;

    @ViewInject(R.id.tv_drag_title)
    private TextView dragTitleText;

    public List<GoodsInfo> recommendGoods;
    public List<UserSelectGoodsInfo> selectedGoods;

    SelectedGoodsAdapter selectedAdapter;
    RecommendGoodsAdapter recommendAdapter;

    boolean pendingChange = false;
    private String token;

    @Override
    protected void initView() {
        x.view().inject(this);
        titleText.setText(getIntent().getStringExtra("nav_title"));
        // The right header button, which jumps to MainActivity, appears only when the caller sets
        // right_layout to true.
        if(getIntent().getBooleanExtra("right_layout", false)) {
            rightLayout.setVisibility(View.VISIBLE);
            rightText.setText(getIntent().getStringExtra("right_text"));
        }
    }

    @Override
    protected void initData() {
        selectedGoods = new ArrayList<>();
        selectedAdapter = new SelectedGoodsAdapter(this, selectedGoods);
        dragGrid.setAdapter(selectedAdapter);
        dragGrid.setOnItemClickListener(this);

        recommendGoods = new ArrayList<>();
        recommendAdapter = new RecommendGoodsAdapter(selectedAdapter.goodsList, recommendGoods);
        recommendListView.setAdapter(recommendAdapter);
        recommendListView.setOnItemClickListener(this);

        token = PrefsUtil.getString("token", "");
        loadSelectedGoods();
    }

    @Event(R.id.header_left_icon)
    private void back(View v) {
        finish();
    }

    @Event(R.id.right_header_layout)
    private void forward(View v) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public void next(View view){
        startActivity(new Intent(this, RegisterActivity_2.class));
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
        // One listener serves both the recommendation list and the grid, and the view id tells
        // them apart.
        switch (parent.getId()) {
            case R.id.lv_listview:
                GoodsInfo goodsInfo = recommendAdapter.getGoodsAt(position);
                // For an already selected recommendation, each grid entry with the same goods id
                // is removed, and then the row itself is unmarked.
                if (goodsInfo.isSelected()) {
                    for (int i = 0; i < selectedAdapter.goodsList.size(); i++) {
                        if (selectedAdapter.goodsList.get(i).getGoodsId() == goodsInfo.getId()) {
                            removeGoodsItem(dragGrid, dragGrid.getChildAt(i), i);
                        }
                    }

                    goodsInfo.setSelected(false);
                    recommendAdapter.notifyDataSetChanged();

                } else {
                    addGoodsItem(parent, view, position);
                }
                // The hint is refreshed after either branch, so it tracks whether the selection is
                // empty.
                updateTitleHint();
                break;

            case R.id.userGridView:
                removeGoodsItem(parent, view, position);
                updateTitleHint();
                break;

            default:
                break;
        }
    }

    /**
     * Snapshots the view into a new bitmap. Destroying the cache first forces a fresh render, and
     * copying the bitmap before the cache is disabled keeps the image after the cache is dropped.
     */
    private ImageView createDragImage(View view) {
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        ImageView iv = new ImageView(this);
        iv.setImageBitmap(cache);
        return iv;
    }

    /**
     * The server delete is sent before the local removal, so it goes out even if the local step
     * throws. Exceptions from the local part are only printed.
     */
    private void removeGoodsItem(AdapterView<?> parent, View view, final int position) {
        ImageView moveImageView = createDragImage(view);
        if (moveImageView != null) {
            int[] startLocation = new int[2];
            TextView itemText = (TextView) view.findViewById(R.id.text_item);
            itemText.getLocationInWindow(startLocation);
            final UserSelectGoodsInfo goods = ((SelectedGoodsAdapter) parent.getAdapter()).getGoodsAt(position);
            deleteSelectedGoods("" + goods.getGoodsId());
            try {
                selectedAdapter.removeItem(position);
                // Every recommendation with the same id is unmarked, so its row stops showing as
                // chosen.
                int count = recommendGoods.size();
                for (int i = 0; i < count; i++) {
                    if (goods.getGoodsId() == recommendGoods.get(i).getId()) {
                        recommendGoods.get(i).setSelected(false);
                        LogUtil.log("在推荐列表中找到条目"+ recommendGoods.get(i).getName());
                    }
                }
                selectedAdapter.resetState();
                selectedAdapter.notifyDataSetChanged();
                recommendAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns early when the goods id is already in selectedGoods. Otherwise it adds the item to
     * the grid, sends the add request and, after 50 ms, runs SelectItemRunnable for the tapped
     * position on this thread's looper.
     */
    private void addGoodsItem(AdapterView<?> parent, final View view, final int position) {
        GoodsInfo goods = ((RecommendGoodsAdapter) parent.getAdapter()).getGoodsAt(position);

        for(int i=0; i<selectedGoods.size(); i++) {
            if(selectedGoods.get(i).getGoodsId() == goods.getId()) {
                return;
            }
        }

        ImageView moveImageView = createDragImage(view);
        if (moveImageView != null) {
            TextView newTextView = (TextView) view.findViewById(R.id.text_item);
            UserSelectGoodsInfo userSelectGoodsInfo = new UserSelectGoodsInfo();
            userSelectGoodsInfo.setGoodsId(goods.getId());
            userSelectGoodsInfo.setGoodsName(goods.getName());

            if (!selectedAdapter.contains(userSelectGoodsInfo)) {
                selectedAdapter.addItem(userSelectGoodsInfo);
                addSelectedGoods("" + goods.getId());

                new Handler().postDelayed(new SelectItemRunnable(this, position), 50L);
            }
        }
    }

    final void updateTitleHint() {
        if(selectedAdapter.goodsList.size()>0) {
            dragTitleText.setText(AppContext.getString(R.string.register_label_title_hint));
        } else {
            dragTitleText.setText(AppContext.getString(R.string.register_label_empty_title_hint));
        }
    }

    // 加载推荐商品列表
    final void loadGoodsList() {
        // Asks for the goods list with the fixed typeCd value shown, and hands the response to
        // GoodsListCallback.
        JshParams params = new JshParams("/goods/goodsList.json");
        params.addQueryStringParameter("typeCd", "TYPALL");
        x.http().get(params, new GoodsListCallback(this));
    }

    /**
     * 加载已选商品列表
     */
    private void loadSelectedGoods() {
        // Without a token nothing is fetched, and the hint is set to its empty state.
        if (TextUtils.isEmpty(token)) {
            updateTitleHint();
            return;
        }

        JshParams params = new JshParams("/user/getUserSelectedGoods.json");
        params.addHeader("token", token);
        x.http().get(params, new SelectedGoodsCallback(this));
    }

    /**
     * 增加一个商品标签到用户列表
     *
     * @param goodsId
     */
    private void addSelectedGoods(String goodsId) {
        JshParams params = new JshParams("/user/addUserSelectedGoods.json");
        params.addHeader("token", token);
        // The id is sent as text, built by concatenating it with an empty string.
        params.addQueryStringParameter("goodsId", goodsId);
        x.http().get(params, new ResultStringCallback(this));
    }

    /**
     * 删除选中的商品
     */
    private void deleteSelectedGoods(String goodsId) {
        JshParams params = new JshParams("/user/deleteUserSelectedGoods.json");
        params.addHeader("token", token);
        params.addQueryStringParameter("goodsId", goodsId);
        // Deletions are handled by a different callback class than additions,
        // ResultStringLogCallback.
        x.http().get(params, new ResultStringLogCallback(this));
    }
}
