// Stand-in for the Amazon IVS Broadcast SDK's presets (not served): configurations built from plain settings.
package com.amazonaws.ivs.broadcast;

public final class Presets {
    public static final class Configuration {
        public static final BroadcastConfiguration STANDARD_PORTRAIT = BroadcastConfiguration.with(Configuration::e);
        public static final BroadcastConfiguration STANDARD_LANDSCAPE = BroadcastConfiguration.with(Configuration::c);
        public static final BroadcastConfiguration BASIC_PORTRAIT = BroadcastConfiguration.with(Configuration::a);
        public static final BroadcastConfiguration BASIC_LANDSCAPE = BroadcastConfiguration.with(Configuration::g);
        public static final BroadcastConfiguration GAMING_PORTRAIT = BroadcastConfiguration.with(Configuration::i);

        private static BroadcastConfiguration video(BroadcastConfiguration c, float w, float h, int maxBitrate, int initial) {
            c.video.setSize(new BroadcastConfiguration.Vec2(w, h));
            c.video.setMaxBitrate(maxBitrate);
            c.video.setInitialBitrate(initial);
            return c;
        }

        private static BroadcastConfiguration.Mixer.Slot slot(BroadcastConfiguration c, BroadcastConfiguration.Mixer.Slot s) {
            return s.setSize(c.video.getSize()).setAspect(BroadcastConfiguration.AspectMode.FIT);
        }

        public static BroadcastConfiguration a(BroadcastConfiguration c) { return video(c, 480, 852, 1_500_000, 1_000_000); }

        public static BroadcastConfiguration c(BroadcastConfiguration c) { return video(c, 1280, 720, 3_500_000, 1_500_000); }

        public static BroadcastConfiguration e(BroadcastConfiguration c) { return video(c, 720, 1280, 3_500_000, 1_500_000); }

        public static BroadcastConfiguration g(BroadcastConfiguration c) { return video(c, 852, 480, 1_500_000, 1_000_000); }

        public static BroadcastConfiguration i(BroadcastConfiguration c) { return video(c, 720, 1280, 6_000_000, 2_100_000); }

        public static BroadcastConfiguration.Mixer.Slot b(BroadcastConfiguration c, BroadcastConfiguration.Mixer.Slot s) { return slot(c, s); }

        public static BroadcastConfiguration.Mixer.Slot d(BroadcastConfiguration c, BroadcastConfiguration.Mixer.Slot s) { return slot(c, s); }

        public static BroadcastConfiguration.Mixer.Slot f(BroadcastConfiguration c, BroadcastConfiguration.Mixer.Slot s) { return slot(c, s); }

        public static BroadcastConfiguration.Mixer.Slot h(BroadcastConfiguration c, BroadcastConfiguration.Mixer.Slot s) { return slot(c, s); }
    }
}
