/*
 * Runnable that sets one gain value on each device attached to a BroadcastSession whose descriptor
 * has a PCM stream, casting each such device to AudioDevice.
 */
package app.stream;

import com.amazonaws.ivs.broadcast.AudioDevice;
import com.amazonaws.ivs.broadcast.BroadcastSession;
import com.amazonaws.ivs.broadcast.Device;
import com.google.gson.internal.a_2;

import java.util.List;

public final class GainRunnable implements Runnable {

    public final BroadcastSession session;
    public final float gain;
    public final BroadcastController owner;

    public GainRunnable(BroadcastSession session, float gain, BroadcastController owner) {
        this.session = session;
        this.gain = gain;
        this.owner = owner;
    }

    @Override
    public final void run() {
        BroadcastSession session = this.session;

        a_2.n(session, "$it");
        a_2.n(owner, "this$0");

        // The device list is read once per run, so devices attached afterwards keep their gain
        // until the runnable runs again.
        List<Device> list = session.listAttachedDevices();
        a_2.k(list);

        for (Device device : list) {
            // Devices without a PCM stream are left as they are; the AudioDevice cast relies on
            // PCM devices being audio devices.
            if (device.getDescriptor().hasStream(Device.Descriptor.StreamType.PCM)) {
                AudioDevice audioDevice = (AudioDevice) device;
                audioDevice.setGain(gain);
            }
        }
    }

}
