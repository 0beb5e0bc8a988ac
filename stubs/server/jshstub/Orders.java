/*
 * Stand-in for the app's server: orders through their stages (unpay -> unaccept -> unbill ->
 * complete, or cancelled), stock taken and given back, money computed from the offer, shipping by
 * truck (carrier data from data/carriers.json) and the invoice mailed by courier; and the stand-in
 * for the courier-tracking API (v.juhe.cn/exp/index), which knows the waybills created here.
 *
 * Money, from the offer's price p and delivered price s (yuan per tonne) and the amount t in tonnes:
 * orderMoney = p*t, songDaoPrice = (s-p)*t (freight for the whole order), userBussinessPrice = s-p
 * (freight per tonne), totalPrice = s*t; shifuPrice (paid) and surplusPrice (still to pay) follow
 * payStatus. orderCd = yyyyMMdd + a 4-digit running number (the app reads the number after the 8th
 * character as the order id).
 */
package jshstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static jshstub.StubServer.envelope;
import static jshstub.StubServer.fail;
import static jshstub.StubServer.noLogin;
import static jshstub.StubServer.ok;
import static jshstub.StubServer.result;

class Orders {

    /** Time to cancel before an order confirms itself; the setting jsh.stub.countdown (ms) shortens it for tests. */
    static final long COUNTDOWN = 30 * 60 * 1000L;
    /** Most a bucket order may hold. */
    static final long BUCKET_MAX_KG = 21000;

    private final StubServer srv;
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final Map<String, JSONObject> waybills = new HashMap<>();
    private final JSONArray trucks;
    private final JSONArray couriers;
    private final JSONArray courierEvents;
    private final String signedEvent;
    private int seq;
    private int truckTurn;
    private int courierTurn;

    Orders(StubServer srv, JSONObject carriers) {
        this.srv = srv;
        trucks = carriers.getJSONArray("trucks");
        couriers = carriers.getJSONArray("couriers");
        courierEvents = carriers.getJSONArray("courierEvents");
        signedEvent = carriers.getString("signedEvent");
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    // ---------------------------------------------------------------- create

    JSONObject addOrder(StubServer.Req q) {
        JSONObject u = srv.users.byToken(q);
        if (u == null) {
            return fail(-3, "自动登录失效了");
        }
        JSONObject offer = srv.goods.offer(q.i("goodsBusinessId", -1));
        if (offer == null) {
            return fail(404, "商品不存在");
        }
        int n = q.i("goodsNum", 0);
        if (n < 1) {
            return fail(400, "最小购买单位为1");
        }
        boolean kg = "0".equals(q.p("unit"));
        long amountKg = kg ? n : n * 1000L;
        boolean bucket = "1".equals(q.p("container"));
        if (bucket && amountKg > BUCKET_MAX_KG) {
            return envelope(200, "超过桶装数量", null);
        }
        int offerId = offer.getIntValue("id");
        if (amountKg > srv.goods.stockKg(offerId)) {
            return envelope(200, "库存不足，请联系管理员！", null);
        }
        srv.goods.addStock(offerId, -amountKg);

        double t = amountKg / 1000.0;
        double price = offer.getDoubleValue("price");
        double freight = offer.getDoubleValue("songDaoPrice") - price;
        long now = System.currentTimeMillis();
        String orderCd = new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + String.format("%04d", ++seq);
        JSONObject business = srv.goods.businessOf(offer);

        List<String> remark = new ArrayList<>();
        if (q.p("container") != null) {
            remark.add(bucket ? "桶装（" + ("0".equals(q.p("bucket")) ? "新桶" : "旧桶") + "）" : "车装");
        }
        if ("1".equals(q.p("bucketunit"))) {
            remark.add("新桶");
        }
        if ("1".equals(q.p("tranunit"))) {
            remark.add("装车");
        }

        JSONObject o = new JSONObject(true);
        o.put("orderCd", orderCd);
        o.put("stage", "unpay");
        o.put("state", 1);
        o.put("delFlg", 0);
        o.put("userId", u.getIntValue("id"));
        o.put("realName", Users.str(u, "name"));
        o.put("userPhone", u.getString("phone"));
        o.put("goodsBussinessId", offerId);
        o.put("goodsId", offer.getIntValue("goodsId"));
        o.put("goodsName", offer.getString("goodsName"));
        o.put("businessName", offer.getString("businessName"));
        o.put("goodsUnit", kg ? "0" : "1");
        o.put("goodsAmt", (double) n);
        o.put("amountKg", amountKg);
        o.put("price", price);
        o.put("orderMoney", round2(price * t));
        o.put("songDaoPrice", round2(freight * t));
        o.put("userBussinessPrice", round2(freight));
        o.put("totalPrice", round2(price * t + freight * t));
        o.put("shifuPrice", 0.0);
        o.put("surplusPrice", round2(price * t + freight * t));
        o.put("payType", "0");
        o.put("payStatus", "0");
        o.put("account", business.getString("account"));
        o.put("bank", business.getString("bank"));
        o.put("accountNo", business.getString("accountNo"));
        o.put("isBill", 0);
        o.put("invoiceNumber", "");
        o.put("typeCompany", "");
        o.put("typeFapiao", "");
        o.put("carHeadNo", "");
        o.put("carEndNo", "");
        o.put("driverName", "");
        o.put("driverPhone", "");
        o.put("travelState", "");
        o.put("logisticsList", new JSONArray());
        o.put("remark", String.join("，", remark));
        o.put("addDate", now);
        o.put("countdown", Long.getLong("jsh.stub.countdown", COUNTDOWN));
        setAddress(o, srv.users.defaultAddress(u));
        orders.put(orderCd, o);

        JSONObject m = new JSONObject(true);
        m.put("orderCd", orderCd);
        m.put("orderCreateTime", now);
        m.put("totalPrice", o.get("totalPrice"));
        return ok(m);
    }

    private static void setAddress(JSONObject o, JSONObject addr) {
        o.put("defaultAcceptAddrId", addr == null ? "" : String.valueOf(addr.get("id")));
        o.put("acceptUser", addr == null ? "" : Users.str(addr, "userName"));
        o.put("acceptUserPhone", addr == null ? "" : Users.str(addr, "userPhone"));
        o.put("address", addr == null ? "" : Users.str(addr, "addr"));
    }

    // ---------------------------------------------------------------- moves

    /** The user's order, confirmed first if its countdown has run out; null if not theirs. */
    private JSONObject own(JSONObject u, String orderCd) {
        JSONObject o = orderCd == null ? null : orders.get(orderCd);
        if (o == null || o.getIntValue("userId") != u.getIntValue("id")) {
            return null;
        }
        expire(o);
        return o;
    }

    private void expire(JSONObject o) {
        if ("unpay".equals(o.getString("stage"))
                && System.currentTimeMillis() >= o.getLongValue("addDate") + o.getLongValue("countdown")) {
            autoConfirm(o);
        }
    }

    /** Countdown over without a pay choice: the order stands, cash on delivery, and ships. */
    private void autoConfirm(JSONObject o) {
        o.put("payType", "1");
        ship(o);
    }

    private static void paid(JSONObject o) {
        o.put("payStatus", "1");
        o.put("shifuPrice", o.getDoubleValue("totalPrice"));
        o.put("surplusPrice", 0.0);
    }

    private static void logistics(JSONObject o, String remark) {
        JSONObject item = new JSONObject(true);
        item.put("remark", remark);
        o.getJSONArray("logisticsList").add(0, item); // newest first
    }

    private void ship(JSONObject o) {
        JSONObject truck = trucks.getJSONObject(truckTurn++ % trucks.size());
        for (String k : new String[]{"carHeadNo", "carEndNo", "driverName", "driverPhone"}) {
            o.put(k, truck.getString(k));
        }
        o.put("stage", "unaccept");
        o.put("state", 2);
        o.put("travelState", "10");
        logistics(o, "运营已为您发货，车辆" + truck.getString("carHeadNo") + "/" + truck.getString("carEndNo")
                + "，司机" + truck.getString("driverName") + " " + truck.getString("driverPhone"));
    }

    private JSONObject moveFail(JSONObject o) {
        return o == null ? fail(404, "订单不存在") : fail(400, "订单状态不正确");
    }

    /** Pay type and address chosen: offline payment ("0") counts as paid; the order ships. */
    JSONObject saveOrder(StubServer.Req q) {
        JSONObject u = srv.users.byToken(q);
        if (u == null) {
            return noLogin();
        }
        JSONObject o = own(u, q.p("orderCd"));
        if (o == null || !"unpay".equals(o.getString("stage"))) {
            return moveFail(o);
        }
        JSONObject addr = srv.users.address(u, q.p("addrId"));
        if (addr == null) {
            return fail(400, "请选择收货地址");
        }
        String payType = q.p("payType");
        if (!"0".equals(payType) && !"1".equals(payType)) {
            return fail(400, "请选择支付方式");
        }
        setAddress(o, addr);
        o.put("payType", payType);
        if ("0".equals(payType)) {
            paid(o);
        }
        ship(o);
        return result("0");
    }

    /** Goods received: cash on delivery is collected, the invoice is issued and mailed by courier. */
    JSONObject confirm(StubServer.Req q) {
        JSONObject u = srv.users.byToken(q);
        if (u == null) {
            return noLogin();
        }
        JSONObject o = own(u, q.p("orderCd"));
        if (o == null || !"unaccept".equals(o.getString("stage"))) {
            return moveFail(o);
        }
        o.put("travelState", "30");
        logistics(o, "货物已签收，签收人：" + o.getString("acceptUser"));
        if ("0".equals(o.getString("payStatus"))) {
            paid(o);
        }
        o.put("stage", "unbill");
        o.put("isBill", 1);
        o.put("invoiceNumber", String.format("%08d", (o.getString("orderCd").hashCode() & 0x7fffffff) % 100000000));

        JSONObject courier = couriers.getJSONObject(courierTurn++ % couriers.size());
        String no = courier.getString("prefix") + o.getString("orderCd");
        o.put("typeCompany", courier.getString("com"));
        o.put("typeFapiao", no);
        JSONObject w = new JSONObject(true);
        w.put("company", courier.getString("company"));
        w.put("com", courier.getString("com"));
        w.put("no", no);
        w.put("status", "0");
        JSONArray list = new JSONArray();
        long now = System.currentTimeMillis();
        for (int i = 0; i < courierEvents.size(); i++) {
            list.add(event(now - (courierEvents.size() - 1 - i) * 3600 * 1000L,
                    courierEvents.getString(i).replace("{business}", o.getString("businessName"))));
        }
        w.put("list", list);
        waybills.put(no, w);
        return result("0");
    }

    private static JSONObject event(long time, String remark) {
        JSONObject e = new JSONObject(true);
        e.put("datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time)));
        e.put("remark", remark);
        return e;
    }

    /** Invoice received: the waybill gets its signed event and the order is complete. */
    JSONObject saveInvoice(StubServer.Req q) {
        JSONObject u = srv.users.byToken(q);
        if (u == null) {
            return noLogin();
        }
        JSONObject o = own(u, q.p("orderCd"));
        if (o == null || !"unbill".equals(o.getString("stage"))) {
            return moveFail(o);
        }
        JSONObject w = waybills.get(o.getString("typeFapiao"));
        w.put("status", "1");
        w.getJSONArray("list").add(event(System.currentTimeMillis(),
                signedEvent.replace("{user}", o.getString("realName"))));
        o.put("stage", "complete");
        o.put("state", 3);
        return result("0");
    }

    /** Sent without a token. Only an unpaid order within its countdown can be cancelled. */
    JSONObject cancel(StubServer.Req q) {
        JSONObject o = q.p("orderCd") == null ? null : orders.get(q.p("orderCd"));
        if (o != null) {
            expire(o);
        }
        if (o == null || !"unpay".equals(o.getString("stage"))) {
            return o == null ? fail(404, "订单不存在")
                    : fail(400, "cancel".equals(o.getString("stage")) ? "订单已取消" : "订单已确认，不能取消");
        }
        String[] reasons = {"不想买", "信息填写错误", "别处采购", "其他"};
        int type = q.i("type", 40);
        String reason = type >= 10 && type <= 40 && type % 10 == 0 ? reasons[type / 10 - 1] : "其他";
        o.put("stage", "cancel");
        o.put("state", 4);
        o.put("remark", o.getString("remark") + (o.getString("remark").isEmpty() ? "" : "；") + "取消原因：" + reason);
        srv.goods.addStock(o.getIntValue("goodsBussinessId"), o.getLongValue("amountKg"));
        return result("0");
    }

    /** type=confirm when the app's countdown ends: an unpaid order confirms itself. */
    JSONObject state(StubServer.Req q) {
        JSONObject u = srv.users.byToken(q);
        if (u == null) {
            return noLogin();
        }
        if (!"confirm".equals(q.p("type"))) {
            return fail(400, "type不正确");
        }
        JSONObject o = own(u, q.p("orderCd"));
        if (o == null || "cancel".equals(o.getString("stage"))) {
            return moveFail(o);
        }
        if ("unpay".equals(o.getString("stage"))) {
            autoConfirm(o);
        }
        return result("0");
    }

    // ---------------------------------------------------------------- reads

    JSONObject list(StubServer.Req q) {
        JSONObject u = srv.users.byToken(q);
        if (u == null) {
            return noLogin();
        }
        String type = q.p("orderType");
        String stage = "type".equals(type) ? "unbill" : type;
        if (!java.util.Arrays.asList("unpay", "unaccept", "unbill", "complete").contains(stage)) {
            return fail(400, "订单类型不正确");
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : orders.values()) {
            if (o.getIntValue("userId") == u.getIntValue("id")) {
                expire(o);
                if (stage.equals(o.getString("stage"))) {
                    list.add(0, o); // newest first
                }
            }
        }
        JSONObject m = new JSONObject(true);
        m.put("total", list.size());
        m.put("orderList", list);
        return ok(m);
    }

    JSONObject info(StubServer.Req q) {
        JSONObject u = srv.users.byToken(q);
        if (u == null) {
            return noLogin();
        }
        JSONObject o = own(u, q.p("orderCd"));
        if (o == null) {
            return fail(404, "订单不存在");
        }
        JSONObject m = new JSONObject(true);
        m.put("result", o);
        return ok(m);
    }

    /** The courier API's own shape (no envelope): resultcode "200" with the events, oldest first. */
    JSONObject courier(StubServer.Req q) {
        JSONObject w = q.p("no") == null ? null : waybills.get(q.p("no"));
        JSONObject r = new JSONObject(true);
        boolean found = w != null && w.getString("com").equals(q.p("com"));
        r.put("resultcode", found ? "200" : "201");
        r.put("reason", found ? "查询成功" : "快递公司编号或运单号错误");
        r.put("result", found ? w : null);
        r.put("error_code", found ? 0 : 204302);
        return r;
    }
}
