package com.elrivan.bstage.browser.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import backend.BackendRule;
import com.elrivan.bstage.browser.Device;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.util.concurrent.TimeUnit;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {
    @Rule public final BackendRule backend = new BackendRule();

    /** The splash fetches its ad, shows the backend's image and closes itself the ad's exposure time (3 s in the data) after the image shows; Back is ignored. */
    @Test
    public void adShownThenFinishesAfterExposure() {
        Device.install();
        Device.online();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntroActivity.class);
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class, intent).setup().get();
        BackendRule.await(() -> activity.binding.ivAdvertise.getDrawable() != null);
        assertFalse(backend.server.received("/svc/api/v1/app/splash-ads").isEmpty());
        assertFalse(backend.server.received("/img/splash.png").isEmpty());
        activity.onBackPressed();
        ShadowLooper.idleMainLooper(2400, TimeUnit.MILLISECONDS);
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
    }

    /** The launch starts the splash ad over the home. */
    @Test
    public void theLaunchStartsTheSplashAdOverTheHome() {
        Device.install();
        Device.online();
        android.app.Application app = RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).setInstallSourceInfo(app.getPackageName(), "com.android.vending", "com.android.vending");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent started;
        do started = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity(); // after the system's permission prompt
        while (started.getComponent() == null);
        assertEquals(IntroActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(home.isFinishing());
    }

    /** With no ad to show, the splash closes 10 ms after the answer instead of waiting for the 6 s stop. */
    @Test
    public void noAdFinishesAtOnce() {
        backend.server.data().getAsJsonObject("splashAds").add("items", new com.google.gson.JsonArray());
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        BackendRule.await(() -> activity.splashHandler.hasMessages(activity.MSG_SKIP));
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
    }
}
