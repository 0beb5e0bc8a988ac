/*
 * Confirms an order for one goods item on two pager pages, one for car-sized quantities and one
 * for buckets, with the TabLayout and ViewPager sharing one adapter. initView injects the views,
 * inflates both page layouts, wires tabs to the pager and then calls initData. initData reads the
 * item, its name, price and remaining amount from the launching Intent and requests the item's
 * details, handing the response to OrderInfoCallback. Edits to the quantity field are clamped
 * against the remaining amount and repriced through updateCarTotal. Both AlertView dialogs report
 * their button taps to onItemClick, which branches on whether a login token is stored.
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
import android.widget.RadioGroup;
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

@ContentView(R.layout.activity_add_order_tap)
public class AddOrderActivity extends BaseActivity implements ViewPager.OnPageChangeListener ,TextWatcher, OnItemClickListener {

    /**
     * Built during field initialisation, before initView runs, and shared by the TabLayout and the
     * ViewPager so both show the same pages.
     */
    private PagerAdapter           pagerAdapter = new OrderPagerAdapter(this);
    private List<String>           tabTitles;
    private List<View>             pageViews;
    private LayoutInflater         inflater;

    private List<NameValuePair>    paramList;
    private NameValueAdapter       adapter;


    View carPageView;
    View bucketPageView;


    private String action;

    /**
     * Must be non-null before loadGoodsInfo and the quantity handlers run, since they call getId,
     * getRestAmt and getPrice on it without a check.
     */
    GoodsBusinessInfo goodsInfo;

    String token;

    /**
     * Dereferenced in onItemClick to pass the order code to the payment page, so it has to be set
     * before the pay button of a dialog is tapped.
     */
    OrderSubmitResponse.ModelDataBean orderData;

    TextView tvCarRestAmt;

    /**
     * Raw Intent extras, shown as given on the bucket page by onPageSelected.
     */
    String  restAmtText;
    String  goodsName;
    String  goodsPrice;
    String[] unitNames = {"车装", "桶装"};
    String[] selectedUnits = new String[unitNames.length];



    @ViewInject(R.id.tab_layout)
    private TabLayout tabLayout;
    @ViewInject(R.id.tv_header_title)
    private TextView      tvHeaderTitle;
    @ViewInject(R.id.view_pager)
    ViewPager viewPager;


    @ViewInject(R.id.tv_goods_name)
    TextView  tvGoodsName;
    @ViewInject(R.id.tv_price)
    TextView  tvPrice;
    @ViewInject(R.id.tv_total_price)
    TextView  tvTotalPrice;
    @ViewInject(R.id.tv_restAmt)
    TextView  tvRestAmt;





    //车装
    RadioButton rbCarUnit;
    RadioButton rbBucketUnit;
    ImageView  btnMinus ;
    ImageView  btnAdd ;
    EditText   etNumbers;
    TextView   tvBucketGoodsName ;
    TextView   tvBucketPrice;
    TextView   tvBucketRestAmt;
    TextView   tvCarUnit;
    TextView   btnSubmit;//车装提交按钮


    //桶装
    EditText etBucketNumbers;
    ImageView btnBucketMinus ;
    ImageView  btnBucketAdd ;
    RadioGroup rgBucketType;
    @ViewInject(R.id.rb_goods_old_bucket)
    RadioButton rbOldBucket;
    RadioButton rbNewBucket;
    TextView tvBucketTotal;
    TextView btnBucketSubmit;//桶装提交按钮




    /**
     * Turns every top-level key of the JSON object into a NameValuePair whose value is the entry's
     * toString(), so {"a":1,"b":"x"} adds (a,"1") and (b,"x") and a nested object becomes its JSON
     * text. The pairs are collected first, then appended in one step, and the adapter is notified
     * once. paramList and adapter are created in initData, so this must not run before it.
     */
    void addParamsFromJson(JSONObject parameters) throws JSONException {
        Iterator<String> keys = parameters.keys();

        List<NameValuePair> pairs = new ArrayList<>();
        while (keys.hasNext()) {
            String key   = keys.next();
            String value = parameters.get(key).toString();
            pairs.add(new NameValuePair(key, value));
        }
        paramList.addAll(pairs);
        adapter.notifyDataSetChanged();
    }



    private void reset() {

    }

    @Event(R.id.btn_header_back)
    private void closeBuyPage(View v) {
        finish();
    }


    @Override
    protected void initView() {


        // Injection has to come first, because the calls below use tvHeaderTitle, tabLayout and
        // viewPager, which are filled by injection.
        x.view().inject(this);

        inflater = LayoutInflater.from(this);
        carPageView = inflater.inflate(R.layout.activity_add_order_tap_car, null);
        bucketPageView = inflater.inflate(R.layout.activity_add_order_tap_bucket, null);

        action = getIntent().getAction();
        tvHeaderTitle.setText("确认订单");

        tabTitles = new ArrayList<>();
        pageViews = new ArrayList<>();

        // Tabs are taken from the adapter first, then setupWithViewPager links tab selection to
        // pager position.
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Loads the Intent data and starts the network request before the quantity views are
        // looked up below.
        initData();



        // Re-reads these views from the activity's content view, replacing whatever injection put
        // into the same fields.
        tvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        tvRestAmt = (TextView) findViewById(R.id.tv_restAmt);
        etNumbers = (EditText) findViewById(R.id.et_numbers);
        etNumbers = (EditText) findViewById(R.id.et_numbers);
        btnMinus = (ImageView) findViewById(R.id.btn_minus);
        btnAdd = (ImageView) findViewById(R.id.btn_add);
        rbNewBucket = (RadioButton) findViewById(R.id.rb_goods_new_bucket);
        rbOldBucket = (RadioButton) findViewById(R.id.rb_goods_old_bucket);


        tabLayout.setOnTabSelectedListener(new OrderTabSelectedListener(this));
        // Adds a page listener so that swiping the pager also moves the selected tab.
        bindTabToPager();

        reset();

        reset();


    }








    /**
     * Parses the quantity from etNumbers, with empty text read as 0, and first caps it at restAmt
     * × 1000. With restAmt 5, entering 6200 is replaced by "5000" and repriced. When the car unit
     * is checked, it is then capped at restAmt itself, so 7 becomes "5". Empty text resets the
     * total to "0.00"; otherwise focus and a visible cursor are kept on the field.
     */
    @Override
    public void afterTextChanged(Editable s) {
        Integer quantity = Integer.valueOf(TextUtils.isEmpty(etNumbers.getText().toString()) ? "0" : etNumbers.getText().toString());
        if (!TextUtils.isEmpty(s.toString().trim())) {
            if (quantity <= goodsInfo.getRestAmt() * 1000) {
                updateCarTotal();
            }
            if (quantity > goodsInfo.getRestAmt() * 1000) {
                etNumbers.setText(goodsInfo.getRestAmt() * 1000 + "");
                updateCarTotal();
            }
        }
        if (!TextUtils.isEmpty(s.toString().trim()) && rbCarUnit.isChecked()) {
            if (quantity <= goodsInfo.getRestAmt()) {
                updateCarTotal();
            }
            if (quantity > goodsInfo.getRestAmt()) {
                etNumbers.setText(goodsInfo.getRestAmt() + "");
            }

        }

        if (TextUtils.isEmpty(s.toString().trim())) {
            tvTotalPrice.setText("0.00");
        } else {
            etNumbers.requestFocus();
            etNumbers.setCursorVisible(true);
        }

    }


    @Override
    protected void initData() {
        // The empty-string default means that no stored login yields an empty token.
        token = PrefsUtil.getString("token", "");

        Intent intent = getIntent();
        goodsInfo = intent.getParcelableExtra("goodsBusinessInfo");
        goodsName = getIntent().getStringExtra("name");
        restAmtText = getIntent().getStringExtra("restamt");
        goodsPrice = getIntent().getStringExtra("price");

        goodsInfo = intent.getParcelableExtra("goodsBusinessInfo");


        reset();
        // The list and adapter are created before the request starts, so addParamsFromJson has
        // somewhere to put its pairs.
        paramList = new ArrayList<>();
        adapter = new NameValueAdapter(paramList);
        loadGoodsInfo();

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }



    /**
     * A child page returning 200, including the unpaid-order page started with request 30010,
     * passes 200 on to this page's caller and closes this page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 200) {
            setResult(200);
            finish();
        }
    }














    /**
     * Sends a GET with the item id as the goodsBusinessId query parameter. The callback is given
     * this activity so that it can update the page when the response arrives.
     */
    private void loadGoodsInfo() {
        JshParams params = new JshParams("/goods/goodsBusinessInfo.json");
        params.addQueryStringParameter("goodsBusinessId", "" + goodsInfo.getId());
        x.http().get(params, new OrderInfoCallback(AddOrderActivity.this));

    }


     /**
      * Both buttons report to onItemClick by index: 0 for the first label and 1 for the second.
      */
     final void showTipDialog(String message) {
        new AlertView("温馨小提示", message, null, null, new String[] { "确定", "取消" }, this, AlertView.Style.Alert,
            this).show();
    }


    private void bindTabToPager() {
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }


    /**
     * Without a token, index 0 opens the login page and any other index calls onLoginCancel. With
     * a token, index 1 opens the unpaid-order page for orderData's code with request 30010. Any
     * other index returns 200 and closes the page, then schedules SwitchToFirstPageTask. Both
     * dialogs share this handler, so an index means the same here whichever dialog produced it.
     */
    @Override
    public void onItemClick(Object o, int position) {

        if (TextUtils.isEmpty(PrefsUtil.getString("token", ""))) {
            if (position == 0) {
                //立即登录
                AppContext.startActivity(new Intent(AppContext.getContext(), LoginActivity.class));
            } else {
               MyApplication.onLoginCancel(this);
            }
        } else {
            if (position == 1) {
                //立即支付
                Intent intent = new Intent(AppContext.getContext(), OrderDetailUnpayActivity.class);
                intent.putExtra("orderCd", orderData.getOrderCd());
                startActivityForResult(intent, 30010);
            } else {
                setResult(200);
                finish();

                // Runs 300 ms later, after finish() has been requested for this page.
                AppContext.postDelayed(new SwitchToFirstPageTask(this), 300L);


            }
        }

    }

    final void showPaymentConfirm() {
        new AlertView("提示", "30分钟内可取消订单，30分钟后订单\n自动生成，是否确认支付", null, null,
                new String[] { "暂不", "确认支付" }, this, AlertView.Style.Alert, this).show();
    }


    /**
     * Caps input length at the digit count of restAmt plus 4, so restAmt 25 allows 6 characters.
     * In bucket unit the total is price × quantity / 1000.0, so price 300 with quantity 2500 gives
     * 750.0. Otherwise it is price × quantity. The result is formatted through the sum_price
     * string resource.
     */
    final void updateCarTotal() {

        if (rbBucketUnit.isChecked()) {
            int lengthAmt = ("" + goodsInfo.getRestAmt()).length();
            etNumbers.setFilters(new InputFilter[] { new InputFilter.LengthFilter(lengthAmt + 4) });
            Integer quantity = Integer.valueOf(TextUtils.isEmpty(etNumbers.getText().toString()) ? "0" : etNumbers.getText().toString());
            tvTotalPrice.setText(getString(R.string.sum_price, (goodsInfo.getPrice() * quantity)/1000.0));
        } else {
            int lengthAmt = ("" + goodsInfo.getRestAmt()).length();
            etNumbers.setFilters(new InputFilter[] { new InputFilter.LengthFilter(lengthAmt + 4) });
            Integer quantity = Integer.valueOf(TextUtils.isEmpty(etNumbers.getText().toString()) ? "0" : etNumbers.getText().toString());
            tvTotalPrice.setText(getString(R.string.sum_price, goodsInfo.getPrice() * quantity));
        }
    }


    /**
     * Uses the same length cap and pricing rule as updateCarTotal, but reads etBucketNumbers and
     * writes tvBucketTotal. The unit is still decided by rbBucketUnit.
     */
    final void updateBucketTotal() {

        if (rbBucketUnit.isChecked()) {
            int lengthAmt = ("" + goodsInfo.getRestAmt()).length();
            etBucketNumbers.setFilters(new InputFilter[] { new InputFilter.LengthFilter(lengthAmt + 4) });
            Integer quantity = Integer.valueOf(TextUtils.isEmpty(etBucketNumbers.getText().toString()) ? "0" : etBucketNumbers.getText().toString());
            tvBucketTotal.setText(getString(R.string.sum_price, (goodsInfo.getPrice() * quantity)/1000.0));
        } else {
            int lengthAmt = ("" + goodsInfo.getRestAmt()).length();
            etBucketNumbers.setFilters(new InputFilter[] { new InputFilter.LengthFilter(lengthAmt + 4) });
            Integer quantity = Integer.valueOf(TextUtils.isEmpty(etBucketNumbers.getText().toString()) ? "0" : etBucketNumbers.getText().toString());
            tvBucketTotal.setText(getString(R.string.sum_price, goodsInfo.getPrice() * quantity));

        }

    }



    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Index 1 is the bucket page. It is inflated again, and the shared header views are
        // re-fetched from the activity's content view before being filled from the Intent strings.
        if (position == 1) {

            inflater = LayoutInflater.from(this);
            bucketPageView = inflater.inflate(R.layout.activity_add_order_tap_bucket, null);

            tvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
            tvPrice = (TextView) findViewById(R.id.tv_price);
            tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
            tvRestAmt = (TextView) findViewById(R.id.tv_restAmt);
            etNumbers = (EditText) findViewById(R.id.et_numbers);
            tvGoodsName.setText(goodsName);
            tvPrice.setText(goodsPrice);
            tvRestAmt.setText(restAmtText);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
