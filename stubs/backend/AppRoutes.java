package backend;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

/**
 * App-wide documents: version, config (whose apiBasePath is this server, so the home it names is
 * fetched here too), home, splash ads (their images under /img) and home tutorial.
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
        // A stage's images (splash ads, banners): the files in data/img.
        b.get("/img/{name}", ex -> {
            File file = new File(System.getProperty("bstage.backend.data", "stubs/backend/data"), "img/" + ex.params.get("name"));
            if (file.isFile()) ex.bytes(200, "image/png", Files.readAllBytes(file.toPath()));
            else ex.error(404, "no such image");
        });
        b.get("/svc/api/v1/app/home-tutorial", ex -> ex.json(200, b.data().get("homeTutorial")));
    }
}
