/*
 * Checks goods browsing against the server's catalogue: home-tab category pages, keyword search,
 * followed goods, the goods detail's buy checks and the find-goods request. The expected rows are
 * built from the same JSON files the server serves (goods.json, users.json), through row and a
 * Cell that picks the delivered-price text for the current login state, and are compared with the
 * texts of the rows the adapters build. openGoods, search and searchFollowed wait for lists to
 * fill and then idle, so asynchronous loads are done before anything is read. The login state each
 * test sets up before opening the main screen decides which Cell and which buy branch apply.
 */
package com.tallara.jsh;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.tallara.jsh.bean.GoodsBusinessInfo;
import com.tallara.jsh.gui.activity.AddGSOrderActivity;
import com.tallara.jsh.gui.activity.AddOrderActivity;
import com.tallara.jsh.gui.activity.GoodsBusinessInfoActivity;
import com.tallara.jsh.gui.activity.LoginActivity;
import com.tallara.jsh.gui.activity.MainActivity;
import com.tallara.jsh.gui.activity.RecomGoodsActivity;
import com.tallara.jsh.gui.activity.RegisterActivity_3;
import com.tallara.jsh.gui.activity.SearchActivity;
import com.tallara.jsh.gui.activity.SearchActivityNew;
import com.tallara.jsh.gui.activity.SearchGoodsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.xutils.DbManager;
import org.xutils.cache.DiskCacheEntity;
import org.xutils.config.DbConfigs;
import org.xutils.x;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Browsing goods (home tab, search, followed goods), the goods detail's buy checks and the find-goods
 * request, against the stand-in server's catalogue (stubs/server/data/goods.json).
 */
public class GoodsTest extends AppTest {

    /**
     * Milliseconds in one day, 86,400,000, used to step dates by whole days.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /** The delivered-price cell an offer row should show. */
    private interface Cell {
        /**
         * Each test supplies the cell text for its login state: a fixed text for a guest or an
         * unverified user, DELIVERED for a verified one.
         */
        String of(JSONObject offer);
    }

    private static JSONObject data(String file) {
        // The path is relative to the working directory the tests run in, and a failed read
        // becomes an AssertionError so the test fails instead of going on without data.
        try {
            return JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/data", file)), StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Read once when the class loads; its order is the file's order, which the list assertions
     * compare against directly.
     */
    private static final List<JSONObject> GOODS = data("goods.json").getJSONArray("goods").toJavaList(JSONObject.class);

    /**
     * Keeps the file order, which is also the order of the goods tabs on a category page.
     */
    private static List<JSONObject> goodsOfType(int parentTypeId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : GOODS) {
            if (g.getIntValue("parentTypeId") == parentTypeId) {
                out.add(g);
            }
        }
        return out;
    }

    private static JSONObject goods(int id) {
        for (JSONObject g : GOODS) {
            if (g.getIntValue("id") == id) {
                return g;
            }
        }
        // An unknown id fails the test at once instead of returning null.
        throw new AssertionError("no goods " + id);
    }

    private static String businessName(int id) {
        // Re-reads goods.json on each call; with no matching business it returns null, which then
        // appears in the expected row.
        for (Object b : data("goods.json").getJSONArray("businesses")) {
            if (((JSONObject) b).getIntValue("id") == id) {
                return ((JSONObject) b).getString("name");
            }
        }
        return null;
    }

    /** The texts an offer row shows: name, price, place with stock, company, delivered price, validity. */
    private static List<String> row(JSONObject goods, JSONObject offer, Cell cell) {
        SimpleDateFormat day = new SimpleDateFormat("MM/dd");
        // Integer division drops the time of day: 1,000,000,000,000 / 86,400,000 is 11574, times
        // DAY is 999,993,600,000. The validity dates are that day plus startDay and endDay whole
        // days.
        long today = System.currentTimeMillis() / DAY * DAY;
        // The price is joined as a double, so a price of 3500 is expected as "3500.0元/吨".
        return Arrays.asList(goods.getString("name"), offer.getDoubleValue("price") + "元/吨",
                offer.getString("productPlace") + "　[ 库存:" + offer.getIntValue("restAmt") + "吨 ]",
                businessName(offer.getIntValue("businessId")), cell.of(offer),
                "价格有效期: " + day.format(today + offer.getIntValue("startDay") * DAY) + " - "
                        + day.format(today + offer.getIntValue("endDay") * DAY));
    }

    /**
     * A delivered price equal to the price means none has been set, so the contact text is
     * expected; otherwise, for example, 3650 gives "3650.0元/吨".
     */
    private static final Cell DELIVERED = o -> o.getDoubleValue("songDaoPrice") == o.getDoubleValue("price")
            ? "联系客服" : o.getDoubleValue("songDaoPrice") + "元/吨";

    private static Fragment page(ViewPager pager, int position) {
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(position);
    }

    /** The goods list of one category page of the home tab, its goods tab tapped. */
    private static ListView openGoods(MainActivity main, int category, int goods) throws InterruptedException {
        // The outer pager holds one page per category and the inner one one page per goods; both
        // use the id R.id.viewPager, so the inner one is looked up inside the category's own view.
        ViewPager categories = (ViewPager) main.findViewById(R.id.viewPager);
        categories.setCurrentItem(category);
        View tab = page(categories, category).getView();
        // The inner pager gets its adapter only once the category's goods have loaded.
        waitFor(() -> ((ViewPager) tab.findViewById(R.id.viewPager)).getAdapter() != null);
        ViewPager goodsPager = (ViewPager) tab.findViewById(R.id.viewPager);
        ((SmartTabLayout) tab.findViewById(R.id.viewPagerTab)).getTabAt(goods).performClick();
        // Runs what the tab click posted so that the chosen goods page exists before its list is
        // looked up.
        idle(0);
        ListView list = (ListView) page(goodsPager, goods).getView().findViewById(R.id.goods_list);
        waitFor(() -> list.getCount() > 0);
        idle(1000);
        return list;
    }

    /** Every category page lists its goods as tabs, and every goods its offers, as the server's data holds them. */
    private static void assertHomeTab(MainActivity main, Cell cell) throws InterruptedException {
        assertEquals(Arrays.asList("气体", "液体", "固体"), texts(main.findViewById(R.id.viewPagerTab)));
        ViewPager categories = (ViewPager) main.findViewById(R.id.viewPager);
        // Pages 0 to 2 hold parent types 1 to 3.
        for (int c = 0; c < 3; c++) {
            List<JSONObject> goods = goodsOfType(c + 1);
            List<String> names = new ArrayList<>();
            for (JSONObject g : goods) {
                names.add(g.getString("name"));
            }
            for (int i = 0; i < goods.size(); i++) {
                ListView list = openGoods(main, c, i);
                // The goods tab titles are checked again after each page is opened, since opening
                // a page reloads it.
                assertEquals(names, texts(page(categories, c).getView().findViewById(R.id.viewPagerTab)));
                List<List<String>> expected = new ArrayList<>();
                for (Object o : goods.get(i).getJSONArray("offers")) {
                    expected.add(row(goods.get(i), (JSONObject) o, cell));
                }
                List<List<String>> shown = new ArrayList<>();
                for (int r = 0; r < list.getCount(); r++) {
                    // Asking the adapter for a fresh view at each position also covers rows that
                    // are off screen and have no child view.
                    shown.add(texts(list.getAdapter().getView(r, null, list)));
                }
                assertEquals(expected, shown);
            }
        }
    }

    private static Activity openRow(ListView list, int position) {
        // getChildAt only reaches rows that are laid out, so position must be one that is visible;
        // the position is also passed as the row id.
        list.performItemClick(list.getChildAt(position), position, position);
        return follow();
    }

    /** Taps buy once the detail has the user's info (until then it asks to try again). */
    private static void tapBuy(Activity detail) {
        // The click runs inside the condition, so each poll taps buy again; a new toast means the
        // detail is not ready yet, and the wait ends on the first tap that shows none.
        waitFor(() -> {
            int toasts = ShadowToast.shownToastCount();
            click(detail.findViewById(R.id.tv_buy));
            return ShadowToast.shownToastCount() == toasts;
        });
    }

    /** Types a keyword (the screen searches as one types) and waits for the results or the empty view. */
    private static ListView search(SearchActivityNew search, String keyword, boolean found) {
        ListView list = (ListView) search.findViewById(R.id.lv_search);
        View empty = search.findViewById(R.id.ll_search_empty);
        ((EditText) search.findViewById(R.id.et_keywords)).setText(keyword);
        // A search expected to find something waits for a visible, non-empty list; one expected to
        // find nothing waits for the empty view.
        waitFor(() -> found ? list.getVisibility() == View.VISIBLE && list.getCount() > 0 : empty.getVisibility() == View.VISIBLE);
        idle(1000);
        return list;
    }

    private static List<Integer> offerIds(ListView list) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // The ids come out in list order, so callers compare ordered lists.
            ids.add(((GoodsBusinessInfo) list.getItemAtPosition(i)).getId());
        }
        return ids;
    }

    /** Types a keyword on the followed goods' search, waits for its tabs and returns the offers listed under the first. */
    private static List<Integer> searchFollowed(SearchActivity search, String keyword, List<String> tabs) {
        ((EditText) search.findViewById(R.id.et_keywords)).setText(keyword);
        // The tabs must match exactly, order included, before the first page's list is read.
        waitFor(() -> texts(search.findViewById(R.id.viewPagerTab)).equals(tabs));
        ListView list = (ListView) page((ViewPager) search.findViewById(R.id.viewPager), 0).getView().findViewById(R.id.goods_list);
        waitFor(() -> list.getCount() > 0);
        idle(1000);
        return offerIds(list);
    }

    private static MainActivity loginToMain(String phone) {
        // Logging in before the main screen starts makes the screen read the logged-in state when
        // it is created.
        login(phone, PASSWORD);
        return start(MainActivity.class);
    }

    @Test
    public void homeTabListsTheCatalogueAndAGuestIsAskedToLogIn() throws Exception {
        MainActivity main = start(MainActivity.class);
        // A guest sees the same fixed text in every delivered-price cell.
        assertHomeTab(main, o -> "登录后显示");

        ListView list = openGoods(main, 0, 0);
        // A guest's tap on the cell opens login and finishes the main screen.
        click(list.getChildAt(0).findViewById(R.id.tv_send_price));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());

        // a failure answer kept in the categories' 5-minute cache is not trusted: the next main screen asks again
        DbManager cache = x.getDb(DbConfigs.HTTP.getConfig());
        for (DiskCacheEntity e : cache.selector(DiskCacheEntity.class).where("key", "like", "%goodsListByParentType%").findAll()) {
            e.setTextContent("{\"code\":500,\"desc\":\"系统繁忙\"}");
            cache.update(e, "textContent");
        }
        // openGoods only returns once rows appear, so this passes only if the new screen fetches
        // the list again rather than using the cached failure.
        openGoods(start(MainActivity.class), 0, 0);
    }

    @Test
    public void deliveredPriceCellFollowsProfileAndPrice() throws InterruptedException {
        MainActivity main = loginToMain(VERIFIED);
        // A verified user sees the delivered price, or the contact text where none is set.
        assertHomeTab(main, DELIVERED);
        // 液化石油气's second offer has no delivered price yet
        ListView list = openGoods(main, 0, 0);
        click(findText(list, "联系客服"));
        clickText(main, "拨打");
        assertEquals("tel:010-12345678", nextStarted().getDataString());

        main = loginToMain(UNVERIFIED);
        // An unverified user sees a prompt to complete the profile, and a tap opens the third
        // registration step marked as coming from register.
        assertHomeTab(main, o -> "点此完善信息");
        list = openGoods(main, 0, 0);
        click(list.getChildAt(0).findViewById(R.id.tv_send_price));
        Intent complete = nextStarted();
        assertEquals(RegisterActivity_3.class.getName(), complete.getComponent().getClassName());
        assertEquals("register", complete.getStringExtra("from"));
    }

    @Test
    public void searchListsMatchingOffersAndOpensTheTappedOne() throws InterruptedException {
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.home_search_btn_layout));
        SearchActivityNew search = (SearchActivityNew) follow();

        search(search, "钢材", false);
        // A keyword that matches no goods shows the empty view and its single text.
        assertEquals(Arrays.asList("没有搜索到相关产品哦"), texts(search.findViewById(R.id.ll_search_empty)));

        ListView list = search(search, "甲醇", true);
        List<Integer> ids = offerIds(list);
        List<Integer> matching = new ArrayList<>();
        for (JSONObject g : GOODS) {
            // Expected ids are the offers of every goods whose name contains the keyword, in file
            // order; the empty list skips the goods that do not match.
            for (Object o : g.getString("name").contains("甲醇") ? g.getJSONArray("offers") : new ArrayList<>()) {
                matching.add(((JSONObject) o).getInteger("id"));
            }
        }
        assertEquals(matching, ids);
        // a guest's tap on the delivered-price cell opens the login screen
        click(list.getChildAt(0).findViewById(R.id.tv_send_price));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Row 1 is offer 2002, which the detail receives as its parcelable extra.
        Activity detail = openRow(list, 1);
        assertTrue(detail instanceof GoodsBusinessInfoActivity);
        assertEquals(2002, ((GoodsBusinessInfo) detail.getIntent().getParcelableExtra("goodsBusinessInfo")).getId());
        ListView rows = (ListView) detail.findViewById(R.id.goods_business_info_list);
        waitFor(() -> rows.getCount() > 0);
        idle(1000);
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("【甲醇】 沧州") && shown.contains("津港化工贸易有限公司"));

        tapBuy(detail);
        // A guest's buy brings up a dialog asking to log in.
        assertNotNull(findText(detail.getWindow().getDecorView(), "您还未登录，是否立即登录？"));
    }

    @Test
    public void buyOpensTheOrderScreenForAVerifiedUser() throws InterruptedException {
        MainActivity main = loginToMain(VERIFIED);
        // 液体 (parent type 2) orders through AddOrderActivity
        Activity detail = openRow(openGoods(main, 1, 0), 0);
        tapBuy(detail);
        Intent order = nextStarted();
        assertEquals(AddOrderActivity.class.getName(), order.getComponent().getClassName());
        // The order screen gets the tapped offer itself.
        assertEquals(2001, ((GoodsBusinessInfo) order.getParcelableExtra("goodsBusinessInfo")).getId());

        // the other types order through AddGSOrderActivity, or offer a call while the delivered price is open
        detail = openRow(openGoods(main, 0, 0), 0);
        tapBuy(detail);
        assertEquals(AddGSOrderActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Row 1 of the first gas goods has no delivered price, so buy starts nothing and offers a
        // call instead.
        detail = openRow(openGoods(main, 0, 0), 1);
        tapBuy(detail);
        assertNull(nextStarted());
        clickText(detail, "拨打");
        assertEquals("tel:010-12345678", nextStarted().getDataString());
    }

    @Test
    public void buyChecksProfileThenStatusForAnUnverifiedUser() throws InterruptedException {
        login(UNVERIFIED, PASSWORD);
        SearchActivityNew search = start(SearchActivityNew.class);
        Activity detail = openRow(search(search, "甲醇", true), 0);
        tapBuy(detail);
        // An unverified user's buy from search starts nothing and shows a message that the profile
        // is awaiting review.
        assertNull(nextStarted());
        assertNotNull(findText(detail.getWindow().getDecorView(), "\n用户资料待审核，无法下单"));

        // the home tab learns that the profile is incomplete (user_flag 0): buy asks to complete it first
        MainActivity main = start(MainActivity.class);
        detail = openRow(openGoods(main, 0, 0), 0);
        tapBuy(detail);
        // Confirming the dialog opens the profile step.
        clickText(detail, "确定");
        assertEquals(RegisterActivity_3.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void followedGoodsAreTabsAndTheirSearchFindsGoods() throws InterruptedException {
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.home_recommend_btn_layout));
        // A guest tapping the followed-goods entry gets a dialog, and confirming it opens login.
        clickText(main, "确定");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        main = loginToMain(VERIFIED);
        click(main.findViewById(R.id.home_recommend_btn_layout));
        RecomGoodsActivity recom = (RecomGoodsActivity) follow();
        List<String> followed = new ArrayList<>();
        // The expected tab names are the first user's followed ids mapped to goods names, in the
        // file's order.
        for (Object id : data("users.json").getJSONArray("users").getJSONObject(0).getJSONArray("followed")) {
            followed.add(goods((Integer) id).getString("name"));
        }
        waitFor(() -> texts(recom.findViewById(R.id.viewPagerTab)).equals(followed));
        ListView list = (ListView) page((ViewPager) recom.findViewById(R.id.viewPager), 0).getView().findViewById(R.id.goods_list);
        // The wait ends once the first tab lists as many rows as goods 101 has offers.
        waitFor(() -> list.getCount() == goods(101).getJSONArray("offers").size());

        click(recom.findViewById(R.id.right_header_icon));
        SearchActivity search = (SearchActivity) follow();
        // This keyword matches two followed goods, and only offer 2004 is listed under the first
        // of them.
        assertEquals(Arrays.asList(2004), searchFollowed(search, "酸", Arrays.asList("冰醋酸", "硫酸")));
        // a second keyword on the same screen lists its own offers
        assertEquals(Arrays.asList(2001, 2002, 2003), searchFollowed(search, "甲", Arrays.asList("甲醇")));
    }

    @Test
    public void findGoodsNeedsANameAndIsAccepted() throws InterruptedException {
        MainActivity main = loginToMain(VERIFIED);
        // The third bottom tab holds the find-goods entry.
        click(main.mTabHost.getTabWidget().getChildAt(2));
        click(main.findViewById(R.id.search_goods_layout));
        SearchGoodsActivity find = (SearchGoodsActivity) follow();

        click(find.findViewById(R.id.right_header_layout));
        assertEquals("请输入所需产品", ((EditText) find.findViewById(R.id.et_goods)).getError().toString());
        // Submitting with an empty name puts an error on the field and shows no progress text.
        assertNull(findText(find.getWindow().getDecorView(), "提交中"));

        ((EditText) find.findViewById(R.id.et_goods)).setText("异丙醇");
        click(find.findViewById(R.id.right_header_layout));
        // sleep() moves the clock on and returns false, so polling goes on until the accepted
        // message shows.
        waitFor(() -> findText(find.getWindow().getDecorView(), "我们已收到您的申请，业务人员会马上联系您！") != null || sleep());
        idle(1500);
        // The screen closes itself a short while after the message.
        assertTrue(find.isFinishing());
    }

    /** Lets the main looper's clock move on while waiting (the outcome shows a second after the answer). */
    private static boolean sleep() {
        // It always returns false, so it only ever lets time pass and never ends a wait on its
        // own.
        idle(200);
        return false;
    }
}
