// Stand-in for the Amazon IVS Broadcast SDK's logger (not served): android.util.Log under "AmazonIVS".
package com.amazonaws.ivs.broadcast;

import android.util.Log;

public final class Logging {
    public static void d(String message) { Log.d("AmazonIVS", message); }

    public static void w(String message) { Log.w("AmazonIVS", message); }

    public static void e(String message) { Log.e("AmazonIVS", message); }
}
