/*
 * Stand-in for the app's server: the catalogue (goods per parent type 1 gas / 2 liquid / 3 solid,
 * the sellers' offers "goods business" with price, delivered price, stock and validity dates, the
 * key/value detail of an offer, search for both search screens) and the region tree (provinces,
 * cities, districts). Seeded from data/goods.json and data/regions.json; offer stock changes as
 * orders take and give back amounts.
 */
package jshstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static jshstub.StubServer.fail;
import static jshstub.StubServer.ok;

class Goods {

    private static final long DAY = 24L * 3600 * 1000;

    /** GoodsInfo records: id, name, goodsName, parentTypeId. */
    private final List<JSONObject> goods = new ArrayList<>();
    /** GoodsBusinessInfo records by offer id. */
    private final Map<Integer, JSONObject> offers = new LinkedHashMap<>();
    /** Stock of each offer in kg (restAmt shows whole tonnes). */
    private final Map<Integer, Long> stockKg = new LinkedHashMap<>();
    /** Extra detail rows of each offer (data file "detail"). */
    private final Map<Integer, JSONObject> details = new LinkedHashMap<>();
    /** Sellers by id: name, bank, account, accountNo. */
    private final Map<Integer, JSONObject> businesses = new LinkedHashMap<>();
    private final JSONArray provinces;

    Goods(JSONObject catalogue, JSONObject regions) {
        long today = System.currentTimeMillis() / DAY * DAY;
        for (Object o : catalogue.getJSONArray("businesses")) {
            JSONObject b = (JSONObject) o;
            businesses.put(b.getInteger("id"), b);
        }
        for (Object o : catalogue.getJSONArray("goods")) {
            JSONObject g = (JSONObject) o;
            JSONObject info = new JSONObject(true);
            info.put("id", g.getInteger("id"));
            info.put("name", g.getString("name"));
            info.put("goodsName", g.getString("name"));
            info.put("parentTypeId", g.getInteger("parentTypeId"));
            goods.add(info);
            for (Object oo : g.getJSONArray("offers")) {
                JSONObject f = (JSONObject) oo;
                JSONObject b = businesses.get(f.getInteger("businessId"));
                JSONObject bean = new JSONObject(true);
                int id = f.getIntValue("id");
                bean.put("id", id);
                bean.put("goodsId", g.getInteger("id"));
                bean.put("parentTypeId", g.getInteger("parentTypeId"));
                bean.put("goodsName", g.getString("name"));
                bean.put("businessId", f.getInteger("businessId"));
                bean.put("businessName", b.getString("name"));
                bean.put("goodsTypeCd", g.getInteger("goodsTypeCd"));
                bean.put("typeName", g.getString("typeName"));
                bean.put("qualityName", f.getString("qualityName"));
                bean.put("goodsIntro", f.getString("goodsIntro"));
                bean.put("productPlace", f.getString("productPlace"));
                bean.put("price", f.getDoubleValue("price"));
                bean.put("songDaoPrice", f.getDoubleValue("songDaoPrice"));
                bean.put("norm", f.getIntValue("norm"));
                bean.put("restAmt", f.getIntValue("restAmt"));
                bean.put("startDate", today + f.getIntValue("startDay") * DAY);
                bean.put("endDate", today + f.getIntValue("endDay") * DAY);
                bean.put("addDate", today + f.getIntValue("startDay") * DAY - DAY);
                bean.put("goodsSts", "2");
                bean.put("hiddenFlg", "0");
                offers.put(id, bean);
                stockKg.put(id, f.getLongValue("restAmt") * 1000);
                details.put(id, f.getJSONObject("detail") == null ? new JSONObject() : f.getJSONObject("detail"));
            }
        }
        provinces = regions.getJSONArray("provinces");
    }

    // ---------------------------------------------------------------- catalogue

    JSONObject offer(int id) {
        return offers.get(id);
    }

    JSONObject businessOf(JSONObject offer) {
        return businesses.get(offer.getInteger("businessId"));
    }

    long stockKg(int offerId) {
        return stockKg.get(offerId);
    }

    /** Takes (negative) or gives back (positive) an amount of an offer's stock. */
    void addStock(int offerId, long kg) {
        long left = stockKg.get(offerId) + kg;
        stockKg.put(offerId, left);
        offers.get(offerId).put("restAmt", (int) (left / 1000));
    }

    String goodsName(int goodsId) {
        for (JSONObject g : goods) {
            if (g.getIntValue("id") == goodsId) {
                return g.getString("name");
            }
        }
        return null;
    }

    JSONObject byParentType(StubServer.Req q) {
        int parent = q.i("parentId", -1);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : goods) {
            if (g.getIntValue("parentTypeId") == parent) {
                list.add(g);
            }
        }
        return ok(page(list, null));
    }

    /** typeCd TYPALL: every goods; a number: the goods of that parent type. */
    JSONObject goodsList(StubServer.Req q) {
        String typeCd = q.p("typeCd");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : goods) {
            if ("TYPALL".equals(typeCd) || String.valueOf(g.get("parentTypeId")).equals(typeCd)) {
                list.add(g);
            }
        }
        return ok(page(list, null));
    }

    JSONObject businessList(StubServer.Req q, int userFlag) {
        int goodsId = q.i("goodsId", -1);
        if (goodsName(goodsId) == null) {
            return fail(404, "商品不存在");
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : offers.values()) {
            if (o.getIntValue("goodsId") == goodsId) {
                list.add(o);
            }
        }
        return ok(page(list, userFlag));
    }

    /** The flat label/value object the detail screens list row by row. */
    JSONObject businessInfo(StubServer.Req q) {
        JSONObject o = offers.get(q.i("goodsBusinessId", -1));
        if (o == null) {
            return fail(404, "商品信息不存在");
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        JSONObject m = new JSONObject(true);
        m.put("商品名称", o.getString("goodsName"));
        m.put("供应商", o.getString("businessName"));
        m.put("产地", o.getString("productPlace"));
        m.put("商品类型", o.getString("typeName"));
        m.put("规格", o.getString("qualityName"));
        m.put("挂牌价", money(o.getDoubleValue("price")) + " 元/吨");
        m.put("送到价", o.getDoubleValue("songDaoPrice") == o.getDoubleValue("price")
                ? "待定，请联系客服" : money(o.getDoubleValue("songDaoPrice")) + " 元/吨");
        m.put("库存", o.getIntValue("restAmt") + " 吨");
        m.put("挂牌日期", day.format(new Date(o.getLongValue("startDate"))));
        m.put("截牌日期", day.format(new Date(o.getLongValue("endDate"))));
        m.putAll(details.get(o.getIntValue("id")));
        return ok(m);
    }

    /**
     * Two vocabularies on one path: "good"/"busi" (SearchActivity) answer goods (id, name) that
     * match by goods name / seller name; "1"/"2" (SearchActivityNew) answer the matching offers.
     */
    JSONObject search(StubServer.Req q, int userFlag) {
        String type = q.p("type");
        String kw = q.p("keyWord") == null ? "" : q.p("keyWord").trim().toLowerCase();
        List<JSONObject> list = new ArrayList<>();
        if ("good".equals(type) || "busi".equals(type)) {
            for (JSONObject g : goods) {
                boolean hit = false;
                for (JSONObject o : offers.values()) {
                    if (o.getIntValue("goodsId") == g.getIntValue("id")) {
                        String text = "good".equals(type) ? o.getString("goodsName") : o.getString("businessName");
                        hit |= text.toLowerCase().contains(kw);
                    }
                }
                if (hit) {
                    list.add(g);
                }
            }
            return ok(page(list, null));
        }
        if ("1".equals(type) || "2".equals(type)) {
            for (JSONObject o : offers.values()) {
                String text = "1".equals(type) ? o.getString("goodsName") : o.getString("businessName");
                if (text.toLowerCase().contains(kw)) {
                    list.add(o);
                }
            }
            return ok(page(list, userFlag));
        }
        return fail(400, "搜索类型不正确");
    }

    private static JSONObject page(List<JSONObject> list, Integer userFlag) {
        JSONObject m = new JSONObject(true);
        m.put("total", list.size());
        m.put("pages", 1);
        m.put("pageNum", 1);
        if (userFlag != null) {
            m.put("userFlag", userFlag);
        }
        m.put("result", list);
        return m;
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    // ---------------------------------------------------------------- regions

    JSONObject provinces() {
        List<JSONObject> list = new ArrayList<>();
        int id = 0;
        for (Object o : provinces) {
            JSONObject p = (JSONObject) o;
            JSONObject b = new JSONObject(true);
            b.put("provinceId", ++id);
            b.put("provinceName", p.getString("name"));
            b.put("provinceCode", p.getString("code"));
            b.put("addDate", 0L);
            b.put("delFlg", "0");
            list.add(b);
        }
        JSONObject m = new JSONObject(true);
        m.put("result", list);
        return ok(m);
    }

    /** provinceCode answers that province's cities; cityCode answers that city's districts. */
    JSONObject region(StubServer.Req q) {
        String provinceCode = q.p("provinceCode");
        String cityCode = q.p("cityCode");
        if (provinceCode == null && cityCode == null) {
            return fail(400, "缺少provinceCode或cityCode");
        }
        List<JSONObject> list = new ArrayList<>();
        int cityId = 0;
        int areaId = 0;
        for (Object po : provinces) {
            JSONObject p = (JSONObject) po;
            for (Object co : p.getJSONArray("cities")) {
                JSONObject c = (JSONObject) co;
                cityId++;
                if (provinceCode != null && provinceCode.equals(p.getString("code"))) {
                    JSONObject b = new JSONObject(true);
                    b.put("cityId", cityId);
                    b.put("provinceCode", p.getString("code"));
                    b.put("cityCode", c.getString("code"));
                    b.put("cityName", c.getString("name"));
                    b.put("addDate", 0L);
                    b.put("delFlg", "0");
                    list.add(b);
                }
                for (Object ao : c.getJSONArray("districts")) {
                    JSONObject a = (JSONObject) ao;
                    areaId++;
                    if (provinceCode == null && cityCode.equals(c.getString("code"))) {
                        JSONObject b = new JSONObject(true);
                        b.put("areaId", areaId);
                        b.put("areaName", a.getString("name"));
                        b.put("areaCode", a.getString("code"));
                        b.put("cityCode", c.getString("code"));
                        b.put("delFlg", "0");
                        b.put("addDate", 0L);
                        list.add(b);
                    }
                }
            }
        }
        JSONObject m = new JSONObject(true);
        m.put("result", list);
        return ok(m);
    }

    /** "provCode,cityCode,areaCode" as names joined by spaces (codes not found stay as they are). */
    String regionNames(String codes) {
        if (codes == null || codes.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String code : codes.split(",")) {
            String name = code;
            for (Object po : provinces) {
                JSONObject p = (JSONObject) po;
                name = code.equals(p.getString("code")) ? p.getString("name") : name;
                for (Object co : p.getJSONArray("cities")) {
                    JSONObject c = (JSONObject) co;
                    name = code.equals(c.getString("code")) ? c.getString("name") : name;
                    for (Object ao : c.getJSONArray("districts")) {
                        JSONObject a = (JSONObject) ao;
                        name = code.equals(a.getString("code")) ? a.getString("name") : name;
                    }
                }
            }
            sb.append(sb.length() > 0 ? " " : "").append(name);
        }
        return sb.toString();
    }
}
