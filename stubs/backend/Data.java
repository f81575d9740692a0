/*
 * Gson lookups: array replaces a missing or non-array entry with a stored empty array, never
 * returning null.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;

/** Small lookups over the backend's data. */
final class Data {
    private Data() {
    }

    static JsonArray array(JsonObject data, String key) {
        JsonElement e = data.get(key);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            data.add(key, e);
        }
        return e.getAsJsonArray();
    }

    /** The first object of data[key] whose field equals value, or null. */
    static JsonObject byField(JsonObject data, String key, String field, String value) {
        for (JsonElement e : array(data, key)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && value.equals(o.get(field).getAsString())) return o;
        }
        return null;
    }

    static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String now() {
        return Instant.now().toString();
    }
}
