package backend;

import org.junit.rules.ExternalResource;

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
}
