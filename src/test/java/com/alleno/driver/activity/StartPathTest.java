/*
 * Checks the launch path that begins at WelcomeActivity: a first start through the guide, a start
 * with nobody saved, a saved driver logged in, a refused version check and a forced update. Each
 * test first sets its state through the first-login flag, Host.savedDriver or the back end's
 * version row. It then calls Host.launch and reads each following screen with Host.next.
 */
package com.alleno.driver.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alleno.driver.Host;
import com.alleno.driver.R;
import com.alleno.driver.tools.DaoSharedPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StartPathTest extends JobTest {
    @Test
    public void firstStartShowsGuideAndItsLastPageOpensLogIn() {
        assertTrue(Host.launch() instanceof WelcomeActivity);
        Activity guide = Host.next();
        assertTrue(guide instanceof GuideActivity);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        // Jumps without animation to the last of the 4 pages. Host.step lets the pager lay out
        // that page before its children are searched.
        pager.setCurrentItem(3, false);
        Host.step();
        // The page to tap is found by its click listener rather than by index, since the pager
        // also keeps neighbouring pages as children.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.hasOnClickListeners()) page.performClick();
        }
        assertTrue(Host.next() instanceof LoginActivity);
        // Leaving the guide clears the first-login flag, so the next start skips the guide.
        assertFalse(DaoSharedPreferences.getInstance().isFirstLogin());
    }

    @Test
    public void withNobodySavedTheStartOpensLogIn() {
        // Clearing the flag skips the guide, and with no saved driver the start then goes to
        // log-in.
        DaoSharedPreferences.getInstance().setIsFirstLogin(false);
        Host.launch();
        assertTrue(Host.next() instanceof LoginActivity);
    }

    @Test
    public void aSavedDriverIsLoggedInAtStart() {
        Host.savedDriver("13805920001", "abc12345");
        Host.launch();
        Activity home = Host.next();
        assertTrue(home instanceof MainActivity);
        // The saved driver's id, 1001, reaches the home screen as the driverid extra.
        assertEquals("1001", home.getIntent().getStringExtra("driverid"));
        Host.until("the driver's name", () -> Host.texts(home.getWindow().getDecorView()).contains("陈师傅"));
    }

    @Test
    public void aRefusedVersionCheckGoesOnToLogIn() {
        // The back end has no version for this kind of app, and says so with a nonzero result.
        Host.backend.table("version").get(0).put("apptype", "3");
        Host.savedDriver("13805920001", "abc12345");
        Host.launch();
        assertTrue(Host.next() instanceof LoginActivity);
    }

    @Test
    public void aForcedUpdateStopsTheStartAtLogInAndRefusingItCloses() {
        Map<String, String> version = Host.backend.table("version").get(0);
        // Version 1.2.5 together with mustupdate 1 forces an update, so the start stops at log-in
        // with the update dialog shown.
        version.put("version", "1.2.5");
        version.put("mustupdate", "1");
        Host.savedDriver("13805920001", "abc12345");
        Host.launch();
        Activity login = Host.next();
        assertTrue(login instanceof LoginActivity);
        Host.until("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(update.getWindow().getDecorView()).contains("退出程序"));
        // Both the cancel button here and back below finish log-in. A second log-in screen is
        // started for the back path, and the wait is for a dialog other than the first one.
        update.findViewById(R.id.versionchecklib_version_dialog_cancel).performClick();
        Host.step();
        assertTrue(login.isFinishing());
        Activity again = Host.start(new Intent(login, LoginActivity.class));
        Host.until("the update dialog again", () -> ShadowDialog.getLatestDialog() != update);
        ShadowDialog.getLatestDialog().onBackPressed();
        Host.step();
        assertTrue(again.isFinishing());
    }
}
