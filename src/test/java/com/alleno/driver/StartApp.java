package com.alleno.driver;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README, "Start"): the back-end and dispatch stand-ins on loopback, then the app from
 * its manifest (TaxiApplication, the launcher WelcomeActivity) along its own start path. Each screen it
 * comes to is printed (the activity's name and the texts it shows) and drawn to target/screens/ once no
 * other screen has come for a few seconds. -Ddriver.saved=PHONE:PASSWORD starts with that driver saved.
 * Not a test (no "Test" in the name): mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    static {
        Host.standIns();
    }

    @Test
    public void start() throws Exception {
        System.out.println("back end " + Host.backend.baseUrl() + ", dispatch on port " + Host.dispatch.port());
        String saved = System.getProperty("driver.saved");
        if (saved != null) {
            Host.savedDriver(saved.substring(0, saved.indexOf(':')), saved.substring(saved.indexOf(':') + 1));
        }
        Activity screen = Host.launch();
        for (int n = 1; ; n++) {
            boolean another = anotherScreen();
            show(n, screen);
            if (!another) break;
            screen = Host.next();
        }
        Host.stopServices();
    }

    /** Lets the app run until it starts another of its screens, or for 5 s. */
    private static boolean anotherScreen() throws InterruptedException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
            Intent top = app.peekNextStartedActivity();
            if (top != null && top.getComponent() == null) {
                app.getNextStartedActivity();   // the system's (permission request), passed by as Host.next does
            } else if (top != null) {
                return true;
            }
            Host.step();
            Thread.sleep(20);
        }
        return false;
    }

    private static void show(int n, Activity screen) throws IOException {
        View view = screen.getWindow().getDecorView();
        File png = new File("target/screens", String.format("%02d-%s.png", n, screen.getClass().getSimpleName()));
        png.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + screen.getClass().getName() + "  (" + png + ")\n" + Host.texts(view));
    }
}
