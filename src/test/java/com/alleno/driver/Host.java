package com.alleno.driver;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alleno.driver.API.UserNet;
import com.alleno.driver.API.retrofit.HttpControl;
import com.alleno.driver.application.TaxiApplication;
import com.alleno.driver.TCPService.ServiceManager;
import com.alleno.driver.stub.Backend;
import com.alleno.driver.stub.Dispatch;
import com.alleno.driver.tools.DaoSharedPreferences;
import com.alleno.driver.tools.Tools;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import rx.plugins.RxJavaPlugins;
import rx.plugins.RxJavaSchedulersHook;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the Android host's part for the job tests and the start command: the back-end and dispatch
 * stand-ins on loopback (one pair a JVM, the app pointed at them before it starts), the activities and
 * services the app starts, and the passing of time on the main looper while the stand-ins answer.
 */
public final class Host {
    public static Backend backend;
    public static Dispatch dispatch;
    private static final Map<String, Service> services = new HashMap<>();
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * Starts the stand-ins once; call it in a test class's static block. That block runs after the first
     * application of a JVM has read driver.baseUrl, so that one is pointed at the stand-in here as well.
     */
    public static synchronized void standIns() {
        if (backend == null) {
            backend = Backend.start(0);
            try {
                dispatch = Dispatch.start(backend, 0);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            System.setProperty("driver.baseUrl", backend.baseUrl());
            HttpControl.setBaseUrl(backend.baseUrl());
            // The version checker's own request (its answer unused by the app) goes to the stand-in too.
            System.setProperty("driver.versionUrl", backend.baseUrl() + "driversapp/appversioninformation.xml");
            // RxJava 1 (under RxBinding) probes android.os.Build through the system class loader, outside the
            // sandbox, where that class can't initialise, so its own schedulers can't be made; the app only
            // reads their clock (throttleFirst).
            RxJavaPlugins.getInstance().registerSchedulersHook(new RxJavaSchedulersHook() {
                @Override
                public rx.Scheduler getComputationScheduler() {
                    return rx.schedulers.Schedulers.immediate();
                }

                @Override
                public rx.Scheduler getIOScheduler() {
                    return rx.schedulers.Schedulers.immediate();
                }

                @Override
                public rx.Scheduler getNewThreadScheduler() {
                    return rx.schedulers.Schedulers.immediate();
                }
            });
        }
    }

    /**
     * Each test begins from the stand-ins' own data, with no service left from the test before, and as a new
     * process would: the app's preferences singleton, still bound to the test before's application, goes.
     */
    public static void reset() {
        standIns();
        backend.reset();
        stopServices();
        try {
            Field prefs = DaoSharedPreferences.class.getDeclaredField("sInstance");
            prefs.setAccessible(true);
            prefs.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The device as an earlier log-in left it: the answer, name and password saved as LoginActivity saves them. */
    public static void savedDriver(String phone, String password) {
        TaxiApplication.getInstance().setUser(HttpControl.getInstance(RuntimeEnvironment.getApplication())
                .createService(UserNet.class).getdriverlogin(phone, Tools.Md5(password), 4, "1.2.4", "01", "")
                .blockingFirst());
        DaoSharedPreferences.getInstance().setLoginName(phone);
        DaoSharedPreferences.getInstance().setLoginPwd(password);
        DaoSharedPreferences.getInstance().setIsFirstLogin(false);
    }

    /** Starts the launcher screen as the system does. */
    public static Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), "com.alleno.driver.activity.WelcomeActivity");
        return start(intent);
    }

    /** Creates and shows the activity an intent names, then runs what it started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            screens.add(controller);
            step();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the app to start another of its activities, and starts it; the system's (permission request) are passed by. */
    public static Activity next() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] started = new Intent[1];
        until("another screen", () -> (started[0] = app.getNextStartedActivity()) != null
                && started[0].getComponent() != null);
        return start(started[0]);
    }

    /** Lets the main looper and the clock run until the condition holds, or fails after 60 s (a loaded machine answers slowly). */
    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            step();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * One turn: 20 ms of time pass on the main looper, finished screens are destroyed, and started or stopped
     * services are created or destroyed.
     */
    public static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        for (ActivityController<?> screen : new ArrayList<>(screens)) {
            if (screen.get().isFinishing()) {
                end(screen);
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            if (!services.containsKey(name) || services.get(name).getApplication() != app) {
                try {
                    @SuppressWarnings("unchecked")
                    Class<Service> cls = (Class<Service>) Class.forName(name);
                    services.put(name, Robolectric.buildService(cls, intent).create().startCommand(0, 1).get());
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
        }
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            Service service = services.remove(intent.getComponent().getClassName());
            if (service != null) {
                service.onDestroy();
            }
        }
    }

    /**
     * Stops the services and ends the screens this host created, and the socket session, so that the next
     * test starts clean (as a new process would: the app's statics outlive a test).
     */
    public static void stopServices() {
        for (ActivityController<?> screen : new ArrayList<>(screens)) {
            end(screen);
        }
        new ServiceManager(RuntimeEnvironment.getApplication()).stopSocket();
        for (Service service : services.values()) {
            service.onDestroy();
        }
        services.clear();
        // The socket thread ("tcp") ends at its next read timeout; the next test's service shares its queue.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("tcp".equals(thread.getName())) {
                try {
                    thread.join(5000);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    private static void end(ActivityController<?> screen) {
        screens.remove(screen);
        screen.pause().stop().destroy();
    }

    /** The texts of the shown text views under a view, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
