package backend;

import com.google.gson.JsonObject;

/** The activity logger: accepts user and app events (JSON objects, recorded like every request) and answers how many it has. */
final class LoggerRoutes implements Backend.RouteTable {
    @Override
    public void register(Backend b) {
        for (String kind : new String[]{"user", "app"}) {
            String path = "/svc/service-logger/api/v1/logs/activity/" + kind;
            b.post(path, ex -> {
                if (ex.body().size() == 0) {
                    ex.error(400, "a JSON event is required");
                    return;
                }
                JsonObject out = new JsonObject();
                out.addProperty("received", b.received(path).size() + 1); // this one is recorded once answered
                ex.json(200, out);
            });
        }
    }
}
