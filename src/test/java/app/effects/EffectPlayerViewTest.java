/*
 * Checks the effect player view on the test host. The view picks its frame size from the display
 * rotation when it is built. Releasing an EffectSession stops the player's render and frame
 * threads and unregisters its accelerometer listener. EffectPlayerView.initialize is called before
 * each view is constructed.
 */
package app.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.Size;
import android.view.Surface;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import app.stream.EffectSession;

/** The effect player built on the host's stand-in SDK (a low-class device: 640x360). */
@RunWith(RobolectricTestRunner.class)
public class EffectPlayerViewTest {

    @Test
    public void aPlayerMadeInLandscapeRendersAtTheTurnedSize() throws Throwable {
        Context context = RuntimeEnvironment.getApplication();
        // With the display turned 90 degrees, the 640x360 size is swapped, giving an expected
        // frame size of 360x640.
        shadowOf(((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        EffectPlayerView.initialize(context, "token");
        EffectPlayerView view = new EffectPlayerView(context);
        // The size is captured before finalize is called on the view, and only then asserted.
        Size size = view.frameHandler.effectSize;
        view.finalize();
        assertEquals(new Size(360, 640), size);
    }

    @Test
    public void aReleasedSessionEndsItsPlayersThreadsAndSensor() throws Throwable {
        Context context = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is added so the player has a sensor to listen to, which the assert
        // below relies on.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        EffectPlayerView.initialize(context, "token");
        EffectSession session = new EffectSession(Robolectric.buildActivity(Activity.class).get());
        // The player is stored in the session so that release reaches it.
        EffectPlayerView player = session.player = new EffectPlayerView(context);
        assertFalse(shadowOf(sensors).getListeners().isEmpty());

        session.release();
        // Each join waits up to five seconds, because the threads end after release returns;
        // isAlive is checked only afterwards.
        player.renderThread.join(5000);
        player.frameHandler.join(5000);
        assertFalse(player.renderThread.isAlive());
        assertFalse(player.frameHandler.isAlive());
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }
}
