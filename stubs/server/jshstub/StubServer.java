/*
 * Stand-in for the app's own server (the base URL JshParams puts before every path, setting
 * jsh.api.url) and for the courier-tracking API (v.juhe.cn/exp/index, setting jsh.express.url).
 * Neither can be had here, so this small HTTP server on 127.0.0.1 answers every call as the app
 * makes it (shared/api-contract.md): always HTTP 200 with the JSON envelope
 * {"code","desc","modelData"} the callers read, on state kept in memory and seeded from the JSON
 * files in stubs/server/data (setting jsh.stub.data). This file is the HTTP front: request parsing
 * (query, url-encoded and multipart bodies, the token header), routing, uploaded files under /files/.
 */
package jshstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StubServer {

    static final Charset UTF8 = Charset.forName("UTF-8");

    private final HttpServer http;
    private final ExecutorService pool;
    /** Uploaded and seeded images, served back under /files/. */
    final File filesDir;
    private int fileSeq;

    final Goods goods;
    final Users users;
    final Orders orders;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        filesDir = Files.createTempDirectory("jsh-stub-files").toFile();
        File data = new File(System.getProperty("jsh.stub.data", "stubs/server/data"));
        goods = new Goods(readJson(new File(data, "goods.json")), readJson(new File(data, "regions.json")));
        users = new Users(this, readJson(new File(data, "users.json")));
        orders = new Orders(this, readJson(new File(data, "carriers.json")));
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.createContext("/", new Handler());
    }

    /** Binds 127.0.0.1 on the port (0 = a free one), loads the seed data and starts answering. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The app's jsh.api.url. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The app's jsh.express.url. */
    public String courierUrl() {
        return baseUrl() + "/exp/index";
    }

    /** The last SMS code "sent" to that phone (expired or not), or null. */
    public synchronized String smsCode(String phone) {
        return users.lastCode(phone);
    }

    /** The feedback stored so far, oldest first: {name, phone, content, time}. */
    public synchronized List<JSONObject> feedback() {
        return users.feedback;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        File[] files = filesDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        filesDir.delete();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("jsh stub server running (Ctrl-C to stop)");
        System.out.println("  -Djsh.api.url=" + server.baseUrl());
        System.out.println("  -Djsh.express.url=" + server.courierUrl());
    }

    // ---------------------------------------------------------------- routing

    private Object route(String path, Req q) throws IOException {
        switch (path) {
            // users, SMS, account
            case "/msg/sendMsg.json": return users.sendMsg(q);
            case "/msg/checkMsg.json": return users.checkMsg(q);
            case "/user/login.json": return users.login(q);
            case "/user/register.json": return users.register(q);
            case "/user/updatePassword.json": return users.updatePassword(q);
            case "/user/logout.json": return users.logout(q);
            case "/user/updateUserName.json": return users.updateUserName(q);
            // profile
            case "/user/info.json": return users.info(q);
            case "/user/updateInfo.json": return users.updateInfo(q);
            case "/user/upload.json": return users.upload(q);
            case "/user/uploadAvatar.json": return users.uploadAvatar(q);
            case "/user/registerClause.json": return CLAUSE;
            case "/feedback/addFeedBack.json": return users.feedback(q);
            case "/user/userFindGoods.json": return users.findGoods(q);
            // addresses
            case "/user/getUserAcceptAddrList.json": return users.addressList(q);
            case "/user/addUserAcceptAddr.json": return users.saveAddress(q, false);
            case "/user/updateUserAcceptAddr.json": return users.saveAddress(q, true);
            case "/user/setUserDefaultAcceptAddr.json": return users.setDefaultAddress(q);
            case "/user/delUserAcceptAddr.json": return users.deleteAddress(q);
            // followed goods
            case "/user/getUserSelectedGoods.json": return users.selectedGoods(q);
            case "/user/addUserSelectedGoods.json": return users.selectGoods(q, true);
            case "/user/deleteUserSelectedGoods.json": return users.selectGoods(q, false);
            // regions and goods
            case "/region/getAllProvince.json": return goods.provinces();
            case "/region/getRegion.json": return goods.region(q);
            case "/goods/goodsListByParentType.json": return goods.byParentType(q);
            case "/goods/goodsList.json": return goods.goodsList(q);
            case "/goods/goodsBusinessList.json": return goods.businessList(q, users.flagOf(q));
            case "/goods/goodsBusinessInfo.json": return goods.businessInfo(q);
            case "/goods/searchGoodsBusiness.json": return goods.search(q, users.flagOf(q));
            // orders
            case "/order/addOrder.json": return orders.addOrder(q);
            case "/order/userOrderList.json": return orders.list(q);
            case "/order/orderInfo.json": return orders.info(q);
            case "/order/saveOrder.json": return orders.saveOrder(q);
            case "/order/orderConfirm.json": return orders.confirm(q);
            case "/order/saveOrderInvoice.json": return orders.saveInvoice(q);
            case "/order/orderCalcel.json": return orders.cancel(q);
            case "/order/orderState.json": return orders.state(q);
            // courier API
            case "/exp/index": return orders.courier(q);
            default: return fail(404, "接口不存在：" + path);
        }
    }

    private static final String CLAUSE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>注册条款</title></head><body>"
            + "<h3>用户注册条款</h3>"
            + "<p>一、用户应以真实的企业信息注册，并上传营业执照、危化品经营许可证、开票信息等资质，经平台审核后方可下单。</p>"
            + "<p>二、订单提交后30分钟内可取消，30分钟后订单自动生成。</p>"
            + "<p>三、平台对用户资料保密，仅用于交易、开票与物流。</p>"
            + "<p>四、客服电话：010-12345678。</p></body></html>";

    // ---------------------------------------------------------------- envelope

    static JSONObject ok(Object modelData) {
        return envelope(200, "成功", modelData);
    }

    static JSONObject fail(int code, String desc) {
        return envelope(code, desc, null);
    }

    /** A write's success or outcome: modelData.result as a string ("0" for done). */
    static JSONObject result(String result) {
        JSONObject m = new JSONObject(true);
        m.put("result", result);
        return ok(m);
    }

    static JSONObject envelope(int code, String desc, Object modelData) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("desc", desc);
        o.put("modelData", modelData);
        return o;
    }

    static JSONObject noLogin() {
        return fail(401, "登录已失效，请重新登录");
    }

    // ---------------------------------------------------------------- files

    String fileUrl(String name) {
        return name == null ? "" : baseUrl() + "/files/" + name;
    }

    /** Stores bytes under a fresh name and returns the name. */
    String saveFile(String prefix, byte[] bytes, String origName) throws IOException {
        String ext = origName != null && origName.lastIndexOf('.') > 0
                ? origName.substring(origName.lastIndexOf('.')).toLowerCase() : ".jpg";
        if (!ext.matches("\\.[a-z0-9]{1,5}")) {
            ext = ".jpg";
        }
        String name = prefix + "_" + (++fileSeq) + ext;
        Files.write(new File(filesDir, name).toPath(), bytes);
        return name;
    }

    /** A plain coloured picture standing for a seeded document; returns its name. */
    String placeholder(String prefix) throws IOException {
        BufferedImage img = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x3366aa + 0x1f1f * (fileSeq + 1) & 0xffffff));
        g.fillRect(0, 0, 120, 80);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return saveFile(prefix, out.toByteArray(), "x.png");
    }

    // ---------------------------------------------------------------- HTTP

    private class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange ex) throws IOException {
            try {
                String path = ex.getRequestURI().getPath();
                if (path.startsWith("/files/")) {
                    sendFile(ex, path.substring(7));
                    return;
                }
                Req q = new Req(ex);
                Object out;
                byte[] body;
                synchronized (StubServer.this) {
                    try {
                        out = route(path, q);
                    } catch (RuntimeException | IOException e) {
                        e.printStackTrace();
                        out = fail(500, "服务器错误：" + e);
                    }
                    body = (out instanceof String ? (String) out : JSON.toJSONString(out,
                            SerializerFeature.DisableCircularReferenceDetect)).getBytes(UTF8);
                }
                JSONObject json = out instanceof JSONObject ? (JSONObject) out : new JSONObject();
                System.out.println("[http] " + ex.getRequestMethod() + " " + path + " " + q.params.keySet() + " -> "
                        + (json.containsKey("code") ? json.get("code") + " " + json.get("desc") : json.get("resultcode")));
                send(ex, 200, out instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8", body);
            } finally {
                ex.close();
            }
        }

        private void sendFile(HttpExchange ex, String name) throws IOException {
            File f = new File(filesDir, name);
            if (name.contains("/") || name.contains("..") || !f.isFile()) {
                send(ex, 404, "text/plain", "not found".getBytes(UTF8));
                return;
            }
            String type = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "image/jpeg";
            send(ex, 200, type, Files.readAllBytes(f.toPath()));
        }

        private void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length);
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        }
    }

    /** One request: query and body parameters merged, uploaded files, the token header. */
    static class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        final String token;

        Req(HttpExchange ex) throws IOException {
            token = ex.getRequestHeaders().getFirst("token");
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                parseMultipart(body, type);
            } else if (body.length > 0) {
                parseForm(new String(body, UTF8));
            }
        }

        String p(String key) {
            return params.get(key);
        }

        /** A parameter the app URL-encoded itself before xUtils encoded it again. */
        String p2(String key) {
            String v = params.get(key);
            return v == null ? null : decode(v);
        }

        /** Integer parameter, or def when absent or not a number. */
        int i(String key, int def) {
            try {
                return Integer.parseInt(params.get(key).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        private void parseForm(String raw) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                } else if (!pair.isEmpty()) {
                    params.put(decode(pair), "");
                }
            }
        }

        private void parseMultipart(byte[] body, String type) {
            int at = type.indexOf("boundary=");
            if (at < 0) {
                return;
            }
            String b = type.substring(at + 9).split(";")[0].trim().replace("\"", "");
            byte[] delim = ("--" + b).getBytes(UTF8);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF after the delimiter
                int next = indexOf(body, delim, start);
                if (next < 0) {
                    break;
                }
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(UTF8), start);
                if (headEnd > 0 && headEnd < next) {
                    String head = new String(body, start, headEnd - start, UTF8);
                    byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                    String name = attr(head, "name");
                    String fileName = attr(head, "filename");
                    if (name != null && fileName != null) {
                        files.put(name, content);
                        fileNames.put(name, fileName);
                    } else if (name != null) {
                        params.put(name, new String(content, UTF8));
                    }
                }
                pos = next;
            }
        }

        private static String attr(String head, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern
                    .compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] pat, int from) {
            outer:
            for (int i = from; i <= data.length - pat.length; i++) {
                for (int j = 0; j < pat.length; j++) {
                    if (data[i + j] != pat[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                return s;
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static JSONObject readJson(File f) throws IOException {
        return JSON.parseObject(new String(Files.readAllBytes(f.toPath()), UTF8), JSONObject.class, Feature.OrderedField);
    }
}
