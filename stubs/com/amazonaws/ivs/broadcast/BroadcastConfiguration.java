// Stand-in for the Amazon IVS Broadcast SDK's configuration (not served): plain settings the stand-in session keeps.
package com.amazonaws.ivs.broadcast;

public class BroadcastConfiguration {
    public final Video video = new Video();
    public final Audio audio = new Audio();
    public final Mixer mixer = new Mixer();
    public final AutoReconnect autoReconnect = new AutoReconnect();

    public static final class Vec2 {
        public final float x;
        public final float y;

        public Vec2(float x, float y) { this.x = x; this.y = y; }
    }

    public enum AspectMode {
        NONE(0), FIT(1), FILL(2);
        public final int value;

        AspectMode(int value) { this.value = value; }
    }

    public enum AudioSampleRate {
        RATE_8000(8000), RATE_16000(16000), RATE_22050(22050), RATE_44100(44100), RATE_48000(48000);
        public final int value;

        AudioSampleRate(int value) { this.value = value; }
    }

    public static final class Video {
        private Vec2 size = new Vec2(720, 1280);
        private int maxBitrate = 6_000_000;
        private int initialBitrate = 2_100_000;
        private float targetFramerate = 30;

        public Vec2 getSize() { return size; }

        public void setSize(Vec2 size) { this.size = size; }

        public int getMaxBitrate() { return maxBitrate; }

        public void setMaxBitrate(int bitrate) { maxBitrate = bitrate; }

        public int getInitialBitrate() { return initialBitrate; }

        public void setInitialBitrate(int bitrate) { initialBitrate = bitrate; }

        public float getTargetFramerate() { return targetFramerate; }

        public void setTargetFramerate(float fps) { targetFramerate = fps; }
    }

    public static final class Audio {
        private int bitrate = 96_000;
        private int channels = 2;

        public int getBitrate() { return bitrate; }

        public void setBitrate(int bitrate) { this.bitrate = bitrate; }

        public int getChannels() { return channels; }

        public void setChannels(int channels) { this.channels = channels; }
    }

    public static final class AutoReconnect {
        private boolean enabled;

        public boolean isEnabled() { return enabled; }

        public void setEnabled(boolean enabled) { this.enabled = enabled; }
    }

    public static final class Mixer {
        public Slot[] slots = new Slot[0];

        public Slot[] getSlots() { return slots; }

        public void setSlots(Slot[] slots) { this.slots = slots; }

        public static final class Slot {
            private String name = "default";
            private AspectMode aspect = AspectMode.FIT;
            private Device.Descriptor.DeviceType preferredVideoInput = Device.Descriptor.DeviceType.UNKNOWN;
            private Device.Descriptor.DeviceType preferredAudioInput = Device.Descriptor.DeviceType.UNKNOWN;
            private Vec2 size = new Vec2(0, 0);
            private Vec2 position = new Vec2(0, 0);
            private int zIndex;

            public static Slot with(Builder<Slot> builder) { return builder.op(new Slot()); }

            public String getName() { return name; }

            public Slot setName(String name) { this.name = name; return this; }

            public AspectMode getAspect() { return aspect; }

            public Slot setAspect(AspectMode aspect) { this.aspect = aspect; return this; }

            public Device.Descriptor.DeviceType getPreferredVideoInput() { return preferredVideoInput; }

            public Slot setPreferredVideoInput(Device.Descriptor.DeviceType type) { preferredVideoInput = type; return this; }

            public Device.Descriptor.DeviceType getPreferredAudioInput() { return preferredAudioInput; }

            public Slot setPreferredAudioInput(Device.Descriptor.DeviceType type) { preferredAudioInput = type; return this; }

            public Vec2 getSize() { return size; }

            public Slot setSize(Vec2 size) { this.size = size; return this; }

            public Vec2 getPosition() { return position; }

            public Slot setPosition(Vec2 position) { this.position = position; return this; }

            public int getzIndex() { return zIndex; }

            public Slot setzIndex(int zIndex) { this.zIndex = zIndex; return this; }
        }
    }

    public static BroadcastConfiguration with(Builder<BroadcastConfiguration> builder) { return builder.op(new BroadcastConfiguration()); }
}
