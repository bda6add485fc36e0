package com.alleno.driver.activity;

import com.alleno.driver.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the job tests share: the app under Robolectric against the stand-ins, from fresh data each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    static {
        Host.standIns();
    }

    @Before
    public void resetHost() {
        Host.reset();
    }

    @After
    public void stopServices() {
        Host.stopServices();
    }
}
