/*
 * Drives the order screens end to end against the shared Host back end and dispatch. An offer is
 * pushed through Host.dispatch, the offer screen is checked and tapped, and the map or fare screen
 * that follows is checked both on screen and in the back end's orders table. grab() and offered()
 * go out as driver 1001. orderUnderWay() logs in driver 1002, whose order 20021 reopens the map,
 * and pickUpAndArrive() carries that order on to the fare screen. Back-end rows are changed inside
 * synchronized (Host.backend), and results that arrive later are checked through Host.until rather
 * than asserted at once.
 */
package com.alleno.driver.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alleno.driver.Host;
import com.alleno.driver.R;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

import static com.alleno.driver.activity.GoingOutTest.DEVID;
import static com.alleno.driver.activity.GoingOutTest.feed;
import static com.alleno.driver.activity.GoingOutTest.goOut;
import static com.alleno.driver.activity.GoingOutTest.home;
import static com.alleno.driver.activity.GoingOutTest.nextOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10 (offer, grab, cancel), 13 (order under way, navigation) and 14 (the fare). */
public class OrderTest extends JobTest {
    /**
     * The cast fails with ClassCastException if the id names a view that is not a TextView, which
     * fails the calling test.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Starts the lookup at the activity's decor view, so ids anywhere in its window are found.
     */
    private static String text(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Searches the back end's orders table row by row for the orderid. An id with no row throws an
     * AssertionError carrying the id, so a missing order fails the test with its number rather
     * than returning null.
     */
    static Map<String, String> order(String id) {
        for (Map<String, String> o : Host.backend.table("orders")) {
            if (o.get("orderid").equals(id)) return o;
        }
        throw new AssertionError(id);
    }

    /** Goes out as driver 1001 8.5 km from the pick-up, has order 20031 offered and grabs it; gives the map it opens. */
    private static MapActivity grab() throws Exception {
        // The order is fixed: log in, feed a location, go out, then offer. The 8.5 checked on the
        // offer screen is measured from the fed point 24.4790, 118.1000.
        MainActivity home = home("13805920001", "abc12345");
        feed(24.4790, 118.1000);
        goOut(home, DEVID);
        assertEquals(1, Host.dispatch.offer("20031"));
        // Host.next() is cast straight to the offer screen, so any other activity opening first
        // fails the test with ClassCastException.
        GrabOrderOptionsActivity offer = (GrabOrderOptionsActivity) Host.next();
        assertEquals("8.5", text(offer, R.id.tv_distance));
        assertEquals("软件园二期", text(offer, R.id.tv_startAddress));
        assertEquals("高崎国际机场T3", text(offer, R.id.tv_endAddress));
        assertEquals("5", text(offer, R.id.tv_pricexf));
        assertEquals("行李多", text(offer, R.id.tv_label_comm1));
        assertEquals("赶飞机", text(offer, R.id.tv_label_comm2));
        // Tapping view_sure is the grab, and the order then opens on MapActivity, which nextOf
        // picks out by class.
        offer.findViewById(R.id.view_sure).performClick();
        return nextOf(MapActivity.class);
    }

    @Test
    public void anOfferOpensTheOfferScreenAndGrabbingItOpensTheOrderOnTheMap() throws Exception {
        MapActivity map = grab();
        assertEquals("软件园二期", text(map, R.id.tv_head_start));
        // The grab is checked on both sides: the back-end row now names driver 1001, and dispatch
        // must come to report car status 4 for the device.
        assertEquals("1001", order("20031").get("driverid"));
        Host.until("going to the pick-up at dispatch", () -> Host.dispatch.carStatus(DEVID) == 4);
    }

    /** Goes out as driver 1001 and has order 20031 offered; gives the offer screen. */
    private static GrabOrderOptionsActivity offered() throws Exception {
        // Unlike grab(), this feeds no location and does not assert the offer count, because these
        // tests need only the offer screen.
        goOut(home("13805920001", "abc12345"), DEVID);
        Host.dispatch.offer("20031");
        return (GrabOrderOptionsActivity) Host.next();
    }

    @Test
    public void aGrabThatComesTooLateSaysWhy() throws Exception {
        GrabOrderOptionsActivity offer = offered();
        // Locking on Host.backend keeps this write from interleaving with other code that
        // synchronizes on the same object.
        synchronized (Host.backend) {   // another driver got it first
            order("20031").put("driverid", "1002");
        }
        offer.findViewById(R.id.view_sure).performClick();
        Host.until("the reason", () -> "订单已被其他司机抢走".equals(ShadowToast.getTextOfLatestToast()));
        Host.until("the offer closed", offer::isFinishing);
        // Status 1 is also what the cancel test waits for once the car is free, so a grab that
        // loses leaves the car free.
        assertEquals(1, Host.dispatch.carStatus(DEVID));
    }

    private static List<Marker> markers(android.app.Activity screen) {
        // Reaches the markers through the first child of the mapview container, and the cast
        // requires that child to be a MapView.
        return ((MapView) ((ViewGroup) screen.findViewById(R.id.mapview)).getChildAt(0)).getMap().getMapScreenMarkers();
    }

    /** Has another order offered and hands it to the open offer screen, as the system does to a singleTop screen. */
    private static void offerAgain(GrabOrderOptionsActivity offer, String id) throws Exception {
        // No new screen is started here: the intent is taken from Robolectric's record of started
        // activities and delivered with callActivityOnNewIntent to the screen already open.
        assertEquals(1, Host.dispatch.offer(id));
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // A one-element array lets the lambda store the intent it pulls, because a captured local
        // must be effectively final.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the next offer's wait does not
        // see this intent again.
        Host.until("the offer of " + id, () -> (started[0] = app.getNextStartedActivity()) != null);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(offer, started[0]);
    }

    @Test
    public void aSecondOfferTakesTheOpenOfferScreensPlace() throws Exception {
        GrabOrderOptionsActivity offer = offered();
        // A booked order shows the view_base_top2 header and hides view_base_top. An order for now
        // reverses that and also hides the start time.
        offerAgain(offer, "20032");     // booked
        assertEquals("会展中心", text(offer, R.id.tv_startAddress));
        assertEquals(View.VISIBLE, offer.findViewById(R.id.view_base_top2).getVisibility());
        assertEquals(View.GONE, offer.findViewById(R.id.view_base_top).getVisibility());
        offerAgain(offer, "20033");     // now
        assertEquals(View.VISIBLE, offer.findViewById(R.id.view_base_top).getVisibility());
        assertEquals(View.GONE, offer.findViewById(R.id.view_base_top2).getVisibility());
        assertEquals(View.GONE, offer.findViewById(R.id.tv_starttime).getVisibility());
        // After the second offer the screen holds a single marker, at latitude 24.4557 within
        // 1e-6.
        List<Marker> pickUps = markers(offer);
        assertEquals(1, pickUps.size());
        assertEquals(24.4557, pickUps.get(0).getPosition().latitude, 1e-6);
    }

    @Test
    public void aBookedOrderDueWithinHalfAnHourIsCarriedOutWithTheCarOnTheMap() throws Exception {
        synchronized (Host.backend) {
            // Sets the booked time to ten minutes from now, which is inside the half hour named by
            // the test.
            order("20032").put("ordertime", LocalDateTime.now().plusMinutes(10)
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        }
        MainActivity home = home("13805920001", "abc12345");
        feed(24.4790, 118.1000);
        goOut(home, DEVID);
        assertEquals(1, Host.dispatch.offer("20032"));
        Host.next().findViewById(R.id.view_sure).performClick();
        MapActivity map = nextOf(MapActivity.class);
        // The order tab starts the trip. The test then awaits recoverstatus 4 in the back-end row
        // and a marker drawn with the car icon.
        map.findViewById(R.id.tv_foot_dingdan).performClick();
        Host.until("going to the pick-up", () -> "4".equals(order("20032").get("recoverstatus")));
        Host.until("the car on the map", () -> markers(map).stream().anyMatch(m -> m.getIcon().getResId() == R.mipmap.map_icon_car_u));
    }

    @Test
    public void aCancelClosesTheOrder() throws Exception {
        MapActivity map = grab();
        // Cancelling at dispatch is enough both to close the open map and to return the car to
        // status 1.
        Host.dispatch.cancel("20031");
        Host.until("the map closed", map::isFinishing);
        Host.until("free again at dispatch", () -> Host.dispatch.carStatus(DEVID) == 1);
    }

    /** Driver 1002 logs in with order 20021 under way (going to the pick-up); gives the map it reopens. */
    private static MapActivity orderUnderWay() {
        // The home screen is not kept, because logging in as 1002 goes on to the map that nextOf
        // picks up. The location is fed only after the map is open.
        home("13805920002", "xm888888");
        MapActivity map = nextOf(MapActivity.class);
        feed(24.4790, 118.1000);
        return map;
    }

    /** Picks the passenger up and arrives (each tap allowed 3 s after the last step); gives the fare screen. */
    private static ReceiveMoneyActivity pickUpAndArrive() throws Exception {
        MapActivity map = orderUnderWay();
        // 3100 ms leaves 100 ms of margin over the 3 s gap, so the tap is not refused for coming
        // too early.
        Thread.sleep(3100);
        map.findViewById(R.id.tv_foot_jiechengke).performClick();
        // tv_foot_daoda exists only once the passenger is aboard, so its appearance marks the
        // pick-up, and dispatch status 2 confirms it on the other side.
        Host.until("passenger aboard", () -> map.findViewById(R.id.tv_foot_daoda) != null);
        Host.until("carrying at dispatch", () -> Host.dispatch.carStatus("18805920002") == 2);
        Thread.sleep(3100);
        map.findViewById(R.id.tv_foot_daoda).performClick();
        return (ReceiveMoneyActivity) Host.next();
    }

    @Test
    public void pickingUpAndArrivingLeadToTheFareAndACashFareReachesTheBackEnd() throws Exception {
        ReceiveMoneyActivity fare = pickUpAndArrive();
        assertEquals("厦门火车站", text(fare, R.id.tv_head_start));
        // Choosing cash and typing 23.5 leads to a confirm dialog reading ￥ 23.5. The back end
        // then records paytype 1 and fare 23.5.
        fare.findViewById(R.id.tv_crashpay).performClick();
        ((EditText) fare.findViewById(R.id.et_price)).setText("23.5");
        fare.findViewById(R.id.tv_foot_netpay).performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        assertEquals("￥ 23.5", text(sure.getWindow().getDecorView(), R.id.dialog_tip_title));
        sure.findViewById(R.id.dialog_tip_sure).performClick();
        Host.until("the fare at the back end", () -> "1".equals(order("20021").get("paytype")));
        assertEquals(23.5, Double.parseDouble(order("20021").get("fare")), 0);
        // A fare of 23.5 earns 23 points in the message, so the fraction is dropped.
        Host.until("the points earned", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_integralno) != null);
        assertEquals("恭喜你，本次行程获得23积分",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_integralno));
        Host.until("the fare screen closed", fare::isFinishing);
    }

    @Test
    public void theFareScreenOpensWithoutAnOrderDetail() {
        // Started with a bare intent that has no extras, the fare screen must still open, with an
        // empty foot bar and an empty order type.
        ReceiveMoneyActivity fare = Host.start(new Intent(RuntimeEnvironment.getApplication(), ReceiveMoneyActivity.class));
        assertEquals(0, ((ViewGroup) fare.findViewById(R.id.ll_foot)).getChildCount());
        assertEquals("", text(fare, R.id.tv_typeOrder));
    }

    @Test
    public void aPaymentNoticeShowsItsAmountAndWay() throws Exception {
        ReceiveMoneyActivity fare = pickUpAndArrive();
        // Chooses net payment and 30. After confirming, tv_price appears while the screen waits,
        // and the notice then shows the amount as 30.0.
        fare.findViewById(R.id.tv_netpay).performClick();
        ((EditText) fare.findViewById(R.id.et_price)).setText("30");
        fare.findViewById(R.id.tv_foot_netpay).performClick();
        Host.until("waiting for the payment", () -> fare.findViewById(R.id.tv_price) != null);
        // The payment is made at dispatch only once the waiting view is present.
        assertTrue(Host.dispatch.paid("20021"));
        Host.until("the payment notice", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_receive_money_title) != null);
        View notice = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("成功收款：30.0元", text(notice, R.id.dialog_receive_money_title));
        assertTrue(text(notice, R.id.dialog_receive_money_msg).startsWith("乘客已通过微信支付付款"));
    }

    @Test
    public void navigationIsAskedForTheRouteToThePickUpPoint() {
        MapActivity map = orderUnderWay();
        // The navigation tap opens AmapNaviActivity. The route is then read back from the AMapNavi
        // singleton: it starts at the fed point 24.4790, 118.1000 and ends at the pick-up 24.4680,
        // 118.1157.
        map.findViewById(R.id.tv_foot_daohang).performClick();
        assertTrue(Host.next() instanceof AmapNaviActivity);
        AMapNavi amapNavi = AMapNavi.getInstance(RuntimeEnvironment.getApplication());
        // The start and end points are read only after getNaviType reports 1.
        Host.until("navigation started", () -> amapNavi.getNaviType() == 1);
        NaviLatLng from = amapNavi.getStartPoints().get(0), to = amapNavi.getEndPoints().get(0);
        assertEquals(24.4790, from.getLatitude(), 1e-6);
        assertEquals(118.1000, from.getLongitude(), 1e-6);
        assertEquals(24.4680, to.getLatitude(), 1e-6);
        assertEquals(118.1157, to.getLongitude(), 1e-6);
    }
}
