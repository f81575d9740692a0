package backend;

import com.google.gson.JsonObject;

/**
 * The Remote Config console's fetch (firebaseremoteconfig.googleapis.com), as the Remote Config
 * stand-in's fetch asks it: the console's parameters (data remoteConfig, each value a string) as
 * the fetch's entries.
 */
final class RemoteConfigRoutes implements Backend.RouteTable {
    @Override
    public void register(Backend b) {
        b.post("/v1/projects/{project}/namespaces/firebase:fetch", ex -> {
            JsonObject out = new JsonObject();
            out.add("entries", b.data().getAsJsonObject("remoteConfig"));
            out.addProperty("state", "UPDATE");
            ex.json(200, out);
        });
    }
}
