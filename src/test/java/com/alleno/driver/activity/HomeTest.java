/*
 * Checks home-screen features after a full log-in through GoingOutTest.home: the title and today's
 * figures, the pay code, dispatch texts, a forced log-out from dispatch, nearby passengers on the
 * map, and quitting with the back key. Tests that need dispatch messages first call goOut, because
 * Host.dispatch reaches the car through DEVID. Two text helpers read a TextView either from a
 * screen or from any view tree, such as a dialog's window.
 */
package com.alleno.driver.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.driver.Host;
import com.alleno.driver.R;
import com.alleno.driver.tools.DaoSharedPreferences;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import static com.alleno.driver.activity.GoingOutTest.DEVID;
import static com.alleno.driver.activity.GoingOutTest.feed;
import static com.alleno.driver.activity.GoingOutTest.goOut;
import static com.alleno.driver.activity.GoingOutTest.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8 (home), 11 (dispatch text), 12 (forced log-out), 15 (pay code), 16 (passengers), 23 (quit). */
public class HomeTest extends JobTest {
    private static String text(android.app.Activity screen, int id) {
        // A screen is read through its decor view, so one lookup serves both screens and dialogs.
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheDriverAndTodaysFiguresAndItsMenuOpensTheLists() {
        MainActivity home = home("13805920001", "abc12345");
        assertEquals("陈师傅", text(home, R.id.tv_homeTitle));
        // Waits for the order count of 3; the income is then read without a further wait.
        Host.until("today's figures", () -> "3".equals(text(home, R.id.tv_todayBillNum)));
        assertEquals("82.50", text(home, R.id.tv_todayIncome));
        home.findViewById(R.id.tv_menu_orderlist).performClick();
        assertTrue(Host.next() instanceof OrderListActivity);
    }

    @Test
    public void thePayCodeScreenLoadsTheImage() {
        MainActivity home = home("13805920001", "abc12345");
        home.findViewById(R.id.imgv_paycode).performClick();
        QrCodeActivity code = (QrCodeActivity) Host.next();
        ImageView image = code.findViewById(R.id.imgv_qrcode);
        Host.until("the pay code image", () -> image.getDrawable() != null);
    }

    @Test
    public void aDispatchTextShowsOnHomeWithItsKindAndIsSpokenWhenMarked() throws Exception {
        MainActivity home = home("13805920001", "abc12345");
        goOut(home, DEVID);
        // Kind 1 shows under the title 110通知, and true marks the text to be spoken.
        Host.dispatch.text("请注意避让救护车", 1, true);
        Host.until("the text on home", () -> "请注意避让救护车".equals(text(home, R.id.tv_tipContent)));
        assertEquals("110通知", text(home, R.id.tv_tipTitle));
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_sysMsg).getVisibility());
        // The spoken text is read from the last TextToSpeech instance that was created.
        assertEquals("请注意避让救护车", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void aForcedLogOutReturnsToLogIn() throws Exception {
        MainActivity home = home("13805920001", "abc12345");
        goOut(home, DEVID);
        // Dispatch forces a log-out with this message, which the app then shows as a toast on the
        // log-in screen.
        Host.dispatch.logout(DEVID, "您的账号已在其他设备登录");
        assertTrue(Host.next() instanceof LoginActivity);
        assertEquals("您的账号已在其他设备登录", ShadowToast.getTextOfLatestToast());
        // The stored password is cleared, so the app cannot log in again on its own.
        assertTrue(TextUtils.isEmpty(DaoSharedPreferences.getInstance().getLoginPwd()));
        assertTrue(home.isFinishing());
    }

    @Test
    public void passengersWithinTheChosenRadiusArePutOnTheMap() {
        MainActivity home = home("13805920001", "abc12345");
        // The position is fed before the screen opens, so distances are measured from it.
        feed(24.4885, 118.1837);
        home.findViewById(R.id.view_passenger).performClick();
        PassengerDistributionActivity near = (PassengerDistributionActivity) Host.next();
        MapView map = (MapView) ((ViewGroup) near.findViewById(R.id.mapview)).getChildAt(0);
        // The radius choices are filled from a reply; tv_distance_1 is 1500米.
        Host.until("the radius choices", () -> "1500米".equals(text(near, R.id.tv_distance_1)));
        Host.until("three passengers within 1500 m", () -> passengers(map) == 3);
        near.findViewById(R.id.tv_distance_0).performClick();
        // Choosing tv_distance_0, 500 m, drops the map from three passengers to two.
        Host.until("two passengers within 500 m", () -> passengers(map) == 2);
    }

    private static int passengers(MapView map) {
        int n = 0;
        for (Marker marker : map.getMap().getMapScreenMarkers()) {
            // Only markers carrying an attached object are counted as passengers.
            if (marker.getObject() != null) n++;
        }
        return n;
    }

    @Test
    public void backAsksThenQuittingLogsOut() {
        MainActivity home = home("13805920001", "abc12345");
        // Back on home asks before quitting instead of closing at once.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否退出程序?", text(ask.getWindow().getDecorView(), R.id.dialog_quit_msg));
        ask.findViewById(R.id.dialog_quit_sure).performClick();
        Host.until("the app closed", home::isFinishing);
        // Confirming closes home and shows 退出成功.
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
    }
}
