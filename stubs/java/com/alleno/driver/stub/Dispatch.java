/*
 * Stands in for the dispatch server: the TCP side of the back end that the app's NotificationService
 * talks to (frames and bodies as in /work/shared/tcp.md and TCPService/Parsing). It runs on 127.0.0.1
 * over the same data as Backend: it answers 0100 with 8100, 0200 and 0003 with 8001, keeps each car's
 * status and position, offers orders (020E), gives an order to the first driver who grabs it (020F,
 * and the order becomes his in Backend's table), and sends cancels (020A), dispatch texts (0031),
 * forced log-outs (8005), payment notices (8011), tracking (8202) and the report interval (8103) when
 * told, on its console or through the methods below. It needs no Android classes.
 */
package com.alleno.driver.stub;

import com.alleno.driver.TCPService.ConversionTools;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class Dispatch {
    private static final Charset GBK = Charset.forName("GBK");

    private final Backend backend;
    private final ServerSocket server;
    private final List<Car> cars = new CopyOnWriteArrayList<>();
    private final Map<String, Set<Car>> offered = new HashMap<>();
    private int serial;

    /** One connected app. status: the last 0200 status (1 free, 2 carrying, 4 to a pick-up, 8 paused), 0 in. */
    private static class Car {
        Socket socket;
        byte[] terminal = new byte[6];
        String devid = "";
        int status;
        double[] position;
    }

    private Dispatch(Backend backend, ServerSocket server) {
        this.backend = backend;
        this.server = server;
    }

    /** Listens on 127.0.0.1 (port 0 = a free one) and tells the back end's log-in answer the port. */
    public static Dispatch start(Backend backend, int port) throws IOException {
        Dispatch d = new Dispatch(backend, new ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
        backend.setDispatchPort(d.port());
        Thread t = new Thread(d::accept, "dispatch");
        t.setDaemon(true);
        t.start();
        return d;
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
        for (Car c : cars) c.socket.close();
    }

    /** The car's last reported status (1, 2, 4, 8), 0 once it came in; -1 for no such car. */
    public int carStatus(String devid) {
        Car c = car(devid);
        return c == null ? -1 : c.status;
    }

    /** {latitude, longitude} of the car's last 0200, or null. */
    public double[] lastPosition(String devid) {
        Car c = car(devid);
        return c == null ? null : c.position;
    }

    private Car car(String devid) {
        for (Car c : cars) {
            if (c.devid.equals(devid)) return c;
        }
        return null;
    }

    private void accept() {
        try {
            while (true) {
                Car c = new Car();
                c.socket = server.accept();
                cars.add(c);
                Thread t = new Thread(() -> read(c), "dispatch-car");
                t.setDaemon(true);
                t.start();
            }
        } catch (IOException e) {
            // closed
        }
    }

    /** Splits the stream on 0x7E and undoes the escaping; each frame is header, body, checksum. */
    private void read(Car c) {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        try (InputStream in = c.socket.getInputStream()) {
            boolean escaped = false;
            for (int b; (b = in.read()) >= 0; ) {
                if (b == 0x7E) {
                    if (frame.size() > 0) handle(c, frame.toByteArray());
                    frame.reset();
                } else if (escaped) {
                    frame.write(b == 0x02 ? 0x7E : 0x7D);
                    escaped = false;
                } else if (b == 0x7D) {
                    escaped = true;
                } else {
                    frame.write(b);
                }
            }
        } catch (IOException e) {
            // dropped
        }
        cars.remove(c);
        System.out.println("断开 " + c.devid);
    }

    private void handle(Car c, byte[] data) throws IOException {
        String id = ConversionTools.toHexString(Arrays.copyOfRange(data, 0, 2));
        int length = ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);
        c.terminal = Arrays.copyOfRange(data, 4, 10);
        byte[] sn = Arrays.copyOfRange(data, 10, 12);
        byte[] body = Arrays.copyOfRange(data, 12, 12 + length);
        Map<String, String> driver = driver(c.terminal);
        c.devid = driver == null ? ConversionTools.bcd2Str(c.terminal) : driver.get("devid");
        System.out.println(c.devid + " -> " + id + " " + ConversionTools.toHexString(body));
        switch (id) {
            case "0100":
                send(c, "8100", cat(sn, new byte[]{(byte) (driver == null ? 1 : 0)}));
                break;
            case "0200":
                c.status = (int) number(body, 4, 4);
                c.position = new double[]{number(body, 8, 4) / 1e6, number(body, 12, 4) / 1e6};
                send(c, "8001", cat(sn, ConversionTools.str2Bcd(id), new byte[]{0}));
                break;
            case "0003":
                c.status = 0;
                send(c, "8001", cat(sn, ConversionTools.str2Bcd(id), new byte[]{0}));
                break;
            case "0900":
                if ("020E".equals(ConversionTools.toHexString(Arrays.copyOfRange(body, 0, 2)))) {
                    grab(c, driver, String.valueOf(number(body, 2, 4)));
                }
                break;
            default:
                break;
        }
    }

    /** The driver whose device id is the terminal number ("0" before an 11-digit id, as the app does). */
    private Map<String, String> driver(byte[] terminal) {
        String t = ConversionTools.bcd2Str(terminal);
        synchronized (backend) {
            for (Map<String, String> d : backend.table("drivers")) {
                String devid = d.get("devid");
                if (t.equals(devid.length() < 12 ? "0" + devid : devid)) return d;
            }
        }
        return null;
    }

    private Map<String, String> order(String orderid) {
        for (Map<String, String> o : backend.table("orders")) {
            if (o.get("orderid").equals(orderid)) return o;
        }
        return null;
    }

    // --- what the dispatch sends when told ---

    /** Offers a not yet taken order (020E) to every registered car that is free; gives how many got it. */
    public int offer(String orderid) throws IOException {
        int n = 0;
        synchronized (backend) {
            Map<String, String> o = order(orderid);
            if (o == null || !o.get("driverid").isEmpty()) return 0;
            for (Car c : cars) {
                if (c.status != 1) continue;
                passThrough(c, "020E", offerBody(o, c));
                offered.computeIfAbsent(orderid, k -> new HashSet<>()).add(c);
                n++;
            }
        }
        return n;
    }

    /**
     * 020E: id, type, time, reserved 10, start and end (address, x = lng, y = lat), the car's distance
     * to the start in 10 m, level, service, 2 unused, tip in yuan, pay, booked, credit, channel,
     * 4 unused, the passenger's labels (the data's "," made "|").
     */
    private byte[] offerBody(Map<String, String> o, Car c) {
        long tenMetres = c.position == null ? 0 : Math.round(metres(c.position[0], c.position[1],
                dec(o.get("startlat")), dec(o.get("startlng"))) / 10);
        return cat(head(o), time(o), new byte[10], places(o), num(tenMetres, 4), new byte[]{0, 0}, new byte[2],
                num(Math.round(dec(o.get("tip"))), 2), tail(o), new byte[4], text2(o.get("labels").replace(',', '|')));
    }

    /** Order id, type. */
    private static byte[] head(Map<String, String> o) {
        return cat(num(Long.parseLong(o.get("orderid")), 4), new byte[]{(byte) Integer.parseInt(o.get("ordertype"))});
    }

    /** Order time as BCD yyMMddHHmmss. */
    private static byte[] time(Map<String, String> o) {
        return ConversionTools.str2Bcd(o.get("ordertime").replaceAll("\\D", "").substring(2, 14));
    }

    private static byte[] places(Map<String, String> o) {
        return cat(text1(o.get("startaddress")), e6(o.get("startlng")), e6(o.get("startlat")),
                text1(o.get("endaddress")), e6(o.get("endlng")), e6(o.get("endlat")));
    }

    /** Pay, booked, credit level, channel. */
    private static byte[] tail(Map<String, String> o) {
        int pay = o.get("paytype").isEmpty() ? 0 : Integer.parseInt(o.get("paytype"));
        return new byte[]{(byte) pay, (byte) ("2".equals(o.get("ordertype")) ? 1 : 0), 0, 0};
    }

    /** The first driver to grab gets the order (020F result 1, with the order); later ones get 0. */
    private void grab(Car c, Map<String, String> driver, String orderid) throws IOException {
        synchronized (backend) {
            Map<String, String> o = order(orderid);
            if (o == null) return;
            boolean got = driver != null && o.get("driverid").isEmpty() && "0".equals(o.get("orderstatus"));
            if (!got) {
                passThrough(c, "020F", cat(head(o), new byte[]{0}, text2("订单已被其他司机抢走")));
                return;
            }
            o.put("driverid", driver.get("driverid"));
            o.put("orderstatus", "1");
            byte[] plate = Arrays.copyOf(driver.get("carno").getBytes(GBK), 10);
            passThrough(c, "020F", cat(head(o), new byte[]{1}, text2("抢单成功"), time(o), plate, new byte[15],
                    places(o), new byte[]{0, 0}, num(0, 2), num(Math.min(65535, Long.parseLong(o.get("distance"))), 2),
                    tail(o), num(0, 2)));
        }
    }

    /** Cancels an order (020A) on the car that holds it and the cars it was offered to that are still connected. */
    public int cancel(String orderid) throws IOException {
        synchronized (backend) {
            Map<String, String> o = order(orderid);
            if (o == null) return 0;
            o.put("orderstatus", "2");
            Set<Car> to = new HashSet<>(offered.getOrDefault(orderid, new HashSet<>()));
            Car holder = holder(o);
            if (holder != null) to.add(holder);
            to.retainAll(cars);
            for (Car c : to) passThrough(c, "020A", cat(num(Long.parseLong(orderid), 4), new byte[]{2}));
            offered.remove(orderid);
            return to.size();
        }
    }

    /** The payment notice (8011) to the driver who holds an order the passenger paid by network. */
    public boolean paid(String orderid) throws IOException {
        synchronized (backend) {
            Map<String, String> o = order(orderid);
            Car c = o == null ? null : holder(o);
            if (c == null) return false;
            // 8011 pay models: 0 network, 2 WeChat, 3 Alipay, 6 Bestpay; the data's paytype uses the same numbers.
            int model = Arrays.asList("2", "3", "6").contains(o.get("paytype")) ? Integer.parseInt(o.get("paytype")) : 0;
            long fen = Math.round(dec(o.get("fare")) * 100) + Math.round(dec(o.get("tip")) * 100);
            if ("5".equals(o.get("orderstatus"))) o.put("orderstatus", "4");
            send(c, "8011", cat(num(Long.parseLong(orderid), 4), new byte[]{(byte) model}, num(fen, 4)));
            return true;
        }
    }

    /** A dispatch text (0031) to every car: type 0 centre, 1 police, 2 operations office, 3 company. */
    public int text(String words, int type, boolean speak) throws IOException {
        byte[] t = words.getBytes(GBK);
        for (Car c : cars) {
            passThrough(c, "0031", cat(new byte[]{(byte) (speak ? 0x08 : 0)}, num(t.length, 2), t, new byte[]{(byte) type}));
        }
        return cars.size();
    }

    /** Forced log-out (8005). */
    public boolean logout(String devid, String words) throws IOException {
        Car c = car(devid);
        if (c != null) send(c, "8005", cat(new byte[1], text2(words)));
        return c != null;
    }

    /** Tracking (8202): a report every interval seconds for duration seconds. */
    public boolean track(String devid, int interval, int duration) throws IOException {
        Car c = car(devid);
        if (c != null) send(c, "8202", cat(num(interval, 2), num(duration, 4)));
        return c != null;
    }

    /** The report interval (8103, parameter 0x29) in seconds. */
    public boolean interval(String devid, int seconds) throws IOException {
        Car c = car(devid);
        if (c != null) send(c, "8103", cat(new byte[]{1}, num(0x29, 4), new byte[]{4}, num(seconds, 4)));
        return c != null;
    }

    private Car holder(Map<String, String> o) {
        for (Car c : cars) {
            Map<String, String> d = driver(c.terminal);
            if (d != null && d.get("driverid").equals(o.get("driverid"))) return c;
        }
        return null;
    }

    // --- frames ---

    private void passThrough(Car c, String type, byte[] payload) throws IOException {
        send(c, "8900", cat(ConversionTools.str2Bcd(type), payload));
    }

    /** 0x7E, escaped header + body + XOR checksum, 0x7E; the header names the car's terminal number. */
    private void send(Car c, String id, byte[] body) throws IOException {
        byte[] data;
        synchronized (this) {
            data = cat(ConversionTools.str2Bcd(id), num(body.length, 2), c.terminal, num(serial++ & 0xFFFF, 2), body);
        }
        byte check = 0;
        for (byte b : data) check ^= b;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x7E);
        for (byte b : cat(data, new byte[]{check})) {
            if (b == 0x7E || b == 0x7D) {
                out.write(0x7D);
                out.write(b == 0x7E ? 0x02 : 0x01);
            } else {
                out.write(b);
            }
        }
        out.write(0x7E);
        System.out.println(c.devid + " <- " + id + " " + ConversionTools.toHexString(body));
        synchronized (c) {
            c.socket.getOutputStream().write(out.toByteArray());
        }
    }

    private static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p, 0, p.length);
        return out.toByteArray();
    }

    private static byte[] num(long value, int size) {
        byte[] b = new byte[size];
        for (int i = size - 1; i >= 0; i--, value >>= 8) b[i] = (byte) value;
        return b;
    }

    private static long number(byte[] b, int from, int size) {
        long v = 0;
        for (int i = from; i < from + size; i++) v = (v << 8) | (b[i] & 0xFF);
        return v;
    }

    private static byte[] e6(String degrees) {
        return num(Math.round(dec(degrees) * 1e6), 4);
    }

    /** One length byte, then the GBK text. */
    private static byte[] text1(String s) {
        byte[] t = s.getBytes(GBK);
        return cat(new byte[]{(byte) t.length}, t);
    }

    /** Two length bytes, then the GBK text. */
    private static byte[] text2(String s) {
        byte[] t = s.getBytes(GBK);
        return cat(num(t.length, 2), t);
    }

    private static double dec(String s) {
        return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    // --- console ---

    /** Starts Backend and Dispatch (args: HTTP port, dispatch port) and reads commands from stdin. */
    public static void main(String[] args) throws IOException {
        Backend backend = Backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        Dispatch d = start(backend, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("back end " + backend.baseUrl() + ", dispatch 127.0.0.1:" + d.port());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+", 4);
            try {
                switch (w[0]) {
                    case "cars":
                        for (Car c : d.cars) {
                            System.out.println(c.devid + " 状态 " + c.status + " 位置 " + Arrays.toString(c.position));
                        }
                        break;
                    case "offer":
                        System.out.println("offered to " + d.offer(w[1]) + " car(s)");
                        break;
                    case "cancel":
                        System.out.println("cancel sent to " + d.cancel(w[1]) + " car(s)");
                        break;
                    case "paid":
                        System.out.println(d.paid(w[1]) ? "sent" : "no car holds that order");
                        break;
                    case "text":
                        System.out.println("sent to " + d.text(w[3], Integer.parseInt(w[1]), "1".equals(w[2])) + " car(s)");
                        break;
                    case "logout":
                        System.out.println(d.logout(w[1], line.trim().split("\\s+", 3)[2]) ? "sent" : "no such car");
                        break;
                    case "track":
                        System.out.println(d.track(w[1], Integer.parseInt(w[2]), Integer.parseInt(w[3])) ? "sent" : "no such car");
                        break;
                    case "interval":
                        System.out.println(d.interval(w[1], Integer.parseInt(w[2])) ? "sent" : "no such car");
                        break;
                    case "":
                        break;
                    default:
                        System.out.println("commands: cars | offer ID | cancel ID | paid ID | text TYPE SPEAK WORDS"
                                + " | logout DEVID WORDS | track DEVID INTERVAL DURATION | interval DEVID SECONDS");
                }
            } catch (RuntimeException e) {
                System.out.println("? " + e);
            }
        }
    }
}
