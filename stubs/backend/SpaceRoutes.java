package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Stages ("spaces"): search by text within an app bundle, the bundle's list, and a stage's own
 * info at /api/app on the stage's host.
 */
final class SpaceRoutes implements Backend.RouteTable {
    @Override
    public void register(Backend b) {
        b.get("/svc/api/v1/app/spaces/search", ex -> {
            String q = ex.query("q");
            if (q == null || q.trim().isEmpty()) {
                ex.error(400, "q is required");
                return;
            }
            String size = ex.query("size");
            ex.json(200, spaces(b.data(), ex.query("appBundleId"), q.trim().toLowerCase(Locale.ROOT),
                    size == null ? Integer.MAX_VALUE : Integer.parseInt(size)));
        });
        b.get("/svc/api/v1/app/spaces/list/{appBundleId}",
                ex -> ex.json(200, spaces(b.data(), ex.params.get("appBundleId"), null, Integer.MAX_VALUE)));
        b.get("/api/app", ex -> {
            JsonObject stage = Data.byField(b.data(), "stages", "domain", ex.host());
            if (stage == null) {
                ex.error(404, "no stage at " + ex.host());
                return;
            }
            JsonObject info = new JsonObject();
            info.add("stageId", stage.get("spaceId"));
            info.add("thumbnail", stage.get("ogTagImgPath"));
            info.add("title", stage.get("title"));
            ex.json(200, info);
        });
    }

    /** The bundle's stages (all when bundle is null) matching the lower-case text, at most size. */
    private static JsonArray spaces(JsonObject data, String bundle, String text, int size) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Data.array(data, "stages")) {
            JsonObject stage = e.getAsJsonObject();
            if (out.size() >= size) break;
            if (bundle != null && !stage.getAsJsonArray("bundles").contains(new com.google.gson.JsonPrimitive(bundle))) continue;
            String haystack = (Data.text(stage, "title") + " " + Data.text(stage, "domain") + " "
                    + Data.text(stage, "description")).toLowerCase(Locale.ROOT);
            if (text != null && !haystack.contains(text)) continue;
            JsonObject item = new JsonObject();
            for (String f : new String[]{"domain", "faviconImgPath", "ogTagImgPath", "spaceId", "title", "description"}) {
                item.add(f, stage.get(f));
            }
            out.add(item);
        }
        return out;
    }
}
