package backend;

import java.util.function.BooleanSupplier;
import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test plumbing: starts the backend replacement once per class loader (Backend.shared() also
 * points the app at it) and gives each test fresh data, an empty record of requests and the device's id.
 * Use: {@code @Rule public final BackendRule backend = new BackendRule();}
 */
public final class BackendRule extends ExternalResource {
    public Backend server;
    private final java.util.List<android.app.Activity> started = new java.util.ArrayList<>();
    private final android.app.Application.ActivityLifecycleCallbacks tracker = new android.app.Application.ActivityLifecycleCallbacks() {
        @Override public void onActivityCreated(android.app.Activity a, android.os.Bundle b) { started.add(a); }
        @Override public void onActivityStarted(android.app.Activity a) { }
        @Override public void onActivityResumed(android.app.Activity a) { }
        @Override public void onActivityPaused(android.app.Activity a) { }
        @Override public void onActivityStopped(android.app.Activity a) { }
        @Override public void onActivitySaveInstanceState(android.app.Activity a, android.os.Bundle b) { }
        @Override public void onActivityDestroyed(android.app.Activity a) { }
    };

    @Override
    protected void before() {
        org.robolectric.RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(tracker);
        server = Backend.shared();
        server.reset();
        // The app's calls carry the device's ANDROID_ID (x-bmf-did): a phone has one, Robolectric starts without.
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef");
    }

    /** A screen a test leaves open closes, so that its timers and SDK callbacks don't run into the next test. */
    @Override
    protected void after() {
        org.robolectric.RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(tracker);
        for (android.app.Activity a : started) {
            if (a.isDestroyed()) continue;
            try {
                org.robolectric.android.controller.ActivityController.of(a).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // A screen in another state (already paused or stopped) is left as it is.
            }
        }
    }

    /** The app-side base URL of the replacement, ending in '/'. */
    public String url(String path) {
        return server.baseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    /**
     * Runs the main looper and waits (up to 10 s) until the condition holds: the app's calls to the
     * replacement run on background threads and post their results back to the main thread.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
