package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Accounts: who is signed in (auth/my), token refresh (a known refresh token is swapped for a new
 * pair, the old one stops working), the marketing agreement and the terms list (under the
 * language the x-bmf-language header asks for).
 */
final class AuthRoutes implements Backend.RouteTable {
    static final long ACCESS_TTL_SECONDS = 3600;

    @Override
    public void register(Backend b) {
        b.get("/svc/api/v1/auth/my", ex -> {
            JsonObject user = ex.user();
            if (user == null) return;
            JsonObject my = new JsonObject();
            for (String f : new String[]{"avatarImgPath", "email", "id", "nickname"}) my.add(f, user.get(f));
            ex.json(200, my);
        });
        b.post("/svc/api/v1/auth/refresh", ex -> {
            String refresh = Data.text(ex.body(), "refreshToken");
            JsonObject user = refresh.isEmpty() ? null : Data.byField(b.data(), "users", "refreshToken", refresh);
            if (user == null) {
                ex.error(401, "invalid refresh token");
                return;
            }
            String id = Data.text(user, "id");
            user.addProperty("refreshToken", "refresh-" + id + "-" + java.util.UUID.randomUUID());
            JsonObject out = new JsonObject();
            out.addProperty("accessToken", b.issueAccessToken(id, ACCESS_TTL_SECONDS));
            out.add("email", user.get("email"));
            out.add("refreshToken", user.get("refreshToken"));
            out.add("status", user.get("status"));
            ex.json(200, out);
        });
        b.get("/svc/api/v1/my/marketing", ex -> {
            JsonObject user = ex.user();
            if (user != null) ex.json(200, user.get("marketing"));
        });
        b.post("/svc/api/v1/my/marketing/agreement", ex -> {
            JsonObject user = ex.user();
            if (user == null) return;
            JsonElement agree = ex.body().get("marketingAgreement");
            if (agree == null) {
                ex.error(400, "marketingAgreement is required");
                return;
            }
            JsonObject marketing = user.getAsJsonObject("marketing");
            marketing.addProperty("marketingAgreement", Boolean.parseBoolean(agree.getAsString()));
            marketing.addProperty("updatedAt", Data.now());
            ex.json(200, marketing);
        });
        b.get("/svc/api/v1/my/terms", ex -> {
            String language = ex.header("x-bmf-language");
            JsonObject out = new JsonObject();
            out.add(language == null || language.isEmpty() ? "en" : language, b.data().get("terms"));
            ex.json(200, out);
        });
    }
}
