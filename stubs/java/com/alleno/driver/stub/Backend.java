/*
 * Stands in for the driver back end: the HTTP service behind API/UserNet and API/SiderbarNet
 * (driversapp/*.xml, drivercomm/*.xml), which can't be had here. It answers on 127.0.0.1 under /taxi/,
 * from the data in stubs/resources/backend-data.txt, with XML laid out as the model classes read it.
 * It also stands in for the SMS gateway (verification codes are printed), serves the pay-code images
 * and the update file. The app is pointed at it with -Ddriver.baseUrl=http://127.0.0.1:PORT/taxi/.
 */
package com.alleno.driver.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class Backend {
    private static final Pattern TODAY = Pattern.compile("^today([+-]\\d+)?");

    private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();     // token -> driverid
    private final Map<String, Long> loginTimes = new HashMap<>();   // token -> log-in time
    private final Map<String, String> codes = new HashMap<>();      // phone -> verification code
    private final Random random = new Random();
    private final List<Map<String, String>> requests = new ArrayList<>();   // each call's query and its "path"
    private HttpServer server;
    private int dispatchPort;

    public static Backend start(int httpPort) {
        Backend b = new Backend();
        try {
            b.load();
            b.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        b.server.createContext("/taxi/", b::handle);
        b.server.start();
        return b;
    }

    public static void main(String[] args) {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println(b.baseUrl());
    }

    public int httpPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + httpPort() + "/taxi/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void setDispatchPort(int port) {
        dispatchPort = port;
    }

    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /**
     * The live rows of a table of the data file, each a mutable map keyed by the column names. Code that
     * changes rows while the server runs does so holding this object's lock, as the server does.
     */
    public synchronized List<Map<String, String>> table(String name) {
        return tables.get(name);
    }

    /** The queries of the calls received on a path since the last reset, oldest first. */
    public synchronized List<Map<String, String>> requests(String path) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> r : requests) {
            if (path.equals(r.get("path"))) list.add(r);
        }
        return list;
    }

    /** Loads the data file again and forgets tokens, codes and calls, so that each test begins from the same data. */
    public synchronized void reset() {
        tables.clear();
        requests.clear();
        tokens.clear();
        codes.clear();
        try {
            load();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void load() throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Backend.class.getResourceAsStream("/backend-data.txt"), StandardCharsets.UTF_8))) {
            List<Map<String, String>> rows = null;
            String[] columns = null;
            for (String line; (line = in.readLine()) != null; ) {
                if (line.trim().isEmpty() || line.startsWith("#")) continue;
                if (line.startsWith("[")) {
                    rows = new ArrayList<>();
                    tables.put(line.substring(1, line.indexOf(']')), rows);
                    columns = null;
                } else if (columns == null) {
                    columns = line.split("\\|", -1);
                } else {
                    String[] values = line.split("\\|", -1);
                    Map<String, String> row = new LinkedHashMap<>();
                    for (int i = 0; i < columns.length; i++) {
                        row.put(columns[i], day(i < values.length ? values[i] : ""));
                    }
                    rows.add(row);
                }
            }
        }
    }

    /** "today", "today-N", "today+N" at the start of a value become that day, yyyy-MM-dd. */
    private static String day(String value) {
        Matcher m = TODAY.matcher(value);
        if (!m.find()) return value;
        long days = m.group(1) == null ? 0 : Long.parseLong(m.group(1).replace("+", ""));
        return LocalDate.now().plusDays(days) + value.substring(m.end());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/taxi/".length());
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        byte[] body;
        String type = "text/xml; charset=utf-8";
        synchronized (this) {
            Map<String, String> r = new HashMap<>(q);
            r.put("path", path);
            requests.add(r);
            if (path.startsWith("qrcode/")) {
                body = payCode(path.substring("qrcode/".length()));
                type = "image/png";
            } else if (path.startsWith("download/")) {
                body = updateFile(path.substring("download/".length()));
                type = "application/vnd.android.package-archive";
            } else {
                String xml = answer(path, q);
                body = xml == null ? null : ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<response>" + xml
                        + "</response>\n").getBytes(StandardCharsets.UTF_8);
            }
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            q.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    /** The inside of the response element for a call, or null for a path the back end doesn't have. */
    private String answer(String path, Map<String, String> q) {
        switch (path) {
            case "driversapp/login.xml":
                return login(q);
            case "driversapp/appversioninformation.xml":
                return version(q);
            case "drivercomm/GetPhoneVerifycode.xml":
                return verifyCode(q.get("phone"));
            case "drivercomm/resetpassword.xml":
                return resetPassword(q);
            case "driversapp/logout.xml":
                // A session already ended logs out as well: settings sends the log-out twice.
                tokens.remove(q.get("token"));
                loginTimes.remove(q.get("token"));
                return result(0, "退出成功");
            case "driversapp/intercitysendmsg.xml":
                System.out.println("短信 -> " + q.get("phone"));
                return result(0, "短信已发送");
        }
        String driverid = tokens.get(q.get("token"));
        if (driverid == null) return result(1, "登录已失效，请重新登录");
        Map<String, String> d = first("drivers", "driverid", driverid);
        switch (path) {
            case "driversapp/driverinfo.xml":
                return result(0, "查询成功") + el("driverid", driverid) + el("phone", d.get("name"))
                        + el("nickname", d.get("nickname")) + el("drivername", d.get("drivername"))
                        + el("carno", d.get("carno")) + el("companyname", d.get("company"))
                        + el("servicetimes", count(orders(driverid), 4));
            case "driversapp/operationstatus.xml":
                return today(driverid, q.get("token"));
            case "driversapp/orderdetailinfo.xml": {
                Map<String, String> o = first("orders", "orderid", q.get("orderid"));
                if (o == null || !driverid.equals(o.get("driverid"))) return result(1, "订单不存在");
                return result(0, "查询成功") + order(o);
            }
            case "driversapp/statusreport.xml":
                return q.containsKey("payModel") ? pay(driverid, q) : carStatus(d, q);
            case "driversapp/GetPasDistribution.xml":
                return passengers(dec(q.get("latitude")), dec(q.get("longitude")), dec(q.get("distance")));
            case "driversapp/changepassword.xml":
                // Both passwords travel as typed, like resetpassword's.
                if (!d.get("password").equals(q.get("originalpassword"))) return result(1, "原密码错误");
                if (empty(q.get("newpassword"))) return result(1, "新密码不能为空");
                d.put("password", q.get("newpassword"));
                return result(0, "密码修改成功");
            case "driversapp/ordercancel.xml": {
                Map<String, String> o = first("orders", "orderid", q.get("orderNo"));
                if (o == null || !driverid.equals(o.get("driverid"))) return result(1, "订单不存在");
                if (!open(o)) return result(1, "订单已结束，无法取消");
                o.put("orderstatus", "2");
                return result(0, "订单已取消");
            }
            case "driversapp/GetDriverAppSeting.xml": {
                StringBuilder radius = new StringBuilder();
                for (Map<String, String> r : tables.get("radius")) {
                    radius.append(radius.length() == 0 ? "" : "|").append(r.get("metres"));
                }
                return result(0, "查询成功") + el("passengeradius", radius);
            }
            case "driversapp/statussetting.xml":
                d.put("startflag", q.get("startflag"));
                return result(0, "设置成功");
            case "driversapp/ordersinfo.xml":
                return orderList(driverid, q);
            case "driversapp/driveraccountinfo.xml":
                return account(d);
            case "driversapp/msginforecently.xml":
                return messages(driverid, q);
            case "driversapp/serviceevaluation.xml":
                return ratings(driverid);
            case "driversapp/driverevaluationinfo.xml":
                return comments(driverid, q);
            case "driversapp/integraldetail.xml":
                return points(q);
            case "driversapp/driverrevenue.xml":
                return takings(driverid, q);
            default:
                return null;
        }
    }

    private String login(Map<String, String> q) {
        Map<String, String> d = first("drivers", "name", q.get("name"));
        if (d == null || !md5(d.get("password")).equals(q.get("password"))) {
            return result(1, "用户名或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, d.get("driverid"));
        loginTimes.put(token, System.currentTimeMillis());
        Map<String, String> current = null;
        for (Map<String, String> o : orders(d.get("driverid"))) {
            int st = status(o);
            if (st == 3 || st == 5 && empty(o.get("paytype"))) current = o;
        }
        int driverstatus = num(d.get("driverstatus"));
        String qr = d.get("qrcode");
        return result(0, driverstatus == 30 ? "登录成功" : driverstatus == 40 ? "用户已被禁用！" : "账号正在审核中")
                + el("driverid", d.get("driverid")) + el("token", token) + el("devid", d.get("devid"))
                + el("carno", d.get("carno")) + el("driverName", d.get("drivername"))
                + el("driverstatus", driverstatus) + el("startflag", d.get("startflag"))
                + el("orderid", current == null ? 0 : num(current.get("orderid")))
                + el("status", current == null ? 8 : num(current.get("recoverstatus")))
                + el("frontendserverip", "127.0.0.1") + el("frontendserverport", dispatchPort)
                + (empty(qr) ? "" : el("QRcodeAdress", baseUrl() + "qrcode/" + qr) + el("QRcodeEnable", 1)
                + el("IshowQrCode", 1));
    }

    private String version(Map<String, String> q) {
        Map<String, String> v = first("version", "apptype", q.get("apptype"));
        if (v == null) return result(1, "没有该应用的版本信息");
        if (compareVersions(v.get("version"), q.get("version")) <= 0) {
            return result(0, "当前为最新版本") + el("version", v.get("version"));
        }
        return result(0, "检测到新版本") + el("version", v.get("version")) + el("appurl", baseUrl() + "download/" + v.get("file"))
                + el("updatecontent", v.get("updatecontent")) + el("updatetime", v.get("updatetime"))
                + el("mustupdate", v.get("mustupdate"));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private String verifyCode(String phone) {
        if (first("drivers", "name", phone) == null) return result(1, "该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("验证码 " + phone + ": " + code);
        return result(0, "验证码已发送");
    }

    private String resetPassword(Map<String, String> q) {
        Map<String, String> d = first("drivers", "name", q.get("phone"));
        String code = codes.get(q.get("phone"));
        if (d == null || code == null || !code.equals(q.get("verifyCode"))) return result(1, "验证码错误");
        if (empty(q.get("newpassword")) || !q.get("newpassword").equals(q.get("confirmpassword"))) {
            return result(1, "两次输入的密码不一致");
        }
        d.put("password", q.get("newpassword"));
        codes.remove(q.get("phone"));
        return result(0, "密码重置成功");
    }

    private String today(String driverid, String token) {
        String today = LocalDate.now().toString();
        int done = 0, open = 0;
        long fen = 0;
        for (Map<String, String> o : orders(driverid)) {
            if (status(o) == 4 && o.get("paytime").startsWith(today)) {
                done++;
                fen += fen(o.get("fare")) + fen(o.get("tip"));
            }
            if (open(o)) open++;
        }
        long minutes = (System.currentTimeMillis() - loginTimes.get(token)) / 60000;
        return result(0, "查询成功") + el("ordernums", done) + el("todayrevenue", fen)
                + el("unfinishnums", open) + el("loginduration", minutes);
    }

    /** Reports without an order set the car out (1) or in (0); with one they move the order on. */
    private String carStatus(Map<String, String> d, Map<String, String> q) {
        int status = num(q.get("status"));
        if (num(q.get("ordereid")) == 0) {
            d.put("carstatus", String.valueOf(status));
            return result(0, "操作成功");
        }
        Map<String, String> o = first("orders", "orderid", q.get("ordereid"));
        if (o == null || !d.get("driverid").equals(o.get("driverid"))) return result(1, "订单不存在");
        if (!open(o)) return result(1, "订单已结束");
        o.put("orderstatus", status == 0 ? "5" : "3");
        o.put("recoverstatus", String.valueOf(status));
        return result(0, "操作成功");
    }

    /** The fare taken: cash (1) and pay code (4) finish the order, network (2) waits for the passenger. */
    private String pay(String driverid, Map<String, String> q) {
        Map<String, String> o = first("orders", "orderid", q.get("ordereid"));
        if (o == null || !driverid.equals(o.get("driverid"))) return result(1, "订单不存在");
        if (status(o) != 5) return result(1, "订单当前不能收款");
        int model = num(q.get("payModel"));
        if (!empty(q.get("fareAmt"))) o.put("fare", yuan(q.get("fareAmt")));
        if (!empty(q.get("tipAmt"))) o.put("tip", yuan(q.get("tipAmt")));
        o.put("paytype", model == 1 ? "1" : model == 4 ? "7" : "2");
        o.put("paytime", now());
        if (model != 2) o.put("orderstatus", "4");
        boolean before = !empty(o.get("integral"));
        if (!before) {
            long integral = num(o.get("fare"));   // one point a yuan of fare
            o.put("integral", String.valueOf(integral));
            if (integral > 0) {
                Map<String, String> p = new LinkedHashMap<>();
                p.put("account", first("drivers", "driverid", driverid).get("pointaccount"));
                p.put("opertime", now());
                p.put("opertype", "100001");
                p.put("operdetailtype", "40");
                p.put("money", String.valueOf(integral));
                p.put("opername", "行程积分");
                p.put("operdesc", "订单" + o.get("orderid"));
                p.put("remark", "");
                tables.get("points").add(p);
            }
        }
        return result(0, "收款成功") + el("integral", o.get("integral")) + el("calcBefore", before ? 1 : 0);
    }

    private String passengers(double lat, double lng, double distance) {
        List<Map<String, String>> near = new ArrayList<>();
        for (Map<String, String> p : tables.get("passengers")) {
            if (metres(lat, lng, p) <= distance) near.add(p);
        }
        near.sort(Comparator.comparingDouble(p -> metres(lat, lng, p)));
        StringBuilder xml = new StringBuilder(result(0, "查询成功") + el("passengernum", near.size()));
        for (Map<String, String> p : near) {
            xml.append("<passengerlist>").append(el("passengerphone", p.get("phone")))
                    .append(el("distance", Math.round(metres(lat, lng, p))))
                    .append(el("longitude", p.get("lng"))).append(el("latitude", p.get("lat")))
                    .append(el("lasttime", p.get("lasttime"))).append("</passengerlist>");
        }
        return xml.toString();
    }

    /** Great-circle distance in metres. */
    private static double metres(double lat1, double lng1, Map<String, String> p) {
        double lat2 = dec(p.get("lat")), lng2 = dec(p.get("lng"));
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** ordertype 0 all, 1 now, 2 booked; orderstatus 0 all, 1 finished, 2 open. */
    private String orderList(String driverid, Map<String, String> q) {
        int type = num(q.get("ordertype")), filter = num(q.get("orderstatus"));
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> o : orders(driverid)) {
            if ((type == 0 || num(o.get("ordertype")) == type)
                    && (filter == 0 || filter == 1 && status(o) == 4 || filter == 2 && open(o))) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparing((Map<String, String> o) -> o.get("ordertime")).reversed());
        StringBuilder xml = new StringBuilder(result(0, "查询成功"));
        for (Map<String, String> o : page(list, q)) {
            xml.append("<order>").append(order(o)).append("</order>");
        }
        return xml.toString();
    }

    /** An order as BeanOrderDetail and OrderItemXml read it: money in fen, coordinates in degrees x 1e6. */
    private String order(Map<String, String> o) {
        Map<String, String> d = first("drivers", "driverid", o.get("driverid"));
        long fare = fen(o.get("fare")), tip = fen(o.get("tip"));
        return el("ordereid", o.get("orderid")) + el("ordertype", o.get("ordertype"))
                + el("orderstatus", status(o)) + el("neworderstatus", status(o))
                + el("calltime", o.get("ordertime")) + el("ordertime", o.get("ordertime"))
                + el("answertime", o.get("ordertime"))
                + el("passengername", empty(o.get("passengername")) ? "null" : o.get("passengername"))
                + el("passengerphone", o.get("passenger")) + el("userno", o.get("passenger"))
                + el("passengernum", o.get("passengernum")) + el("ifonlinepay", o.get("ifonlinepay"))
                + el("origin", o.get("startaddress")) + el("destination", o.get("endaddress"))
                + el("startlat", e6(o.get("startlat"))) + el("startlon", e6(o.get("startlng")))
                + el("endlat", e6(o.get("endlat"))) + el("endlon", e6(o.get("endlng")))
                + el("money", fare) + el("tip", tip) + el("otheramt", 0) + el("payamt", empty(o.get("paytype")) ? 0 : fare + tip)
                + el("paytype", num(o.get("paytype"))) + el("recoverstatus", num(o.get("recoverstatus")))
                + (d == null ? "" : el("carno", d.get("carno")));
    }

    private String account(Map<String, String> d) {
        long points = 0;
        for (Map<String, String> p : rows("points", "account", d.get("pointaccount"))) points += signed(p);
        List<Map<String, String>> rated = rows("ratings", "driverid", d.get("driverid"));
        double stars = 0;
        for (Map<String, String> r : rated) stars += num(r.get("star"));
        return result(0, "查询成功") + el("nickName", d.get("nickname")) + el("inteAccountNo", d.get("pointaccount"))
                + el("carNo", d.get("carno")) + el("company", d.get("company"))
                + el("starLev", String.format("%.1f", rated.isEmpty() ? 0 : stars / rated.size()))
                + el("totalOrder", count(orders(d.get("driverid")), 4)) + el("intebalance", points);
    }

    /** Messages to this driver or to every driver, newest first. No text <message>: the entries use that name. */
    private String messages(String driverid, Map<String, String> q) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> m : tables.get("messages")) {
            if (empty(m.get("driverid")) || driverid.equals(m.get("driverid"))) list.add(m);
        }
        list.sort(Comparator.comparing((Map<String, String> m) -> m.get("sendtime")).reversed());
        StringBuilder xml = new StringBuilder(el("result", 0));
        for (Map<String, String> m : page(list, q)) {
            xml.append("<message>").append(el("type", m.get("type"))).append(el("sendtime", m.get("sendtime")))
                    .append(el("content", m.get("content"))).append("</message>");
        }
        return xml.toString();
    }

    private String ratings(String driverid) {
        List<Map<String, String>> rated = rows("ratings", "driverid", driverid);
        int[] stars = new int[6];
        int sum = 0;
        for (Map<String, String> r : rated) {
            stars[num(r.get("star"))]++;
            sum += num(r.get("star"));
        }
        StringBuilder labels = new StringBuilder(), items = new StringBuilder();
        for (Map<String, String> l : tables.get("labels")) {
            String label = l.get("label");
            int n = 0;
            for (Map<String, String> r : rated) {
                if (Arrays.asList(r.get("labels").split(",")).contains(label)) n++;
            }
            labels.append(labels.length() == 0 ? "" : "|").append(label);
            items.append("<item>").append(el("labelName", label)).append(el("num", n)).append("</item>");
        }
        return result(0, "查询成功") + el("onestar", stars[1]) + el("twostar", stars[2]) + el("threestar", stars[3])
                + el("fourstar", stars[4]) + el("fivestar", stars[5]) + el("totalstar", rated.size())
                + el("averagestar", rated.isEmpty() ? 0 : Math.round((double) sum / rated.size()))
                + el("ordernums", count(orders(driverid), 4)) + el("evaluationlabel", labels)
                + "<evaluationlabelAndTotal>" + items + "</evaluationlabelAndTotal>";
    }

    /** evaluationDescStatus 0: every rating; 1: only those that carry labels. */
    private String comments(String driverid, Map<String, String> q) {
        boolean withLabels = num(q.get("evaluationDescStatus")) == 1;
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> r : rows("ratings", "driverid", driverid)) {
            if (!withLabels || !empty(r.get("labels"))) list.add(r);
        }
        list.sort(Comparator.comparing((Map<String, String> r) -> r.get("createtime")).reversed());
        List<Map<String, String>> page = page(list, q);
        StringBuilder xml = new StringBuilder();
        for (Map<String, String> r : page) {
            xml.append("<evaluationObj>").append(el("evaluationLvl", r.get("star")))
                    .append(el("evaluationDesc", r.get("labels"))).append(el("createTime", r.get("createtime")))
                    .append("</evaluationObj>");
        }
        return result(0, "查询成功") + el("total", list.size()) + el("downloads", page.size())
                + "<evaluationList>" + xml + "</evaluationList>";
    }

    private String points(Map<String, String> q) {
        List<Map<String, String>> list = rows("points", "account", q.get("accountNo"));
        long sum = 0;
        for (Map<String, String> p : list) sum += signed(p);
        list.sort(Comparator.comparing((Map<String, String> p) -> p.get("opertime")).reversed());
        List<Map<String, String>> page = page(list, q);
        StringBuilder xml = new StringBuilder();
        for (Map<String, String> p : page) {
            xml.append("<detailObj>").append(el("operName", p.get("opername"))).append(el("operDesc", p.get("operdesc")))
                    .append(el("operType", p.get("opertype"))).append(el("operDetailType", p.get("operdetailtype")))
                    .append(el("operTime", p.get("opertime"))).append(el("money", p.get("money")))
                    .append(el("remark", p.get("remark"))).append("</detailObj>");
        }
        return result(0, "查询成功") + el("total", list.size()) + el("downloads", page.size())
                + el("allMoney", sum) + "<detailList>" + xml + "</detailList>";
    }

    /** Takings: the driver's paid orders of the day or month in payDate, payType 0 = every kind. */
    private String takings(String driverid, Map<String, String> q) {
        String date = q.get("payDate") == null ? "" : q.get("payDate");
        int payType = num(q.get("payType"));
        List<Map<String, String>> list = new ArrayList<>();
        long sum = 0;
        for (Map<String, String> o : orders(driverid)) {
            if (!empty(o.get("paytype")) && o.get("paytime").startsWith(date)
                    && (payType == 0 || num(o.get("paytype")) == payType)) {
                list.add(o);
                sum += fen(o.get("fare")) + fen(o.get("tip"));
            }
        }
        list.sort(Comparator.comparing((Map<String, String> o) -> o.get("paytime")).reversed());
        StringBuilder xml = new StringBuilder();
        for (Map<String, String> o : page(list, q)) {
            String phone = o.get("passenger");
            xml.append("<payInfo>").append(el("payPhone", phone.substring(Math.max(0, phone.length() - 4))))
                    .append(el("payDone", status(o) == 4 ? 2 : 1)).append(el("payType", o.get("paytype")))
                    .append(el("orderType", o.get("ordertype"))).append(el("passengerNum", o.get("passengernum")))
                    .append(el("price", fen(o.get("fare")) + fen(o.get("tip")))).append(el("orderTime", o.get("paytime")))
                    .append("</payInfo>");
        }
        return result(0, "查询成功") + el("total", list.size()) + el("allMoney", sum)
                + "<payInfoList>" + xml + "</payInfoList>";
    }

    private byte[] payCode(String name) throws IOException {
        if (empty(name) || first("drivers", "qrcode", name) == null) return null;
        // A 21 x 21 block pattern drawn from the name, 4 pixels a block.
        BufferedImage img = new BufferedImage(84, 84, BufferedImage.TYPE_INT_RGB);
        long seed = name.hashCode();
        for (int x = 0; x < 84; x++) {
            for (int y = 0; y < 84; y++) {
                int bx = x / 4, by = y / 4;
                boolean dark = bx == 0 || by == 0 || bx == 20 || by == 20
                        || ((seed >> ((bx * 7 + by * 3) % 31)) & 1) == 1;
                img.setRGB(x, y, dark ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private byte[] updateFile(String name) {
        Map<String, String> v = first("version", "file", name);
        return v == null ? null : ("driver app " + v.get("version") + "\n" + v.get("updatecontent") + "\n")
                .getBytes(StandardCharsets.UTF_8);
    }

    // --- helpers ---

    private List<Map<String, String>> rows(String table, String column, String value) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> row : tables.get(table)) {
            if (value != null && value.equals(row.get(column))) list.add(row);
        }
        return list;
    }

    private Map<String, String> first(String table, String column, String value) {
        List<Map<String, String>> list = rows(table, column, value);
        return list.isEmpty() ? null : list.get(0);
    }

    private List<Map<String, String>> orders(String driverid) {
        return rows("orders", "driverid", driverid);
    }

    private static int status(Map<String, String> o) {
        return num(o.get("orderstatus"));
    }

    private static boolean open(Map<String, String> o) {
        int st = status(o);
        return st == 1 || st == 3 || st == 5;
    }

    private static int count(List<Map<String, String>> orders, int status) {
        int n = 0;
        for (Map<String, String> o : orders) if (status(o) == status) n++;
        return n;
    }

    private static long signed(Map<String, String> p) {
        return "100001".equals(p.get("opertype")) ? num(p.get("money")) : -num(p.get("money"));
    }

    private static <T> List<T> page(List<T> list, Map<String, String> q) {
        int size = q.containsKey("pagesize") ? num(q.get("pagesize")) : 10;
        int from = Math.max(0, ((q.containsKey("pagenum") ? num(q.get("pagenum")) : 1) - 1) * size);
        return list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()));
    }

    private static String result(int result, String message) {
        return el("result", result) + el("message", message);
    }

    private static String el(String name, Object value) {
        if (value == null) return "";
        String text = String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + name + ">" + text + "</" + name + ">";
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static double dec(String s) {
        return empty(s) ? 0 : Double.parseDouble(s);
    }

    private static int num(String s) {
        return (int) dec(s);
    }

    private static long fen(String yuan) {
        return Math.round(dec(yuan) * 100);
    }

    private static String yuan(String fen) {
        return String.format("%.2f", dec(fen) / 100);
    }

    private static long e6(String degrees) {
        return Math.round(dec(degrees) * 1e6);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
