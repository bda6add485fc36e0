/*
 * Runs the TCP session to the dispatch server on its own thread: static calls from Parsing and
 * ServiceManager set the wanted host, port and flags and put frames on QUEUE, and the loop thread
 * dials, writes queued frames, splits incoming bytes on 0x7E and broadcasts each frame. A
 * single-thread timer queues a 0200 report at the current interval while connected for a driver.
 * State is static so those calls need no reference to the service; onCreate starts the timer and
 * thread, onDestroy stops them.
 */
package com.alleno.driver.TCPService;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.alleno.driver.MapUtil.LocationProvider;
import com.alleno.driver.TCPReceiver.NetWorkReceiver;
import com.alleno.driver.model.LocationInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 调度服务器的TCP连接：在自己的线程上收发报文，收到的每一帧以广播交给PushReceiver，
 * 断线后自动重连，并按服务器设定的间隔上报位置（0200）
 */
public class NotificationService extends Service implements LocationProvider.ProtocolStation {
    private static final String TAG = "NotificationService";
    /** Frames queued by Parsing.send*, written by the socket thread while connected. */
    static final LinkedBlockingQueue<byte[]> QUEUE = new LinkedBlockingQueue<>();
    /** Wakes the socket thread while it waits to dial. */
    private static final Object LOCK = new Object();
    private static volatile String host;
    private static volatile int port;
    /** A session is wanted from connect() until stopSocket(). */
    private static volatile boolean wanted;
    /** Drop the socket (if any) and dial at once. */
    private static volatile boolean redial;
    /**
     * True only inside talk, so report queues nothing while disconnected.
     */
    private static volatile boolean connected;
    private static volatile String userId;
    /** Seconds between 0200 reports (8103 parameter 0x29). */
    private static int interval = 30;
    /**
     * Null before onCreate and after onDestroy; schedule and track check it, so an interval set
     * then is only remembered.
     */
    private static ScheduledExecutorService timer;
    private static ScheduledFuture<?> reports;
    private static ScheduledFuture<?> trackEnd;

    private volatile boolean running;
    private LocationProvider locationProvider;
    private final NetWorkReceiver netWorkReceiver = new NetWorkReceiver();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            userId = intent.getStringExtra("USERID");
            // 网络恢复：会话仍需要时立即重连
            if ("com.alleno.driver.yjkj.RECOVERY_NETWORK".equals(intent.getAction()) && wanted) {
                host = intent.getStringExtra("HOST");
                port = Integer.parseInt(intent.getStringExtra("PORT"));
                // redial is not set here, so this wakes a loop waiting to dial, and a live socket
                // is left as it is.
                wake();
            }
        }
    };

    /**
     * redial makes talk return after flushing, so a new host or port replaces a live connection
     * within one read timeout.
     */
    static void connect(String toHost, int toPort) {
        host = toHost;
        port = toPort;
        wanted = true;
        redial = true;
        wake();
    }

    static void stopSocket() {
        // talk notices within 200 ms, writes what is queued and returns; the loop then idles in
        // one-second pauses.
        wanted = false;
    }

    /**
     * seconds must be positive, because scheduleAtFixedRate rejects a period of 0 or less.
     */
    static synchronized void setInterval(int seconds) {
        interval = seconds;
        schedule(seconds);
    }

    /** 8202: reports every seconds for duration seconds, then at the interval again. */
    static synchronized void track(int seconds, int duration) {
        // A new 8202 cancels the previous end timer: track(5, 60) then track(10, 30) reports every
        // 10 s and returns to the interval 30 s after the second call.
        schedule(seconds > 0 ? seconds : interval);
        if (trackEnd != null) {
            trackEnd.cancel(false);
        }
        if (timer != null) {
            trackEnd = timer.schedule(() -> schedule(interval), duration, TimeUnit.SECONDS);
        }
    }

    /**
     * The first report comes one period after scheduling; cancel(false) lets a report already
     * running finish.
     */
    private static synchronized void schedule(int seconds) {
        if (reports != null) {
            reports.cancel(false);
        }
        if (timer != null) {
            reports = timer.scheduleAtFixedRate(NotificationService::report, seconds, seconds, TimeUnit.SECONDS);
        }
    }

    /** 0200 with the car status and the last fix, while connected for a driver. */
    private static void report() {
        if (connected && !TextUtils.isEmpty(userId)) {
            QUEUE.offer(Parsing.getLocation());
        }
    }

    private static void wake() {
        // Only a thread in pause is woken; talk never waits on LOCK.
        synchronized (LOCK) {
            LOCK.notifyAll();
        }
    }

    private static void pause(long millis) {
        synchronized (LOCK) {
            try {
                LOCK.wait(millis);
            } catch (InterruptedException ignored) {
            }
        }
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
        // This is the lock the static synchronized methods hold, so the timer is not swapped while
        // setInterval or track schedules on it.
        synchronized (NotificationService.class) {
            timer = Executors.newSingleThreadScheduledExecutor();
            schedule(interval);
        }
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
        // Wakes the loop out of pause so it sees running false; a thread in talk returns within
        // one read timeout.
        wake();
        synchronized (NotificationService.class) {
            timer.shutdownNow();
            timer = null;
        }
        unregisterReceiver(receiver);
        unregisterReceiver(netWorkReceiver);
        locationProvider.stopListener();
        super.onDestroy();
    }

    /** Fixes land in LocationInfo; the timer reports them at the interval. */
    @Override
    public void getStation(LocationInfo info) {
    }

    @Override
    public void getStationFailed(LocationInfo info) {
    }

    /** Dials while a session is wanted; after a failed dial or a drop it waits a little and dials again. */
    private void loop() {
        while (running) {
            if (!wanted) {
                pause(1000);
                continue;
            }
            // Cleared before dialling, so a connect() arriving during the dial sets it again and
            // ends the new session once it starts.
            redial = false;
            Socket socket = new Socket();
            try {
                socket.connect(new InetSocketAddress(host, port), 10000);
            } catch (IOException e) {
                close(socket);
                sendBroadcast(new Intent("cn.push.android.intent.CONNECTION").putExtra("TCP", false));
                pause(5000);
                continue;
            }
            sendBroadcast(new Intent("cn.push.android.intent.CONNECTION").putExtra("TCP", true));
            // After a drop the loop waits 3 s before dialling; after a stop or redial it goes
            // round at once.
            boolean dropped = talk(socket);
            close(socket);
            if (dropped) {
                sendBroadcast(new Intent("cn.push.android.intent.TCP_NO_NETWORK"));
                pause(3000);
            }
        }
    }

    /**
     * Writes what is queued and hands on each frame that comes in, until the socket drops (true)
     * or the session is stopped or redialled (false, after writing what was queued).
     */
    private boolean talk(Socket socket) {
        connected = true;
        try {
            // The short timeout keeps the loop turning, so queued frames are written and the flags
            // checked about five times a second when nothing arrives.
            socket.setSoTimeout(200);
            OutputStream out = socket.getOutputStream();
            InputStream in = socket.getInputStream();
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            while (true) {
                byte[] data;
                // Frames queued while disconnected stay in QUEUE and go out at the start of the
                // next session.
                while ((data = QUEUE.poll()) != null) {
                    out.write(data);
                }
                // Checked after flushing, so frames queued before a stop are still written.
                if (!running || !wanted || redial) {
                    return false;
                }
                int n;
                try {
                    n = in.read(buf);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                if (n < 0) {
                    return true;
                }
                // 以0x7E切分报文：两个0x7E之间为一帧
                for (int i = 0; i < n; i++) {
                    // frame lasts across reads: bytes 7E 01 02 7E 7E 03 deliver 7E 01 02 7E and
                    // keep 03 for the next read; a 7E that closes an empty frame is skipped.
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
            }
        } catch (IOException e) {
            Log.e(TAG, "socket dropped", e);
            return true;
        } finally {
            // Cleared however talk ends, including on an exception, so report stops queuing at
            // once.
            connected = false;
        }
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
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
        // The two sub-type bytes become TYPE; 00 31 gives "0031", sent as MESSAGE_RECEIVED instead
        // of REGISTRATION.
        if ("8900".equals(id)) {
            String type = ConversionTools.toHexString(new byte[]{body[0], body[1]});
            byte[] payload = SocketTools.Unpacked(body, 2);
            if ("0031".equals(type)) {
                intent.setAction("cn.push.android.intent.MESSAGE_RECEIVED");
            }
            intent.putExtra("TYPE", type);
            // The same payload goes under four keys, so each receiver reads the key it expects.
            intent.putExtra("CBODY", payload);
            intent.putExtra("DBODY", payload);
            intent.putExtra("CANCELBODY", payload);
            intent.putExtra("TXTBODY", payload);
        }
        sendBroadcast(intent);
    }
}
