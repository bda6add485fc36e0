package com.alleno.driver.TCPService;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alleno.driver.MapUtil.LocationProvider;
import com.alleno.driver.TCPReceiver.NetWorkReceiver;
import com.alleno.driver.model.LocationInfo;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 调度服务器的TCP连接：在自己的线程上收发报文，收到的每一帧以广播交给PushReceiver，
 * 并按服务器设定的间隔上报位置（0200）
 */
public class NotificationService extends Service implements LocationProvider.ProtocolStation {
    private static final String TAG = "NotificationService";
    /** Frames queued by Parsing.send*, written by the socket thread while connected. */
    static final LinkedBlockingQueue<byte[]> QUEUE = new LinkedBlockingQueue<>();
    private static volatile String host;
    private static volatile int port;
    /** A session is wanted from connect() until stopSocket(). */
    private static volatile boolean wanted;
    /** Drop the socket (if any) and dial at once. */
    private static volatile boolean redial;
    /** Dial at once if there is no socket (the network came back). */
    private static volatile boolean dialNow;
    private static volatile int interval = 30;
    private static volatile int trackInterval;
    private static volatile long trackUntil;
    private static volatile long nextReport;

    private volatile boolean running;
    private volatile String userId;
    private LocationProvider locationProvider;
    private final NetWorkReceiver netWorkReceiver = new NetWorkReceiver();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            userId = intent.getStringExtra("USERID");
            if ("com.alleno.driver.yjkj.RECOVERY_NETWORK".equals(intent.getAction()) && wanted) {
                host = intent.getStringExtra("HOST");
                port = Integer.parseInt(intent.getStringExtra("PORT"));
                dialNow = true;
            }
        }
    };

    static void connect(String toHost, int toPort) {
        host = toHost;
        port = toPort;
        wanted = true;
        redial = true;
    }

    static void stopSocket() {
        wanted = false;
    }

    static void setInterval(int seconds) {
        interval = seconds;
        nextReport = 0;
    }

    static void track(int seconds, int duration) {
        trackInterval = seconds;
        trackUntil = SystemClock.elapsedRealtime() + duration * 1000L;
        nextReport = 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        userId = CacheData.getInstance().getUserId();
        IntentFilter filter = new IntentFilter("com.alleno.driver.yjkj.USER_ID");
        filter.addAction("com.alleno.driver.yjkj.RECOVERY_NETWORK");
        registerReceiver(receiver, filter);
        registerReceiver(netWorkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        locationProvider = new LocationProvider(this).getStation(this);
        locationProvider.startLocation();
        new Thread(this::loop, "tcp").start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        running = false;
        unregisterReceiver(receiver);
        unregisterReceiver(netWorkReceiver);
        locationProvider.stopListener();
        super.onDestroy();
    }

    /** Fixes land in LocationInfo; the socket thread reports them at the interval. */
    @Override
    public void getStation(LocationInfo info) {
    }

    @Override
    public void getStationFailed(LocationInfo info) {
    }

    private void loop() {
        Socket socket = null;
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        long nextDial = 0;
        while (running || socket != null) {
            long now = SystemClock.elapsedRealtime();
            try {
                if (socket == null) {
                    if (running && wanted && (redial || dialNow || now >= nextDial)) {
                        redial = false;
                        dialNow = false;
                        socket = new Socket();
                        try {
                            socket.connect(new InetSocketAddress(host, port), 10000);
                            socket.setSoTimeout(200);
                        } catch (IOException e) {
                            socket.close();
                            socket = null;
                            nextDial = now + 5000;
                        }
                        frame.reset();
                        nextReport = now + interval * 1000L;
                        sendBroadcast(new Intent("cn.push.android.intent.CONNECTION").putExtra("TCP", socket != null));
                    } else {
                        Thread.sleep(200);
                    }
                    continue;
                }
                OutputStream out = socket.getOutputStream();
                byte[] data;
                while ((data = QUEUE.poll()) != null) {
                    out.write(data);
                }
                if (!running || !wanted || redial) {
                    socket.close();
                    socket = null;
                    continue;
                }
                if (!TextUtils.isEmpty(userId) && now >= nextReport) {
                    nextReport = now + (now < trackUntil ? trackInterval : interval) * 1000L;
                    out.write(Parsing.getLocation());
                }
                InputStream in = socket.getInputStream();
                int n;
                try {
                    n = in.read(buf);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                if (n < 0) {
                    throw new EOFException();
                }
                // 以0x7E切分报文：两个0x7E之间为一帧
                for (int i = 0; i < n; i++) {
                    if (buf[i] != 0x7E) {
                        frame.write(buf[i]);
                    } else if (frame.size() > 0) {
                        ByteArrayOutputStream whole = new ByteArrayOutputStream();
                        whole.write(0x7E);
                        frame.writeTo(whole);
                        whole.write(0x7E);
                        frame.reset();
                        deliver(SocketTools.Unpacked(whole.toByteArray()));
                    }
                }
            } catch (IOException e) {
                Log.e(TAG, "socket dropped", e);
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
                socket = null;
                nextDial = now + 3000;
                sendBroadcast(new Intent("cn.push.android.intent.TCP_NO_NETWORK"));
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * One unescaped frame (header, body, checksum) to PushReceiver; 8900 carries its sub-type in
     * the first two bytes of the body and the payload after them.
     */
    private void deliver(byte[] data) {
        byte[] body = SocketTools.getServiceBody(data);
        if (body == null) {
            return;
        }
        String id = SocketTools.getServiceId(data);
        Intent intent = new Intent("cn.push.android.intent.REGISTRATION");
        intent.putExtra("ID", id);
        intent.putExtra("SERNUM", SocketTools.getServiceNum(data));
        intent.putExtra("BODY", body);
        if ("8900".equals(id)) {
            String type = ConversionTools.toHexString1(new byte[]{body[0], body[1]});
            byte[] payload = SocketTools.Unpacked(body, 2);
            if ("0031".equals(type)) {
                intent.setAction("cn.push.android.intent.MESSAGE_RECEIVED");
            }
            intent.putExtra("TYPE", type);
            intent.putExtra("CBODY", payload);
            intent.putExtra("DBODY", payload);
            intent.putExtra("CANCELBODY", payload);
            intent.putExtra("TXTBODY", payload);
        }
        sendBroadcast(intent);
    }
}
