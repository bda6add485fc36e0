/*
 * Covers going out to take orders, pausing, resuming and coming in, and position reports. Each is
 * checked on home's views and on the car status Host.dispatch holds for DEVID. HomeTest and
 * ListScreensTest reuse its static helpers: home logs in with the needed permissions granted and
 * returns MainActivity once its title is filled; goOut turns home to taking orders; feed pushes a
 * GPS fix; nextOf skips screens started on the way. Pausing, coming in and position reports need
 * goOut to run after home, because dispatch only knows the car once it has gone out.
 */
package com.alleno.driver.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alleno.driver.Host;
import com.alleno.driver.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9 (going out, pause and resume, coming in) and job 17 (position reports). */
public class GoingOutTest extends JobTest {
    /**
     * The car's device id used to look up status and positions at dispatch; one test changes the
     * first driver row's devid and then puts this value back.
     */
    static final String DEVID = "18805920001";

    /** Logs in through the log-in screen and waits until home shows the driver's name. */
    static MainActivity home(String name, String password) {
        Application app = RuntimeEnvironment.getApplication();
        // Location, storage and phone permissions are granted before any screen starts, so the
        // app's permission checks find them granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        LoginActivity login = Host.start(new Intent(app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_user_name)).setText(name);
        ((EditText) login.findViewById(R.id.et_user_pwd)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        // nextOf skips screens started before home, such as the start screen that driver 1002 gets
        // first.
        MainActivity home = nextOf(MainActivity.class);
        TextView title = home.findViewById(R.id.tv_homeTitle);
        // The title ends with 师傅 once the driver's name is filled in, e.g. 陈师傅 for driver 1001.
        Host.until("the driver's name", () -> title.getText().toString().endsWith("师傅"));
        return home;
    }

    /** Goes out and waits until home takes orders and the dispatch stand-in has the car free. */
    static void goOut(MainActivity home, String devid) {
        // view_sureMiddle is the going-out button on home.
        home.findViewById(R.id.view_sureMiddle).performClick();
        View taking = home.findViewById(R.id.view_bottomLayout);
        Host.until("taking orders", () -> taking.getVisibility() == View.VISIBLE);
        // Status 1 is the one the label calls free; registration at dispatch happens after the
        // screen change, so both are awaited.
        Host.until("the car free at dispatch", () -> Host.dispatch.carStatus(devid) == 1);
    }

    /** Feeds a GPS fix to Android's location service. */
    static void feed(double latitude, double longitude) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The fix carries the current time.
        fix.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix to the location service's listeners; the step that
        // follows lets the app handle it.
        shadowOf(lm).simulateLocation(fix);
        Host.step();
    }

    /** Starts the screens the app starts until one of the given class comes. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T nextOf(Class<T> cls) {
        Activity a;
        // Each pass takes the next started screen and drops it unless it is an instance of cls.
        while (!cls.isInstance(a = Host.next())) {
        }
        return (T) a;
    }

    @Test
    public void goingOutRegistersAndTurnsHomeToTakingOrders() {
        MainActivity home = home("13805920001", "abc12345");
        goOut(home, DEVID);
        // While taking orders, the middle going-out view is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.view_middle).getVisibility());
        assertEquals("接单中", ((TextView) home.findViewById(R.id.tv_sureBottom)).getText().toString());
    }

    @Test
    public void goingOutWithTheGpsOffAsksToTurnItOnAndStaysIn() {
        MainActivity home = home("13805920001", "abc12345");
        LocationManager lm = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is turned off before the going-out click.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        home.findViewById(R.id.view_sureMiddle).performClick();
        // gpsDialog is read straight from home, since the test shares its package.
        assertTrue(home.gpsDialog.isShowing());
        // Fifty steps give any registration a chance to happen; -1 shows dispatch still has no
        // status for the car.
        for (int i = 0; i < 50; i++) Host.step();
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_middle).getVisibility());
        assertEquals(-1, Host.dispatch.carStatus(DEVID));
    }

    @Test
    public void pauseAndResumeChangeTheCarStatus() {
        MainActivity home = home("13805920001", "abc12345");
        goOut(home, DEVID);
        TextView button = home.findViewById(R.id.tv_btnBottomLeft);
        button.performClick();
        // Status 8 is the one the label calls paused at dispatch.
        Host.until("paused at dispatch", () -> Host.dispatch.carStatus(DEVID) == 8);
        Host.until("the resume button", () -> "继续接单".equals(button.getText().toString()));
        button.performClick();
        Host.until("free again at dispatch", () -> Host.dispatch.carStatus(DEVID) == 1);
        Host.until("the pause button", () -> "暂停接单".equals(button.getText().toString()));
    }

    @Test
    public void aRefusedPauseLetsTheDriverTryAgain() {
        MainActivity home = home("13805920001", "abc12345");
        goOut(home, DEVID);
        // The back end restarts and forgets the session, so it refuses the next status.
        Host.backend.reset();
        TextView button = home.findViewById(R.id.tv_btnBottomLeft);
        button.performClick();
        Host.until("the refusal", () -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The button stays enabled after the refusal, so the driver can tap it again.
        assertTrue(button.isEnabled());
    }

    @Test
    public void aRefusedRegistrationThenAGoodOneStillResumesTakingOrders() {
        MainActivity home = home("13805920001", "abc12345");
        // Dispatch does not know the car's device at first, so it refuses the registration; then it does.
        Map<String, String> driver = Host.backend.table("drivers").get(0);
        // The row is changed while holding Host.backend's lock, the same lock the other tests hold
        // to keep the back end from answering.
        synchronized (Host.backend) {
            driver.put("devid", "18805929999");
        }
        home.findViewById(R.id.view_sureMiddle).performClick();
        // With the wrong devid, going out fails with this toast.
        Host.until("the refused registration", () -> "出车失败，请拨打95128或反馈到公司司机微信群！".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (Host.backend) {
            driver.put("devid", DEVID);
        }
        // The second going-out click comes after the right devid is back.
        home.findViewById(R.id.view_sureMiddle).performClick();
        View taking = home.findViewById(R.id.view_bottomLayout);
        Host.until("taking orders", () -> taking.getVisibility() == View.VISIBLE);
        // A full pause-and-resume round trip must still work after the refused first attempt,
        // ending with status 1.
        TextView button = home.findViewById(R.id.tv_btnBottomLeft);
        button.performClick();
        Host.until("the resume button", () -> "继续接单".equals(button.getText().toString()));
        button.performClick();
        Host.until("the pause button", () -> "暂停接单".equals(button.getText().toString()));
        Host.until("free at dispatch", () -> Host.dispatch.carStatus(DEVID) == 1);
    }

    @Test
    public void comingInEndsIt() {
        MainActivity home = home("13805920001", "abc12345");
        goOut(home, DEVID);
        // tv_btnBottomRight is the coming-in button.
        home.findViewById(R.id.tv_btnBottomRight).performClick();
        Host.until("the car gone from dispatch", () -> Host.dispatch.carStatus(DEVID) == -1);
        // Coming in also sets carstatus to "0" in the back end's first driver row.
        Host.until("status 0 at the back end", () -> "0".equals(Host.backend.table("drivers").get(0).get("carstatus")));
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_middle).getVisibility());
    }

    @Test
    public void aPositionFedInReachesDispatchInA0200Report() throws Exception {
        MainActivity home = home("13805920001", "abc12345");
        goOut(home, DEVID);
        // The fix is fed before dispatch.interval(DEVID, 1) is called.
        feed(24.4885, 118.1837);
        Host.dispatch.interval(DEVID, 1);
        Host.until("the position at dispatch", () -> {
            double[] p = Host.dispatch.lastPosition(DEVID);
            // Both coordinates must match the fed fix to within 1e-6 degree, so small rounding in
            // the report still passes.
            return p != null && Math.abs(p[0] - 24.4885) < 1e-6 && Math.abs(p[1] - 118.1837) < 1e-6;
        });
    }
}
