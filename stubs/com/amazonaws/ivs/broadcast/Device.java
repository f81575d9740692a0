// Stand-in for the Amazon IVS Broadcast SDK (not served): see TypedLambda.
package com.amazonaws.ivs.broadcast;

public interface Device {
    Descriptor getDescriptor();

    String getTag();

    boolean isValid();

    long getHandle();

    final class Descriptor {
        public String deviceId = "";
        public String urn = "";
        public String friendlyName = "";
        public DeviceType type = DeviceType.UNKNOWN;
        public Position position = Position.UNKNOWN;
        public StreamType[] streams = new StreamType[0];
        public boolean isDefault;

        public enum DeviceType { UNKNOWN, CAMERA, MICROPHONE, USER_IMAGE, USER_AUDIO, SCREEN, SYSTEM_AUDIO }

        public enum Position { UNKNOWN, FRONT, BACK, BLUETOOTH, USB, WIRED, AUXILIARY, INTERNAL }

        public enum StreamType { IMAGE, PCM }

        public boolean hasStream(StreamType type) {
            for (StreamType s : streams) if (s == type) return true;
            return false;
        }

        @Override public String toString() { return "Descriptor{" + friendlyName + ", " + type + ", " + urn + "}"; }
    }
}
