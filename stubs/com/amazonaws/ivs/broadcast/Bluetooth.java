// Stand-in for the Amazon IVS Broadcast SDK's Bluetooth helper (not served): routes audio through the platform AudioManager.
package com.amazonaws.ivs.broadcast;

import android.content.Context;
import android.media.AudioManager;

public final class Bluetooth {
    public static void startBluetoothSco(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) am.startBluetoothSco();
    }

    public static void stopBluetoothSco(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) am.stopBluetoothSco();
    }
}
