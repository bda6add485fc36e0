/*
 * Drives the log-in screen and the screens reached from it, then checks each outcome against the
 * rows in Host.backend and what the app keeps in DaoSharedPreferences. setUp starts a fresh
 * LoginActivity for every test. The helpers fill its fields, click, and then wait for a toast or
 * take the next started screen. Refusal cases wait for the expected toast, run quiet(), and only
 * then check that no screen was started, so a late start would still be caught. The settings cases
 * first log in to MainActivity and reach settings through its side menu.
 */
package com.alleno.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alleno.driver.Host;
import com.alleno.driver.R;
import com.alleno.driver.application.TaxiApplication;
import com.alleno.driver.tools.DaoSharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3-7: log in, register, forgotten password, first start of taking orders, settings. */
public class AccountTest extends JobTest {
    /**
     * The LoginActivity of the current test; every test starts from it, and the reset-password
     * test later hands it a result by hand.
     */
    private Activity login;

    @Before
    public void setUp() {
        // JUnit 4 runs the superclass @Before first, so this screen starts after JobTest has reset
        // Host to fresh data.
        login = Host.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    /**
     * Both fields are filled before the click, so the click handler reads the new values; nothing
     * is awaited here, so callers follow with Host.next, toast or Host.step.
     */
    private void logIn(String phone, String password) {
        set(login, R.id.et_user_name, phone);
        set(login, R.id.et_user_pwd, password);
        login.findViewById(R.id.bt_login).performClick();
    }

    /**
     * The cast to TextView also covers the EditText fields, since EditText extends TextView.
     */
    private static void set(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static void toast(String text) {
        // Only the latest toast is compared, so a second toast shown after the wanted one would
        // keep this wait from ending.
        Host.until("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A while for an answer that must not come. */
    private static void quiet() throws InterruptedException {
        // 25 steps with 40 ms sleeps give about a second in which a late reply could land before
        // the caller asserts that nothing happened.
        for (int i = 0; i < 25; i++) {
            Host.step();
            Thread.sleep(40);
        }
    }

    /**
     * Linear search by driverid; an unknown id fails the test with the id as the message rather
     * than returning null.
     */
    private static Map<String, String> driver(String id) {
        for (Map<String, String> d : Host.backend.table("drivers")) {
            if (id.equals(d.get("driverid"))) return d;
        }
        throw new AssertionError(id);
    }

    private static Activity settings(Activity home) {
        home.findViewById(R.id.tv_menu_setting).performClick();
        // The screen the settings entry starts; callers then click settings buttons on it.
        return Host.next();
    }

    @Test
    public void aKnownDriverLogsInToHome() {
        // This phone and password belong to driver 1001, as the driverid extra checked below
        // shows.
        logIn("13805920001", "abc12345");
        Activity home = Host.next();
        assertTrue(home instanceof MainActivity);
        assertEquals("1001", home.getIntent().getStringExtra("driverid"));
        assertEquals("13805920001", DaoSharedPreferences.getInstance().getLoginName());
        // The log-in screen finishes once home is started, so it is not left under home.
        assertTrue(login.isFinishing());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws InterruptedException {
        logIn("13805920001", "abc99999");
        toast("用户名或密码错误");
        quiet();
        // Null here means no screen start was recorded after the refusal.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anEmptyFieldOrNonMobileNumberIsRefusedBeforeAnyCall() throws InterruptedException {
        // The empty-password check happens before any request, so a single step is enough for its
        // toast.
        logIn("13805920001", "");
        Host.step();
        assertEquals("用户名或密码不能为空！", ShadowToast.getTextOfLatestToast());
        // Five digits fail the mobile-number check, which also happens before any request.
        logIn("12345", "abc12345");
        Host.step();
        assertEquals("请输入有效的手机号码", ShadowToast.getTextOfLatestToast());
        quiet();
        // Exactly two toasts after the quiet period means neither attempt reached the server to
        // bring a further message.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void registeringDriversGetTheirProgressPage() {
        // These three drivers are still in registration; the same log-in screen is reused, so each
        // pass only changes the fields.
        for (String phone : new String[]{"13805920006", "13805920003", "13805920004"}) {
            logIn(phone, "abc12345");
            Activity page = Host.next();
            assertTrue(page instanceof Html5Activity);
            // The progress page gets the driver's phone as a query parameter, e.g.
            // toAuthProgress?phone=13805920006.
            assertTrue(page.getIntent().getStringExtra("url").endsWith("toAuthProgress?phone=" + phone));
        }
    }

    @Test
    public void aDisabledDriverIsTold() throws InterruptedException {
        logIn("13805920005", "abc12345");
        toast("用户已被禁用！");
        quiet();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theRegisterLinkOpensTheRegistrationPage() {
        login.findViewById(R.id.tv_reg).performClick();
        Activity page = Host.next();
        assertEquals("http://portal.example/driver-h5/register", page.getIntent().getStringExtra("url"));
    }

    @Test
    public void theRegistrationPageGoesBackOnePageAtATime() {
        login.findViewById(R.id.tv_reg).performClick();
        Activity page = Host.next();
        // The WebView is taken as the first child of the ll_webview container.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.ll_webview)).getChildAt(0);
        // The driver has followed the page's links three pages on.
        for (String step : new String[]{"", "/phone", "/car", "/photos"}) {
            // Four entries are pushed, so the current page is /photos with three earlier ones
            // behind it.
            shadowOf(web).pushEntryToHistory("http://portal.example/driver-h5/register" + step);
        }
        // The on-screen back goes back one entry: /photos to /car.
        page.findViewById(R.id.tv_back).performClick();
        assertEquals("http://portal.example/driver-h5/register/car", web.getUrl());
        // The hardware back key goes back one more, /car to /phone, and the screen stays open
        // because history remains.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("http://portal.example/driver-h5/register/phone", web.getUrl());
        assertFalse(page.isFinishing());
    }

    @Test
    public void aResetPasswordLetsTheDriverLogIn() {
        login.findViewById(R.id.tv_forget_pwd).performClick();
        Activity forget = Host.next();
        set(forget, R.id.et_phone, "13805920001");
        forget.findViewById(R.id.tv_auth_code).performClick();
        // Waits until the back end has recorded a code for this phone; the next step lets the
        // button show its countdown.
        Host.until("the code", () -> Host.backend.lastCode("13805920001") != null);
        Host.step();
        // The code button shows a 60-second countdown once the code is sent.
        assertEquals("60秒", ((TextView) forget.findViewById(R.id.tv_auth_code)).getText().toString());
        set(forget, R.id.et_auth_code, Host.backend.lastCode("13805920001"));
        set(forget, R.id.et_new_pwd, "new12345");
        set(forget, R.id.et_new_pwd2, "new12345");
        forget.findViewById(R.id.bt_submit).performClick();
        // The reset screen finishes after the back end accepts the new password.
        Host.until("the reset", forget::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // The reset screen's result is handed to the log-in screen by hand, standing for
        // onActivityResult, which must put the phone into the user-name field.
        shadowOf(login).receiveResult(forget.getIntent(), shadowOf(forget).getResultCode(), shadowOf(forget).getResultIntent());
        assertEquals("13805920001", ((TextView) login.findViewById(R.id.et_user_name)).getText().toString());
        set(login, R.id.et_user_pwd, "new12345");
        // Only the password is typed; the user name comes from the result handed over above.
        login.findViewById(R.id.bt_login).performClick();
        assertTrue(Host.next() instanceof MainActivity);
    }

    @Test
    public void aDriverWhoNeverStartedGetsTheStartScreen() {
        // Driver 1002 has never started taking orders, so log-in leads through PreStartActivity.
        logIn("13805920002", "xm888888");
        Activity start = Host.next();
        assertTrue(start instanceof PreStartActivity);
        // Both screens start in this order: the start screen first, then home behind it.
        assertTrue(Host.next() instanceof MainActivity);
        // The greeting carries the driver's name from the back end.
        assertTrue(Host.texts(start.getWindow().getDecorView()).contains("林志强师傅，恭喜"));
        start.findViewById(R.id.tv_jiedan).performClick();
        Host.until("the start setting", start::isFinishing);
        // Tapping the start button sets startflag to "1" for driver 1002 in the back end.
        assertEquals("1", driver("1002").get("startflag"));
    }

    @Test
    public void theDriverChangesThePassword() {
        logIn("13805920001", "abc12345");
        // The next screen after a good log-in is home, whose menu opens settings.
        Activity set = settings(Host.next());
        set.findViewById(R.id.bt_change_pwd).performClick();
        Activity change = Host.next();
        assertTrue(change instanceof ChangePwdActivity);
        set(change, R.id.et_old_pwd, "abc12345");
        set(change, R.id.et_new_pwd, "new12345");
        set(change, R.id.et_new_pwd2, "new12345");
        change.findViewById(R.id.bt_submit).performClick();
        Host.until("the change", change::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The change reaches both the back end and the stored log-in password.
        assertEquals("new12345", driver("1001").get("password"));
        assertEquals("new12345", DaoSharedPreferences.getInstance().getLoginPwd());
    }

    @Test
    public void logOutFromSettingsReturnsToLogIn() {
        logIn("13805920001", "abc12345");
        Activity set = settings(Host.next());
        set.findViewById(R.id.tv_logout).performClick();
        // Log-out asks first; the confirm button of the latest dialog is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_quit_sure).performClick();
        assertTrue(Host.next() instanceof LoginActivity);
        assertFalse(TaxiApplication.getInstance().isLogined());
    }

    @Test
    public void refusingAForcedUpdateInSettingsClosesTheApp() {
        logIn("13805920001", "abc12345");
        Activity home = Host.next();
        Activity set = settings(home);
        // The first version row is edited in place to announce a newer, mandatory version before
        // the check is clicked.
        Map<String, String> version = Host.backend.table("version").get(0);
        version.put("version", "1.2.5");
        version.put("mustupdate", "1");
        set.findViewById(R.id.bt_version).performClick();
        // Waits for a dialog whose texts include the quit-the-app choice.
        Host.until("the update dialog", () -> ShadowDialog.getLatestDialog() != null
                && Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("退出程序"));
        // Refusing the forced update closes both settings and home after one step.
        ShadowDialog.getLatestDialog().findViewById(R.id.versionchecklib_version_dialog_cancel).performClick();
        Host.step();
        assertTrue(set.isFinishing());
        assertTrue(home.isFinishing());
    }
}
