package backend;

import java.util.function.BooleanSupplier;
import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test plumbing: starts the backend replacement once per class loader (Backend.shared() also
 * points the app at it) and gives each test fresh data and an empty record of requests.
 * Use: {@code @Rule public final BackendRule backend = new BackendRule();}
 */
public final class BackendRule extends ExternalResource {
    public Backend server;

    @Override
    protected void before() {
        server = Backend.shared();
        server.reset();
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
