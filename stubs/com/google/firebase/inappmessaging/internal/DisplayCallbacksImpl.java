// Stand-in for a Firebase In-App Messaging internal (not served): plain; errors are logged.
package com.google.firebase.inappmessaging.internal;

import android.util.Log;

public class DisplayCallbacksImpl {
    public static void b(Throwable t) { Log.w("FIAM", "impression failed", t); }

    public static void d(Throwable t) { Log.w("FIAM", "click failed", t); }
}
