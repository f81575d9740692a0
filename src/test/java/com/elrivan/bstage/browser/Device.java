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
 * them), gives the device its ANDROID_ID, and turns the app's exit into an {@link Exit} thrown where it was called.
 */
public final class Device {
    private Device() {
    }

    /**
     * A phone creates the manifest's content providers when the app's process starts, before the
     * application's onCreate (firebase-common's FirebaseInitProvider makes the default Firebase app
     * there); Robolectric leaves them out unless its test environment is told to install them. Named
     * in META-INF/services (src/test/resources), so every test and the start command get it.
     */
    public static final class Providers extends org.robolectric.internal.AndroidSandbox.TestEnvironmentSpec {
        @javax.inject.Inject
        public Providers() {
            super(Environment.class);
        }
    }

    /** Robolectric's test environment, installing the manifest's content providers at start. */
    public static final class Environment extends org.robolectric.android.internal.AndroidTestEnvironment {
        @javax.inject.Inject
        public Environment(@javax.inject.Named("runtimeSdk") org.robolectric.pluginapi.Sdk runtimeSdk,
                @javax.inject.Named("compileSdk") org.robolectric.pluginapi.Sdk compileSdk,
                org.robolectric.internal.ShadowProvider[] shadowProviders,
                org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin[] lifecyclePlugins) {
            super(runtimeSdk, compileSdk, shadowProviders, lifecyclePlugins);
            setInstallContentProviders(true);
        }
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
        androidId("5f2b1c0d9e8a7b63");
        if (System.getSecurityManager() instanceof Guard) return;
        System.setSecurityManager(new Guard());
    }

    /**
     * A phone has its ANDROID_ID from its first boot, before the app starts; Robolectric's settings start
     * without one and are cleared after each test. The id also becomes a default that survives that clearing,
     * so the app's next start and work still running from a test that has ended read it too.
     */
    @SuppressWarnings("unchecked")
    public static void androidId(String id) {
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, id);
        ((java.util.Map<String, java.util.Optional<String>>) org.robolectric.util.ReflectionHelpers.getStaticField(
                org.robolectric.shadows.ShadowSettings.ShadowSecure.class, "SECURE_DEFAULTS"))
                .put(android.provider.Settings.Secure.ANDROID_ID, java.util.Optional.of(id));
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
