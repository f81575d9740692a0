package backend;

import com.google.gson.JsonObject;

/**
 * App-wide documents: version, config (whose apiBasePath is this server, so the home it names is
 * fetched here too), home, splash ads and home tutorial.
 */
final class AppRoutes implements Backend.RouteTable {
    @Override
    public void register(Backend b) {
        b.get("/svc/api/v1/app/version", ex -> ex.json(200, b.data().get("appVersion")));
        b.get("/svc/api/v1/app/config", ex -> {
            JsonObject config = b.data().getAsJsonObject("config").deepCopy();
            config.addProperty("apiBasePath", b.baseUrl());
            ex.json(200, config);
        });
        b.get("/svc/api/v1/app/home", ex -> ex.json(200, b.data().get("home")));
        b.get("/svc/api/v1/app/splash-ads", ex -> ex.json(200, b.data().get("splashAds")));
        b.get("/svc/api/v1/app/home-tutorial", ex -> ex.json(200, b.data().get("homeTutorial")));
    }
}
