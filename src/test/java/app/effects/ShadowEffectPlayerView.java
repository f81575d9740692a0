package app.effects;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The effect player's native library (libbanuba) can't be loaded on this host: its loading is skipped (robolectric.properties names this shadow for every test). */
@Implements(EffectPlayerView.class)
public class ShadowEffectPlayerView {
    @Implementation
    protected static void __staticInitializer__() {
    }
}
