package com.alleno.driver.TCPService;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alleno.driver.activity.Base.BaseConstants;
import com.alleno.driver.application.TaxiApplication;
import com.alleno.driver.model.DriveInfo;
import com.alleno.driver.model.tcp.TBeanGrabOrder;
import com.alleno.driver.stub.Backend;
import com.alleno.driver.stub.Dispatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The socket path through the app's own code: the Dispatch stand-in, NotificationService,
 * PushReceiver, and the local broadcast the screens read.
 */
@RunWith(RobolectricTestRunner.class)
public class DispatchSocketTest {
    private static final String DEVID = "18805920001";
    /**
     * Filled by the receiver and emptied by await; being copy-on-write lets await remove a bundle
     * while it iterates a snapshot.
     */
    private final List<Bundle> seen = new CopyOnWriteArrayList<>();
    private Application app;
    private Backend backend;
    private Dispatch dispatch;
    private ServiceController<NotificationService> service;

    @Before
    public void goOut() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = Backend.start(0);
        dispatch = Dispatch.start(backend, 0);
        DriveInfo user = new DriveInfo();
        user.setDriverid("1001");
        user.setDevid(DEVID);
        user.setFrontendserverip("127.0.0.1");
        user.setFrontendserverport(String.valueOf(dispatch.port()));
        TaxiApplication.getInstance().setUser(user);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                seen.add(intent.getExtras());
            }
        }, new IntentFilter(app.getPackageName() + BaseConstants.BROADCASE_ADDRESS));
        service = Robolectric.buildService(NotificationService.class).create();
        new ServiceManager(app).connect();
        // The connection broadcast carries TCP with no key_type, so await(null) matches it.
        assertTrue(await(null).getBoolean("TCP"));
        // Registration is sent only after the connection is up; the 8100 reply with status 1
        // confirms it.
        Parsing.sendRegisterData(app, Parsing.getALLPackets("13805920001", "abc12345", "闽D12345", DEVID, "0100"));
        assertEquals("TBeanBase{status=1, msg='00'}", await("8100").getSerializable("key_bean").toString());
    }

    @After
    public void comeIn() throws Exception {
        new ServiceManager(app).stopSocket();
        service.destroy();
        dispatch.stop();
        backend.stop();
    }

    @Test
    public void pauseAndResumeAreMatchedToTheirReports() throws Exception {
        CacheData.getInstance().setCarStatus(8);
        Parsing.sendTcp_setCarstopAndStartReceiveOrders(app);
        assertTrue(await("message_stop_receiver_order").getSerializable("key_bean").toString().contains("status=1"));
        assertEquals(8, dispatch.carStatus(DEVID));

        // Status 1 makes the same call report a resume instead.
        CacheData.getInstance().setCarStatus(1);
        Parsing.sendTcp_setCarstopAndStartReceiveOrders(app);
        assertTrue(await("message_start_receiver_order").getSerializable("key_bean").toString().contains("status=1"));
        assertEquals(1, dispatch.carStatus(DEVID));
    }

    @Test
    public void anOfferComesOutAsTheOrderTheScreensRead() throws Exception {
        CacheData.getInstance().setCarStatus(1);
        Parsing.sendTcp_setCarstopAndStartReceiveOrders(app);
        // The car must be receiving before an offer, and this reply is awaited so that it is not
        // mistaken for a later broadcast.
        await("message_start_receiver_order");

        assertEquals(1, dispatch.offer("20031"));
        // The offer reaches the app as a 020E broadcast whose bean carries the order's addresses,
        // coordinates and fee.
        TBeanGrabOrder order = (TBeanGrabOrder) await("020E").getSerializable("key_bean");
        assertEquals("20031", order.getOrderId());
        assertEquals(1, order.getOrderType());
        assertEquals("软件园二期", order.getStartaddress());
        assertEquals("高崎国际机场T3", order.getEndaddress());
        assertEquals(118.1837, order.getStartLongitute(), 1e-6);
        assertEquals(24.4885, order.getStartLatitude(), 1e-6);
        assertEquals(118.1277, order.getEndLongitute(), 1e-6);
        assertEquals(24.5440, order.getEndLatitude(), 1e-6);
        assertEquals("5", order.getFee());
    }

    /** Runs the main looper until a local broadcast with this key_type (null: the connection's) comes. */
    private Bundle await(String keyType) throws InterruptedException {
        // 500 rounds of about 20 ms each give roughly 10 s before the test fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Bundle b : seen) {
                if (keyType == null ? b.containsKey("TCP") : keyType.equals(b.getString("key_type"))) {
                    // Removed so that a later await for the same key_type waits for a new
                    // broadcast.
                    seen.remove(b);
                    return b;
                }
            }
            Thread.sleep(20);
        }
        // fail throws, so the return below is never reached.
        fail("no broadcast " + keyType);
        return null;
    }
}
