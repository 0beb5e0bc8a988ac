/*
 * Order form for one goods entry, with a tab pager holding a car-load page. initView inflates both
 * page layouts, wires the adapter to the tabs and pager, calls initData, and then looks up the
 * shared views in the activity's content view. initData reads the goods entry and its display
 * strings from the intent and requests the goods info through GsOrderCallback. afterTextChanged
 * caps the typed quantity at the stock and updateTotalPrice recomputes the total. The dialogs lead
 * to login, to the unpaid order detail, or back to the caller with result 200.
 */
package com.tallara.jsh.gui.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.tallara.jsh.R;
import com.tallara.jsh.application.MyApplication;
import com.tallara.jsh.bean.GoodsBusinessInfo;
import com.tallara.jsh.bean.NameValuePair;
import com.tallara.jsh.gui.adapter.NameValueAdapter;
import com.tallara.jsh.gui.base.BaseActivity;
import com.tallara.jsh.http.JshParams;
import com.tallara.jsh.http.OrderSubmitResponse;
import com.tallara.jsh.util.AppContext;
import com.tallara.jsh.util.PrefsUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 下单GS小GS界面：车装
 */
@ContentView(R.layout.activity_add_gsorder_tap)
public class AddGSOrderActivity extends BaseActivity implements ViewPager.OnPageChangeListener, TextWatcher, OnItemClickListener {
    @ViewInject(R.id.tv_goods_name)
    TextView goodsName;//商品名称
    @ViewInject(R.id.tv_price)
    TextView price;//商品单价
    @ViewInject(R.id.tv_total_price)
    TextView totalPrice;//总价
    @ViewInject(R.id.tv_restAmt)
    TextView restAmt;//商品剩余数量

    @ViewInject(R.id.tab_layout)
    private TabLayout tabLayout;
    @ViewInject(R.id.tv_header_title)
    private TextView headerTitle;
    @ViewInject(R.id.view_pager)
    ViewPager viewPager;
    @ViewInject(R.id.rb_goods_old_bucket)
    private RadioButton oldBucketRadio;

    ImageView addButton;//数量增加按钮
    ImageView minusButton;//数量减少按钮
    TextView submitButton;//提交按钮

    private List<String> titles;
    private List<View> pageViews;
    private LayoutInflater inflater;
    /**
     * The incoming intent's action, read in initView.
     */
    private String action;
    EditText numbersEdit; // 数量的输入框

    private RadioButton newBucketRadio;
    /**
     * The ton unit radio on bucketView. While it is checked, afterTextChanged caps quantity at
     * restAmt instead of restAmt * 1000.
     */
    private RadioButton bucketChecked;

    String token;//..用户token

    View carView;//车装布局
    View bucketView;//桶装布局
    GoodsBusinessInfo goodsBusinessInfo; //商品实体类
    String goodsNameText;//..商品名称

    /**
     * Read when the pay dialog opens the unpaid order detail, so it must be set before that button
     * is pressed.
     */
    OrderSubmitResponse.ModelDataBean orderModel; //订单数据
    String restAmtText;//商品剩余数量
    String priceText;//单价

    /**
     * Created in initData, appended to by appendJsonPairs, and displayed through adapter.
     */
    private List<NameValuePair> nameValuePairs;
    private NameValueAdapter adapter;

    @Event({R.id.iv_back})
    private void closeBuyPage(View view) {
        finish();
    }

    String[] tabLabels = {"车装"};
    /**
     * Sized to match the single entry of tabLabels.
     */
    String[] tabSelection = new String[1];

    /**
     * Created at field initialization with this activity, so it exists before initView hands it to
     * the tabs and the pager.
     */
    private PagerAdapter pagerAdapter = new GsOrderPagerAdapter(this);

    //    add product params.
    void appendJsonPairs(JSONObject jsonObject) throws JSONException {
        Iterator<String> it = jsonObject.keys();
        List<NameValuePair> list = new ArrayList<>();
        while (it.hasNext()) {
            String key = it.next();
            String value = jsonObject.get(key).toString();
            list.add(new NameValuePair(key, value));
        }
        nameValuePairs.addAll(list);
        adapter.notifyDataSetChanged();
    }

    private void noopInit() {
    }

    private void loadGoodsInfo() {
        // Needs goodsBusinessInfo to be non-null, which means the "goodsBusinessInfo" extra must
        // be present.
        JshParams params = new JshParams("/goods/goodsBusinessInfo.json");
        params.addQueryStringParameter("goodsBusinessId", "" + goodsBusinessInfo.getId());
        x.http().get(params, new GsOrderCallback(this));
    }

    final void showTipDialog(String msg) {
        // Passes this activity as the click listener, so button clicks reach onItemClick.
        new AlertView("温馨小提示", msg, null, null, new String[]{"确定", "取消"}, this, AlertView.Style.Alert, this).show();
    }

    private void bindPageListener() {
        // Keeps the selected tab in step with pager swipes.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 200) {
            setResult(resultCode);
            finish();
        }
    }

    @Override
    public void onItemClick(Object o, int position) {
        if(TextUtils.isEmpty(PrefsUtil.getString("token",""))){
            if(position == 0){
                AppContext.startActivity(new Intent(AppContext.getContext(), LoginActivity.class));
            }else{
                MyApplication.onLoginCancel(this);
            }
        }else {
            if(position == 1){
                Intent detailIntent = new Intent(AppContext.getContext(), OrderDetailUnpayActivity.class);
                detailIntent.putExtra("orderCd", orderModel.getOrderCd());
                // If the detail screen answers with 200, onActivityResult closes this screen as
                // well.
                startActivityForResult(detailIntent, 30010);
            }else{
                setResult(200);
                finish();
                //...稍微延迟切换
                AppContext.postDelayed(new SwitchPageRunnable(this), 300L);

            }
        }

    }

    final void showPayConfirmDialog() {
        new AlertView("提示", "30分钟内可取消订单，30分钟后订单\n自动生成，是否确认支付", null, null,
                new String[]{"暂不", "确认支付"}, this, AlertView.Style.Alert, this).show();
    }

    /**
     * Limits input to one digit more than the stock count; restAmt 25 has two digits, so up to
     * three characters may be typed. Empty text counts as 0, and the total is price times amount.
     */
    final void updateTotalPrice() {// 更新总价
        int restamtLen = ("" + goodsBusinessInfo.getRestAmt()).length();
        numbersEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(restamtLen + 1)});

        // Expects the field to hold digits only, since Integer.valueOf throws on any other
        // non-empty text.
        Integer amount = TextUtils.isEmpty(numbersEdit.getText().toString()) ? 0 :
                Integer.valueOf(numbersEdit.getText().toString());

        totalPrice.setText(getString(R.string.sum_price, goodsBusinessInfo.getPrice() * amount));
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        inflater = LayoutInflater.from(this);
        carView = inflater.inflate(R.layout.activity_add_order_tap_car, null);
        bucketView = inflater.inflate(R.layout.activity_add_order_tap_bucket, null);

        Intent intent = getIntent();
        action = intent.getAction();

        headerTitle.setText("确认订单");

        titles = new ArrayList<>();
        pageViews = new ArrayList<>();

        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // initData runs before the findViewById lookups below, so it must not use those views.
        initData();

        // findViewById searches the activity's content view, so these lookups do not reach into
        // carView or bucketView.
        goodsName = (TextView) findViewById(R.id.tv_goods_name);
        price = (TextView) findViewById(R.id.tv_price);
        totalPrice = (TextView) findViewById(R.id.tv_total_price);
        restAmt = (TextView) findViewById(R.id.tv_restAmt);

        numbersEdit = (EditText) findViewById(R.id.et_numbers);
        numbersEdit = (EditText) findViewById(R.id.et_numbers);
        minusButton = (ImageView) findViewById(R.id.btn_minus);
        addButton = (ImageView) findViewById(R.id.btn_add);
        newBucketRadio = (RadioButton) findViewById(R.id.rb_goods_new_bucket);
        oldBucketRadio = (RadioButton) findViewById(R.id.rb_goods_old_bucket);
        // Looked up on bucketView, which is separate from the content view.
        bucketChecked = (RadioButton) bucketView.findViewById(R.id.rb_bucket_goods_unit_t);

        tabLayout.setOnTabSelectedListener(new AddOrderTabListener(this));

        bindPageListener();
        noopInit();
        noopInit();
    }

    @Override
    public void afterTextChanged(Editable s) {
        Integer amount = TextUtils.isEmpty(numbersEdit.getText().toString()) ? 0 :
                Integer.valueOf(numbersEdit.getText().toString());
        if (!TextUtils.isEmpty(s.toString().trim())) {  //..车装数量的条件判断
            if (amount <= goodsBusinessInfo.getRestAmt() * 1000) {
                updateTotalPrice();
            }
            if (amount > goodsBusinessInfo.getRestAmt() * 1000) {
                numbersEdit.setText("" + goodsBusinessInfo.getRestAmt() * 1000);
                updateTotalPrice();
            }
        }

        // When the bucket page's ton unit is checked, the limit is restAmt itself.
        if (!TextUtils.isEmpty(s.toString().trim()) && bucketChecked.isChecked()) {
            if (amount <= goodsBusinessInfo.getRestAmt()) {//...库存判断
                updateTotalPrice();
            }
            if (amount > goodsBusinessInfo.getRestAmt()) {
                numbersEdit.setText("" + goodsBusinessInfo.getRestAmt());
            }
        }

        // Empty text shows a total of "0.00"; otherwise the field keeps focus with a visible
        // cursor.
        if (TextUtils.isEmpty(s.toString().trim())) {
            totalPrice.setText("0.00");
        } else {
            numbersEdit.requestFocus();
            numbersEdit.setCursorVisible(true);
        }
    }

    @Override
    protected void initData() {
        // The token is empty when no user is logged in; onItemClick reads it from prefs again
        // rather than using this field.
        token = PrefsUtil.getString("token", "");
        Intent intent = getIntent();
        goodsBusinessInfo = intent.getParcelableExtra("goodsBusinessInfo");
        goodsNameText = getIntent().getStringExtra("name");
        restAmtText = getIntent().getStringExtra("restamt");
        priceText = getIntent().getStringExtra("price");

        goodsBusinessInfo = intent.getParcelableExtra("goodsBusinessInfo");
        noopInit();

        // Must exist before loadGoodsInfo starts, because appendJsonPairs appends to this list and
        // refreshes the adapter.
        nameValuePairs = new ArrayList<NameValuePair>();
        adapter = new NameValueAdapter(nameValuePairs);

        loadGoodsInfo();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only position 1 acts. It inflates a fresh bucket layout, looks the shared views up again
        // in the content view, and refills name, price and stock from the intent strings.
        if (position == 1) {
            inflater = LayoutInflater.from(this);
            bucketView = inflater.inflate(R.layout.activity_add_order_tap_bucket, null);

            goodsName = (TextView) findViewById(R.id.tv_goods_name);
            price = (TextView) findViewById(R.id.tv_price);
            totalPrice = (TextView) findViewById(R.id.tv_total_price);
            restAmt = (TextView) findViewById(R.id.tv_restAmt);

            numbersEdit = (EditText) findViewById(R.id.et_numbers);
            goodsName.setText(goodsNameText);
            price.setText(priceText);
            restAmt.setText(restAmtText);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
