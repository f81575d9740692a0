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

    @Override
    protected void before() {
        server = Backend.shared();
        server.reset();
        // The app's calls carry the device's ANDROID_ID (x-bmf-did): a phone has one, Robolectric starts without.
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef");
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
