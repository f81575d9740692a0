package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The stage pages a WebView opens (home and login, on the stage's host: they greet the app through
 * its bridge with the stage's info) and the stage shop's Play Store payment confirmation.
 */
final class StageRoutes implements Backend.RouteTable {
    @Override
    public void register(Backend b) {
        b.get("/", ex -> page(b, ex, "home"));
        b.get("/login", ex -> page(b, ex, "login"));
        b.post("/svc/shop/api/v1/payment/confirm/playstore", ex -> {
            JsonObject user = ex.user();
            if (user == null) return;
            String shopId = ex.header("x-bmf-shop-id");
            JsonObject body = ex.body();
            String token = Data.text(body, "purchaseToken");
            String order = Data.text(body, "orderNumber");
            if (shopId == null || shopId.isEmpty() || token.isEmpty() || order.isEmpty()) {
                ex.error(400, "x-bmf-shop-id, orderNumber and purchaseToken are required");
                return;
            }
            JsonObject payment = Data.byField(b.data(), "payments", "purchaseToken", token);
            if (payment == null) {
                payment = new JsonObject();
                payment.addProperty("purchaseToken", token);
                payment.addProperty("createdAt", Data.now());
                Data.array(b.data(), "payments").add(payment);
            }
            payment.addProperty("orderNumber", order);
            payment.addProperty("shopId", shopId);
            payment.add("productId", body.get("productId"));
            payment.add("userId", user.get("id"));
            JsonElement pending = body.get("isPending");
            boolean isPending = pending != null && pending.getAsBoolean();
            payment.addProperty("status", isPending ? "PENDING" : "PAID");
            payment.addProperty("updatedAt", Data.now());
            // A pending payment isn't confirmed yet: the app asks again later.
            ex.json(isPending ? 409 : 200, payment);
        });
    }

    private static void page(Backend b, Backend.Exchange ex, String name) throws java.io.IOException {
        JsonObject stage = Data.byField(b.data(), "stages", "domain", ex.host());
        if (stage == null) {
            ex.error(404, "no stage at " + ex.host());
            return;
        }
        JsonObject info = new JsonObject();
        info.add("stageId", stage.get("spaceId"));
        info.addProperty("stageHost", ex.host());
        JsonObject payload = new JsonObject();
        payload.add("stageInfo", info);
        JsonObject message = new JsonObject();
        message.addProperty("type", "stageInfo");
        message.add("payload", payload);
        String title = Data.text(stage, "title");
        ex.text(200, "text/html", "<!doctype html><html><head><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + name + "</p><script>if (window.bstage) bstage.appBstage('" + message + "');</script></body></html>");
    }
}
