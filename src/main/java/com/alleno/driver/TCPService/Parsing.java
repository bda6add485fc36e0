package com.alleno.driver.TCPService;

import android.content.Context;

import com.alleno.driver.application.TaxiApplication;
import com.alleno.driver.model.DriveInfo;
import com.alleno.driver.model.LocationInfo;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * 组装上行报文，交给NotificationService的线程发送
 *
 * Bodies the app sends (numbers big-endian, text GBK):
 * 0100 registration: name, password and plate, each as one length byte and its bytes; the device
 *      id is the terminal number of the header.
 * 0200 status and position: [0-3] alarm 0, [4-7] car status (BCD of "0000000X"), [8-11] latitude
 *      and [12-15] longitude in degrees x 1e6, [16-17] altitude m, [18-19] speed in 0.1 km/h,
 *      [20-21] direction, [22-27] time BCD yyMMddHHmmss.
 * 0003 coming in: no body.
 * 0001 general answer: [0-1] serial answered, [2-3] id answered, [4] result.
 * 0900 up-going pass-through, like 8900 coming down: [0-1] sub-type, then its payload.
 *      020E grab request: [0-3] order id. 020F grab result received: [0-3] order id, [4] order type.
 *      020A cancel received: [0-3] order id, [4] option.
 */
public class Parsing {

    private static final Charset GBK = Charset.forName("GBK");

    /**
     * Header, body and checksum, escaped and framed; takes the next serial number.
     */
    private static synchronized byte[] frame(String msgId, String sim, byte[] body) {
        int serial = CacheData.getSerialNumber();
        CacheData.setSerialNumber(serial + 1);
        byte[] data = SocketTools.combineByte(SocketTools.messageBodyHead(msgId, body.length, sim, serial), body);
        return SocketTools.Escape(data, SocketTools.Check(data));
    }

    private static byte[] frame(String msgId, byte[] body) {
        return frame(msgId, CacheData.getInstance().getUserId(), body);
    }

    private static void text(ByteArrayOutputStream out, String s) {
        byte[] b = (s == null ? "" : s).getBytes(GBK);
        out.write(b.length);
        out.write(b, 0, b.length);
    }

    private static byte[] number(long value, int size) {
        byte[] b = new byte[size];
        for (int i = size - 1; i >= 0; i--) {
            b[i] = (byte) value;
            value >>= 8;
        }
        return b;
    }

    /**
     * 车台注册
     */
    public static byte[] getALLPackets(String loginName, String pwd, String carno, String devid, String msgId) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        text(body, loginName);
        text(body, pwd);
        text(body, carno);
        return frame(msgId, devid, body.toByteArray());
    }

    public static void sendRegisterData(Context context, byte[] data) {
        sendData(context, data);
    }

    /**
     * Hands a frame to the service's socket thread, which sends it while connected.
     */
    public static void sendData(Context context, byte[] data) {
        NotificationService.QUEUE.offer(data);
    }

    /**
     * 通用应答
     */
    public static byte[] getCommon(byte[] msgId, byte[] serial, String result) {
        byte[] body = SocketTools.combineByte(serial, msgId);
        return frame("0001", SocketTools.combineByte(body, ConversionTools.str2Bcd(result)));
    }

    /**
     * 抢单结果确认
     */
    public static byte[] getConfirm(byte orderType, byte[] orderId) {
        return frame("0900", SocketTools.combineByte(ConversionTools.str2Bcd("020F"), orderId, new byte[]{orderType}, new byte[0]));
    }

    /**
     * 取消订单确认
     */
    public static byte[] getConfirmCancel(byte option, byte[] orderId) {
        return frame("0900", SocketTools.combineByte(ConversionTools.str2Bcd("020A"), orderId, new byte[]{option}, new byte[0]));
    }

    /**
     * 0200 with the car status and the last fix.
     */
    static byte[] getLocation() {
        LocationInfo info = LocationInfo.getInstance();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(number(0, 4), 0, 4);
        body.write(ConversionTools.str2Bcd(CacheData.getInstance().getCarStatus()), 0, 4);
        body.write(number(Math.round(info.getLatitude() * 1e6), 4), 0, 4);
        body.write(number(Math.round(info.getLongitude() * 1e6), 4), 0, 4);
        body.write(number(Math.round(info.getHight()), 2), 0, 2);
        body.write(number(Math.round(info.getSeep()), 2), 0, 2);
        body.write(number(Math.round(info.getDirection()), 2), 0, 2);
        body.write(SocketTools.getNowDate(), 0, 6);
        return frame("0200", body.toByteArray());
    }

    /**
     * 上传车辆状态（暂停8、接单1等），并记下流水号以便对上8001应答
     */
    public static void sendTcp_setCarstopAndStartReceiveOrders(Context context) {
        byte[] data;
        synchronized (Parsing.class) {
            int serial = CacheData.getSerialNumber();
            DriveInfo user = TaxiApplication.getInstance().getUser_2();
            String status = CacheData.getInstance().getCarStatus();
            if (user != null && status.endsWith("8")) {
                user.setStopReceiveOrderOptionSerialNumber(serial);
            } else if (user != null && status.endsWith("1")) {
                user.setStartReceiveOrderOptionSerialNumber(serial);
            }
            data = getLocation();
        }
        sendData(context, data);
    }

    /**
     * 收车
     */
    public static void sendTcp_shouChe(Context context) {
        sendData(context, frame("0003", new byte[0]));
    }

    /**
     * 抢单
     */
    public static void sendTcp_grabOrderStutas(byte[] orderId, Context context) {
        sendData(context, frame("0900", SocketTools.combineByte(ConversionTools.str2Bcd("020E"), orderId)));
    }

    /**
     * 8202: reports every interval seconds for duration seconds.
     */
    public static void sendTrack(Context context, int interval, int duration) {
        NotificationService.track(interval, duration);
    }

    /**
     * 8103 parameter 0x29: the report interval in seconds.
     */
    public static void sendParameter(Context context, int interval) {
        NotificationService.setInterval(interval);
    }
}
