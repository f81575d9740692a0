package backend;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Instant;
import java.util.UUID;

/**
 * A room's ask-anything (the host's question time) under /svc/live-streaming/mapi/v1/circle/rooms/{id}:
 * the host starts one with a title, image and minutes of question time; the room keeps its latest
 * one under "askAnything". Whether one can start is answered by CircleRoutes' creatable.
 */
final class AskRoutes implements Backend.RouteTable {
    private static final String P = "/svc/live-streaming/mapi/v1/circle/rooms/{id}/ask-anything";

    @Override
    public void register(Backend b) {
        b.post(P + "/start", ex -> {
            JsonObject room = Data.byField(b.data(), "circleRooms", "id", ex.params.get("id"));
            if (room == null || !"OPENED".equals(Data.text(room, "status"))) {
                ex.error(404, "no open room " + ex.params.get("id"));
                return;
            }
            String user = ex.backend.userOf(ex.header("Authorization"));
            if (!Data.text(room, "creatorId").equals(user)) {
                ex.error(482, "only the host may do this");
                return;
            }
            if (room.has("askAnything") && "STARTED".equals(Data.text(room.getAsJsonObject("askAnything"), "status"))) {
                ex.error(409, "an ask-anything is running");
                return;
            }
            JsonObject body = ex.body();
            long minutes = Long.parseLong(Data.text(body, "questionTimeInMinutes"));
            JsonObject ask = new JsonObject();
            ask.addProperty("id", UUID.randomUUID().toString());
            ask.addProperty("title", Data.text(body, "title"));
            ask.addProperty("imagePath", Data.text(body, "imagePath"));
            ask.addProperty("status", "STARTED");
            ask.addProperty("questionFinishAt", Instant.now().plusSeconds(minutes * 60).toString());
            ask.addProperty("totalQuestionedCount", 0);
            ask.addProperty("totalAnsweredCount", 0);
            ask.addProperty("questionTimeInMinutes", String.valueOf(minutes));
            room.add("askAnything", ask);
            ex.json(200, ask);
        });
        b.post(P + "/latest", ex -> {
            JsonObject room = Data.byField(b.data(), "circleRooms", "id", ex.params.get("id"));
            if (room == null || !room.has("askAnything")) {
                ex.error(404, "no ask-anything in " + ex.params.get("id"));
                return;
            }
            ex.json(200, room.get("askAnything"));
        });
    }
}
