// Stand-in for the Amazon IVS Player SDK's logger (not served): android.util.Log under "AmazonIVSPlayer".
package com.amazonaws.ivs.player;

import android.util.Log;

public final class Logging {
    public static void d(String message) { Log.d("AmazonIVSPlayer", message); }

    public static void w(String message) { Log.w("AmazonIVSPlayer", message); }

    public static void w(String message, Throwable t) { Log.w("AmazonIVSPlayer", message, t); }
}
