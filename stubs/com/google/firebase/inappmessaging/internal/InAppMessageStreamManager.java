// Stand-in for a Firebase In-App Messaging internal (not served): plain; outlined stream steps that pass values on and log errors.
package com.google.firebase.inappmessaging.internal;

import android.util.Log;

public class InAppMessageStreamManager {
    public static boolean A(Boolean b) { return b; }

    public static void D() { }

    public static boolean E(Boolean b) { return !b; }

    public static Object F(Throwable t) { log(t); return null; }

    public static boolean d(InstallationIdResult r) { return r != null; }

    public static void g(Object campaigns) { }

    public static Object h(Object... args) { return null; }

    public static void i(String s) { Log.d("FIAM", s); }

    public static void j(Throwable t) { log(t); }

    public static Object k(String trigger, Object content) { return content; }

    public static Object m(Object response) { return response; }

    public static void p(Throwable t) { log(t); }

    public static void r(Object campaigns) { }

    public static void v(Throwable t) { log(t); }

    public static void x(Throwable t) { log(t); }

    public static void y(Throwable t) { log(t); }

    public static void z(Boolean b) { }

    private static void log(Throwable t) { Log.w("FIAM", "stream error", t); }
}
