package com.elrivan.bstage.browser;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import java.security.Permission;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device the app runs on under Robolectric, where the host differs from a phone: the host has
 * programs a phone without root has not (su), and an app that ends its process would end the test
 * JVM. {@link #install()} makes running a program a SecurityException (as on a device without
 * them) and turns the app's exit into an {@link Exit} thrown where it was called.
 */
public final class Device {
    private Device() {
    }

    /** Thrown where the app ends its process. */
    public static final class Exit extends SecurityException {
        public final int status;

        Exit(int status) {
            super("the app ended its process (status " + status + ")");
            this.status = status;
        }
    }

    public static synchronized void install() {
        if (System.getSecurityManager() instanceof Guard) return;
        System.setSecurityManager(new Guard());
    }

    /** The network as a connected Wi-Fi one. */
    public static void online() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    private static final class Guard extends SecurityManager {
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        @Override
        public void checkExec(String cmd) {
            // File.canExecute (Robolectric's stat) asks too: only starting a process is refused.
            if (java.util.Arrays.asList(getClassContext()).contains(ProcessBuilder.class) && fromApp())
                throw new SecurityException("no program " + cmd + " on this device");
        }

        @Override
        public void checkExit(int status) {
            if (fromApp()) throw new Exit(status);
        }

        /** Only code loaded in Robolectric's sandbox (the app) is stopped; the test runner runs as usual. */
        private boolean fromApp() {
            for (Class<?> c : getClassContext()) {
                if (c.getName().startsWith(Device.class.getName())) continue;
                ClassLoader loader = c.getClassLoader();
                if (loader != null && loader.getClass().getName().contains("SandboxClassLoader")) return true;
            }
            return false;
        }
    }
}
