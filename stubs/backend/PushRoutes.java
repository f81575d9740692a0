package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

/** Push registration: connect stores the device's push token for the signed-in user, disconnect drops the user's tokens. */
final class PushRoutes implements Backend.RouteTable {
    @Override
    public void register(Backend b) {
        b.put("/svc/api/v1/push/connect", ex -> {
            JsonObject user = ex.user();
            if (user == null) return;
            String token = ex.query("pushToken");
            if (token == null || token.isEmpty()) {
                ex.error(400, "pushToken is required");
                return;
            }
            JsonObject device = Data.byField(b.data(), "pushDevices", "token", token);
            if (device == null) {
                device = new JsonObject();
                device.addProperty("id", "push-" + (Data.array(b.data(), "pushDevices").size() + 1));
                device.addProperty("token", token);
                device.addProperty("deviceId", "device-" + token.hashCode());
                device.addProperty("deviceInfo", String.valueOf(ex.header("User-Agent")));
                device.addProperty("createdAt", Data.now());
                Data.array(b.data(), "pushDevices").add(device);
            }
            device.add("userId", user.get("id"));
            device.addProperty("updatedAt", Data.now());
            ex.json(200, device);
        });
        b.delete("/svc/api/v1/push/disconnect", ex -> {
            JsonObject user = ex.user();
            if (user == null) return;
            int removed = 0;
            JsonArray devices = Data.array(b.data(), "pushDevices");
            for (Iterator<JsonElement> it = devices.iterator(); it.hasNext(); ) {
                if (it.next().getAsJsonObject().get("userId").equals(user.get("id"))) {
                    it.remove();
                    removed++;
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("removed", removed);
            ex.json(200, out);
        });
    }
}
