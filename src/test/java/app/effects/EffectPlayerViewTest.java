package app.effects;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.util.Size;
import android.view.Surface;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The effect player built on the host's stand-in SDK (a low-class device: 640x360). */
@RunWith(RobolectricTestRunner.class)
public class EffectPlayerViewTest {

    @Test
    public void aPlayerMadeInLandscapeRendersAtTheTurnedSize() throws Throwable {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        EffectPlayerView.initialize(context, "token");
        EffectPlayerView view = new EffectPlayerView(context);
        Size size = view.frameHandler.effectSize;
        view.finalize();
        assertEquals(new Size(360, 640), size);
    }
}
