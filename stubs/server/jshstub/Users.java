/*
 * Stand-in for the app's server: accounts (SMS codes, register, login tokens, logout, password and
 * phone change), the profile with its documents and avatar, receiving addresses, followed goods,
 * feedback and find-goods requests. The SMS gateway is a device and gets a plain stand-in: a code is
 * 4 random digits, expires after 5 minutes and is printed on the console as "[sms] <phone> <code>".
 * Registering needs a code of that phone checked (checkMsg) within its 5 minutes.
 * Seeded from data/users.json.
 *
 * userFlag (profile complete) = 1 once name, companyName, location and address are all filled,
 * else 0. status (10 verified, 20 unverified, 30/40 refused, 50 under review) moves to 50 when the
 * profile is complete and all seven documents are uploaded, unless the user is already verified (10);
 * new users start at 20 and seeded users keep theirs until then.
 */
package jshstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static jshstub.StubServer.fail;
import static jshstub.StubServer.noLogin;
import static jshstub.StubServer.ok;
import static jshstub.StubServer.result;

class Users {

    static final long CODE_LIFE = 5 * 60 * 1000L;
    /** Upload types as the app sends them, and the UserInfo keys their URLs are returned under. */
    static final String[] DOC_TYPES = {"blicence", "permmit", "organaization", "tax", "danger", "ticketpost", "taxpayer"};
    static final String[] DOC_KEYS = {"blicencePath", "permmitPath", "organizationPath", "taxPath", "dangerPath",
            "ticketpostPath", "taxpayerPath"};
    /** Profile text fields, as updateInfo posts them. */
    static final String[] TEXT_KEYS = {"name", "companyName", "address", "lat", "lng", "location",
            "customerManagerCode", "mainProduct"};

    private final StubServer srv;
    private final List<JSONObject> users = new ArrayList<>();
    private final Map<String, JSONObject> tokens = new HashMap<>();
    /** phone -> {code, expiry millis, checked} of the last code sent. */
    private final Map<String, Object[]> sms = new HashMap<>();
    final List<JSONObject> feedback = new ArrayList<>();
    private final List<JSONObject> findGoods = new ArrayList<>();
    private final Random random = new Random();
    private int nextUserId = 1;
    private int nextAddrId = 1;

    Users(StubServer srv, JSONObject seed) throws IOException {
        this.srv = srv;
        for (Object o : seed.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            nextUserId = Math.max(nextUserId, u.getIntValue("id") + 1);
            JSONObject docs = new JSONObject();
            for (Object type : u.getJSONArray("documents")) {
                docs.put((String) type, srv.placeholder(type + "_" + u.getIntValue("id")));
            }
            u.put("documents", docs);
            JSONArray seeded = u.getJSONArray("addresses");
            JSONArray addresses = new JSONArray();
            u.put("addresses", addresses);
            for (Object a : seeded) {
                JSONObject bean = fillAddress(u, new JSONObject(true), (JSONObject) a);
                bean.put("defaultAddrFlg", ((JSONObject) a).getBooleanValue("default") ? 1 : 0);
                addresses.add(bean);
            }
            users.add(u);
        }
    }

    // ---------------------------------------------------------------- lookups

    /** The user the token header names, or null. */
    JSONObject byToken(StubServer.Req q) {
        return q.token == null ? null : tokens.get(q.token);
    }

    JSONObject byPhone(String phone) {
        for (JSONObject u : users) {
            if (u.getString("phone").equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** userFlag as goodsBusinessList reports it: -1 for a guest or an unknown token. */
    int flagOf(StubServer.Req q) {
        JSONObject u = byToken(q);
        return u == null ? -1 : userFlag(u);
    }

    static int userFlag(JSONObject u) {
        for (String k : new String[]{"name", "companyName", "location", "address"}) {
            if (empty(u.getString(k))) {
                return 0;
            }
        }
        return 1;
    }

    private static void refreshStatus(JSONObject u) {
        if (u.getIntValue("status") != 10 && userFlag(u) == 1 && u.getJSONObject("documents").size() == DOC_TYPES.length) {
            u.put("status", 50);
        }
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String str(JSONObject o, String key) {
        String v = o.getString(key);
        return v == null ? "" : v;
    }

    private String newToken(JSONObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return token;
    }

    private void endTokens(JSONObject u) {
        Iterator<JSONObject> it = tokens.values().iterator();
        while (it.hasNext()) {
            if (it.next() == u) {
                it.remove();
            }
        }
    }

    private static JSONObject tokenModel(String token) {
        JSONObject m = new JSONObject(true);
        m.put("token", token);
        m.put("result", "0");
        return m;
    }

    // ---------------------------------------------------------------- SMS

    String lastCode(String phone) {
        Object[] s = sms.get(phone);
        return s == null ? null : (String) s[0];
    }

    /** type 1 register, 2 forgot password, 3 change phone (to a phone nobody uses). */
    JSONObject sendMsg(StubServer.Req q) {
        String phone = q.p("phone");
        if (empty(phone)) {
            return result("-1");
        }
        String type = q.p("type");
        boolean known = byPhone(phone) != null;
        if (known && ("1".equals(type) || "3".equals(type))) {
            return result("-6");
        }
        if (!known && "2".equals(type)) {
            return result("-5");
        }
        String code = String.format("%04d", random.nextInt(10000));
        sms.put(phone, new Object[]{code, System.currentTimeMillis() + CODE_LIFE, Boolean.FALSE});
        System.out.println("[sms] " + phone + " " + code);
        return result("200");
    }

    JSONObject checkMsg(StubServer.Req q) {
        Object[] s = sms.get(q.p("phone"));
        if (s == null || empty(q.p("code")) || !s[0].equals(q.p("code").trim())) {
            return result("-1");
        }
        if (System.currentTimeMillis() > (Long) s[1]) {
            return result("-2");
        }
        s[2] = Boolean.TRUE;
        return result("200");
    }

    // ---------------------------------------------------------------- account

    JSONObject login(StubServer.Req q) {
        JSONObject u = byPhone(q.p("userName"));
        if (u == null || !u.getString("password").equals(q.p("password"))) {
            return fail(201, "用户名或密码错误");
        }
        return ok(tokenModel(newToken(u)));
    }

    JSONObject register(StubServer.Req q) {
        String phone = q.p("userName");
        if (empty(phone) || empty(q.p("password"))) {
            return StubServer.envelope(200, "手机号和密码不能为空", null);
        }
        if (byPhone(phone) != null) {
            return StubServer.envelope(200, "该手机号已注册", null);
        }
        Object[] s = sms.get(phone);
        if (s == null || s[2] != Boolean.TRUE || System.currentTimeMillis() > (Long) s[1]) {
            return StubServer.envelope(200, "请先验证手机号", null);
        }
        JSONObject u = new JSONObject(true);
        u.put("id", nextUserId++);
        u.put("phone", phone.trim());
        u.put("password", q.p("password"));
        u.put("name", q.p("name"));
        u.put("status", 20);
        u.put("documents", new JSONObject());
        u.put("addresses", new JSONArray());
        u.put("followed", new JSONArray());
        users.add(u);
        return ok(tokenModel(newToken(u)));
    }

    /** Sets the password of the phone's account; earlier tokens end and a new one is returned. */
    JSONObject updatePassword(StubServer.Req q) {
        JSONObject u = byPhone(q.p("phone"));
        if (u == null) {
            return StubServer.envelope(200, "该手机号未注册", null);
        }
        if (empty(q.p("password"))) {
            return StubServer.envelope(200, "密码不能为空", null);
        }
        u.put("password", q.p("password"));
        endTokens(u);
        return ok(tokenModel(newToken(u)));
    }

    JSONObject logout(StubServer.Req q) {
        if (q.token == null || tokens.remove(q.token) == null) {
            return noLogin();
        }
        return result("0");
    }

    /** Changes the phone (login name) of the token's user. */
    JSONObject updateUserName(StubServer.Req q) {
        JSONObject u = byToken(q);
        if (u == null) {
            return noLogin();
        }
        String phone = q.p("userName");
        if (empty(phone)) {
            return fail(400, "手机号不能为空");
        }
        JSONObject other = byPhone(phone);
        if (other != null && other != u) {
            return fail(400, "该手机号已被使用");
        }
        u.put("phone", phone.trim());
        JSONObject m = new JSONObject(true);
        m.put("result", 1);
        return ok(m);
    }

    // ---------------------------------------------------------------- profile

    JSONObject info(StubServer.Req q) {
        JSONObject u = byToken(q);
        return u == null ? noLogin() : ok(info(u));
    }

    JSONObject info(JSONObject u) {
        JSONObject m = new JSONObject(true);
        m.put("id", u.get("id"));
        m.put("userName", u.get("phone"));
        for (String k : TEXT_KEYS) {
            m.put(k, str(u, k));
        }
        m.put("acceptAddr", str(u, "address"));
        m.put("pca", srv.goods.regionNames(u.getString("location")));
        m.put("status", u.getIntValue("status"));
        m.put("userFlag", userFlag(u));
        m.put("avatarPath", srv.fileUrl(u.getString("avatar")));
        JSONObject docs = u.getJSONObject("documents");
        for (int i = 0; i < DOC_TYPES.length; i++) {
            m.put(DOC_KEYS[i], srv.fileUrl(docs.getString(DOC_TYPES[i])));
        }
        return m;
    }

    /** Sets the profile fields that are sent (absent ones keep their value). */
    JSONObject updateInfo(StubServer.Req q) {
        JSONObject u = byToken(q);
        if (u == null) {
            return noLogin();
        }
        for (String k : TEXT_KEYS) {
            if (q.p(k) != null) {
                u.put(k, q.p(k).trim());
            }
        }
        refreshStatus(u);
        return result("0");
    }

    JSONObject upload(StubServer.Req q) throws IOException {
        JSONObject u = byToken(q);
        if (u == null) {
            return noLogin();
        }
        String type = q.p("type");
        int index = java.util.Arrays.asList(DOC_TYPES).indexOf(type);
        if (index < 0) {
            return fail(400, "资质类型不正确");
        }
        if (q.files.get("imgFile") == null) {
            return fail(400, "请选择图片");
        }
        String name = srv.saveFile(type + "_" + u.get("id"), q.files.get("imgFile"), q.fileNames.get("imgFile"));
        u.getJSONObject("documents").put(type, name);
        refreshStatus(u);
        JSONObject m = new JSONObject(true);
        m.put("result", "0");
        m.put(DOC_KEYS[index], srv.fileUrl(name));
        return ok(m);
    }

    JSONObject uploadAvatar(StubServer.Req q) throws IOException {
        JSONObject u = byToken(q);
        if (u == null) {
            return noLogin();
        }
        if (q.files.get("imgFile") == null) {
            return fail(400, "请选择图片");
        }
        u.put("avatar", srv.saveFile("avatar_" + u.get("id"), q.files.get("imgFile"), q.fileNames.get("imgFile")));
        JSONObject m = new JSONObject(true);
        m.put("avatarPath", srv.fileUrl(u.getString("avatar")));
        return ok(m);
    }

    /** name and content arrive URL-encoded twice. */
    JSONObject feedback(StubServer.Req q) {
        if (empty(q.p2("content"))) {
            return fail(400, "反馈内容不能为空");
        }
        JSONObject f = new JSONObject(true);
        f.put("name", q.p2("name"));
        f.put("phone", q.p("phone"));
        f.put("content", q.p2("content"));
        f.put("time", System.currentTimeMillis());
        feedback.add(f);
        System.out.println("[feedback] " + f);
        return result("0");
    }

    /** A request to find goods not in the catalogue; both fields arrive URL-encoded twice. */
    JSONObject findGoods(StubServer.Req q) {
        JSONObject u = byToken(q);
        if (u == null) {
            return noLogin();
        }
        if (empty(q.p2("goodsName")) && empty(q.p2("goodsCompany"))) {
            return fail(400, "请填写商品名称或生产企业");
        }
        JSONObject f = new JSONObject(true);
        f.put("userId", u.get("id"));
        f.put("goodsName", q.p2("goodsName"));
        f.put("goodsCompany", q.p2("goodsCompany"));
        f.put("time", System.currentTimeMillis());
        findGoods.add(f);
        System.out.println("[findGoods] " + f);
        return result("0");
    }

    // ---------------------------------------------------------------- addresses

    /** Copies the posted fields into an AddressBean record; pca is addrCode with underscores. */
    private JSONObject fillAddress(JSONObject u, JSONObject bean, JSONObject src) {
        if (!bean.containsKey("id")) {
            bean.put("id", nextAddrId++);
            bean.put("userId", u.get("id"));
            bean.put("delFlg", 1);
            bean.put("createTime", System.currentTimeMillis());
            bean.put("defaultAddrFlg", 0);
        }
        for (String k : new String[]{"addr", "addrCode", "lng", "lat", "userName", "userPhone"}) {
            if (src.getString(k) != null) {
                bean.put(k, src.getString(k));
            }
        }
        bean.put("pca", str(bean, "addrCode").replace(',', '_'));
        return bean;
    }

    JSONObject address(JSONObject u, String id) {
        for (Object o : u.getJSONArray("addresses")) {
            if (String.valueOf(((JSONObject) o).get("id")).equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    JSONObject defaultAddress(JSONObject u) {
        for (Object o : u.getJSONArray("addresses")) {
            if (((JSONObject) o).getIntValue("defaultAddrFlg") == 1) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    JSONObject addressList(StubServer.Req q) {
        JSONObject u = byToken(q);
        if (u == null) {
            return noLogin();
        }
        JSONObject m = new JSONObject(true);
        m.put("result", u.getJSONArray("addresses"));
        return ok(m);
    }

    /** Add (the first address becomes the default) or update by id. */
    JSONObject saveAddress(StubServer.Req q, boolean update) {
        JSONObject u = byToken(q);
        if (u == null) {
            return noLogin();
        }
        JSONObject src = new JSONObject(new HashMap<String, Object>(q.params));
        if (update) {
            JSONObject bean = address(u, q.p("id"));
            if (bean == null) {
                return fail(404, "地址不存在");
            }
            fillAddress(u, bean, src);
        } else {
            if (empty(q.p("addr")) || empty(q.p("userName")) || empty(q.p("userPhone"))) {
                return fail(400, "请填写完整的收货信息");
            }
            JSONObject bean = fillAddress(u, new JSONObject(true), src);
            if (u.getJSONArray("addresses").isEmpty()) {
                bean.put("defaultAddrFlg", 1);
            }
            u.getJSONArray("addresses").add(bean);
        }
        return result("0");
    }

    JSONObject setDefaultAddress(StubServer.Req q) {
        JSONObject u = byToken(q);
        if (u == null) {
            return noLogin();
        }
        JSONObject bean = address(u, q.p("addrId"));
        if (bean == null) {
            return fail(404, "地址不存在");
        }
        for (Object o : u.getJSONArray("addresses")) {
            ((JSONObject) o).put("defaultAddrFlg", o == bean ? 1 : 0);
        }
        return result("0");
    }

    /** Sent without a token: the address id alone names it. */
    JSONObject deleteAddress(StubServer.Req q) {
        for (JSONObject u : users) {
            JSONObject bean = address(u, q.p("addrId"));
            if (bean != null) {
                u.getJSONArray("addresses").remove(bean);
                return result("0");
            }
        }
        return fail(404, "地址不存在");
    }

    // ---------------------------------------------------------------- followed goods

    JSONObject selectedGoods(StubServer.Req q) {
        JSONObject u = byToken(q);
        if (u == null) {
            return noLogin();
        }
        List<JSONObject> list = new ArrayList<>();
        for (Object id : u.getJSONArray("followed")) {
            JSONObject g = new JSONObject(true);
            g.put("goodsId", id);
            g.put("goodsName", srv.goods.goodsName((Integer) id));
            list.add(g);
        }
        JSONObject m = new JSONObject(true);
        m.put("result", list);
        return ok(m);
    }

    JSONObject selectGoods(StubServer.Req q, boolean add) {
        JSONObject u = byToken(q);
        if (u == null) {
            return noLogin();
        }
        int goodsId = q.i("goodsId", -1);
        if (srv.goods.goodsName(goodsId) == null) {
            return fail(404, "商品不存在");
        }
        JSONArray followed = u.getJSONArray("followed");
        followed.remove(Integer.valueOf(goodsId));
        if (add) {
            followed.add(goodsId);
        }
        return result("0");
    }
}
