package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.sendbird.android.internal.main.ChatServer;

import java.io.IOException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A room's ask-anything (the host's question time) under /svc/live-streaming/mapi/v1/circle/rooms/{id}:
 * the host starts one with a title, image and minutes of question time; the room keeps its latest
 * one under "askAnything". Whether one can start is answered by CircleRoutes' creatable.
 * Participants post one question each while the question time runs ("askQuestions"); the host
 * lists them a page at a time, marks that it is answering, answers one, and closes the ask.
 * Each step writes the room's ask document (RoomDocuments); an answer also goes to the room's
 * chat as the host's ASK message.
 * The host's steps refuse a token of another user; a request without one (the app's API client
 * sends none) is let through.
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
            if (user != null && !Data.text(room, "creatorId").equals(user)) {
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
            ask.addProperty("startedAt", Data.now());
            room.add("askAnything", ask);
            RoomDocuments.ask(b, room);
            ex.json(200, ask);
        });
        // The app asks with GET (AskAnythingLatestLoader).
        b.get(P + "/latest", ex -> latest(b, ex));
        b.post(P + "/latest", ex -> latest(b, ex));
        b.post(P + "/{askId}/question", ex -> {
            JsonObject ask = ask(b, ex, false);
            if (ask == null) return;
            String user = requester(ex);
            if (!"STARTED".equals(Data.text(ask, "status")) || Instant.parse(Data.text(ask, "questionFinishAt")).isBefore(Instant.now())) {
                ex.error(410, "the question time is over");
            } else if (questionOf(b, Data.text(ask, "id"), user) != null) {
                ex.error(409, "this user has asked already");
            } else {
                JsonObject body = ex.body();
                JsonArray all = Data.array(b.data(), "askQuestions");
                JsonObject q = new JsonObject();
                q.addProperty("id", "q-" + UUID.randomUUID().toString().substring(0, 8));
                q.addProperty("askId", Data.text(ask, "id"));
                q.addProperty("seq", all.size());
                q.addProperty("questionMessage", Data.text(body, "message"));
                q.addProperty("gradientImage", Data.text(body, "gradientImage"));
                q.addProperty("status", "QUESTIONED");
                q.addProperty("selected", false);
                q.addProperty("createdAt", Data.now());
                JsonObject asker = Data.byField(b.data(), "users", "id", user);
                JsonObject qu = new JsonObject();
                qu.addProperty("id", user);
                qu.addProperty("nickname", asker == null ? user : Data.text(asker, "nickname"));
                qu.addProperty("status", asker == null ? "ACTIVE" : Data.text(asker, "status"));
                q.add("questionUser", qu);
                all.add(q);
                ask.addProperty("totalQuestionedCount", ask.get("totalQuestionedCount").getAsLong() + 1);
                ex.json(200, q);
            }
        });
        b.get(P + "/{askId}", ex -> {
            JsonObject ask = ask(b, ex, true);
            if (ask != null) ex.json(200, ask);
        });
        b.get(P + "/{askId}/questions/counts", ex -> {
            JsonObject ask = ask(b, ex, false);
            if (ask == null) return;
            JsonObject out = new JsonObject();
            out.addProperty("status", Data.text(ask, "status"));
            out.addProperty("creatable", !"STARTED".equals(Data.text(ask, "status")));
            out.addProperty("questionFinishAt", Data.text(ask, "questionFinishAt"));
            out.add("totalQuestionedCount", ask.get("totalQuestionedCount"));
            ex.json(200, out);
        });
        // One page of PAGE questions in sortDirection order (by time asked), after pivotId.
        b.get(P + "/{askId}/questions", ex -> {
            JsonObject ask = ask(b, ex, true);
            if (ask == null) return;
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : Data.array(b.data(), "askQuestions")) {
                if (Data.text(e.getAsJsonObject(), "askId").equals(Data.text(ask, "id"))) list.add(e.getAsJsonObject());
            }
            if (!"ASC".equals(ex.query("sortDirection"))) java.util.Collections.reverse(list);
            int from = 0;
            String pivot = ex.query("pivotId");
            while (pivot != null && from < list.size() && !Data.text(list.get(from++), "id").equals(pivot)) {
            }
            JsonArray items = new JsonArray();
            for (int i = from; i < Math.min(list.size(), from + PAGE); i++) items.add(list.get(i));
            boolean last = from + PAGE >= list.size();
            JsonObject out = new JsonObject();
            out.add("items", items);
            out.addProperty("nextId", last ? null : Data.text(list.get(from + PAGE - 1), "id"));
            out.addProperty("isLast", last);
            ex.json(200, out);
        });
        // The host's answering state, which the room shows its participants.
        b.post(P + "/{askId}/answering", ex -> setAction(b, ex, "ANSWERING"));
        b.post(P + "/{askId}/canceledAnswering", ex -> setAction(b, ex, "CANCELED_ANSWERING"));
        b.post(P + "/{askId}/questions/{q}/answer", ex -> {
            JsonObject ask = ask(b, ex, true);
            if (ask == null) return;
            JsonObject q = Data.byField(b.data(), "askQuestions", "id", ex.params.get("q"));
            if (q == null || !Data.text(q, "askId").equals(Data.text(ask, "id"))) {
                ex.error(404, "no question " + ex.params.get("q"));
                return;
            }
            if (!q.has("answerMessage")) ask.addProperty("totalAnsweredCount", ask.get("totalAnsweredCount").getAsLong() + 1);
            JsonObject body = ex.body();
            q.addProperty("answerMessage", Data.text(body, "message"));
            q.addProperty("gradientImage", Data.text(body, "gradientImage"));
            q.addProperty("status", "ANSWERED");
            q.addProperty("selected", true);
            ask.addProperty("actionStatus", "ANSWERED");
            ask.addProperty("answerId", Data.text(q, "id"));
            RoomDocuments.ask(b, room(b, ex));
            postAnswer(b, room(b, ex), q);
            ex.json(200, q);
        });
        b.put(P + "/{askId}/close", ex -> {
            JsonObject ask = ask(b, ex, true);
            if (ask == null) return;
            ask.addProperty("status", "FINISHED");
            ask.addProperty("finishedAt", Data.now());
            ask.addProperty("actionStatus", "CLOSED_ANSWER"); // the answer's card closes in every member's room
            RoomDocuments.ask(b, room(b, ex));
            ex.json(200, ask);
        });
        // The host finishes an ask whose question time is over before starting the next one.
        b.post(P + "/{askId}/finish", ex -> {
            JsonObject ask = ask(b, ex, true);
            if (ask == null) return;
            ask.addProperty("status", "FINISHED");
            ask.addProperty("finishedAt", Data.now());
            RoomDocuments.ask(b, room(b, ex));
            ex.json(200, ask);
        });
    }

    /** The room's latest ask, with the requester's own question as myQuestion. */
    private static void latest(Backend b, Backend.Exchange ex) throws IOException {
        JsonObject room = Data.byField(b.data(), "circleRooms", "id", ex.params.get("id"));
        if (room == null || !room.has("askAnything")) {
            ex.error(404, "no ask-anything in " + ex.params.get("id"));
            return;
        }
        JsonObject out = room.getAsJsonObject("askAnything").deepCopy();
        JsonObject mine = questionOf(b, Data.text(out, "id"), requester(ex));
        if (mine != null) out.add("myQuestion", mine);
        ex.json(200, out);
    }

    private static final int PAGE = 20;

    /** The requester as CircleRoutes has it (token, chat session, then the device's last user; else user-1). */
    private static String requester(Backend.Exchange ex) {
        return CircleRoutes.requester(ex);
    }

    /**
     * The room's latest ask when its id is {askId} (answering 404 otherwise); with hostOnly, 482 for a
     * token of anyone but the room's creator (the app's own client sends none: it is let through).
     */
    private static JsonObject ask(Backend b, Backend.Exchange ex, boolean hostOnly) throws IOException {
        JsonObject room = Data.byField(b.data(), "circleRooms", "id", ex.params.get("id"));
        JsonObject ask = room == null || !room.has("askAnything") ? null : room.getAsJsonObject("askAnything");
        if (ask == null || !Data.text(ask, "id").equals(ex.params.get("askId"))) {
            ex.error(404, "no ask-anything " + ex.params.get("askId"));
            return null;
        }
        String caller = ex.backend.userOf(ex.header("Authorization"));
        if (hostOnly && caller != null && !Data.text(room, "creatorId").equals(caller)) {
            ex.error(482, "only the host may do this");
            return null;
        }
        return ask;
    }

    private static JsonObject room(Backend b, Backend.Exchange ex) {
        return Data.byField(b.data(), "circleRooms", "id", ex.params.get("id"));
    }

    /** The answer as the host's ASK message in the room's chat: the question with its asker, and the answer. */
    private static void postAnswer(Backend b, JsonObject room, JsonObject q) {
        String host = Data.text(room, "creatorId");
        JsonObject asker = q.getAsJsonObject("questionUser").deepCopy();
        JsonObject question = new JsonObject();
        question.add("message", q.get("questionMessage"));
        question.add("gradientImage", q.get("gradientImage"));
        question.add("user", asker);
        JsonObject star = new JsonObject();
        star.addProperty("id", host);
        star.add("nickname", room.get("creatorNickname"));
        star.addProperty("type", "STAR");
        JsonObject answer = new JsonObject();
        answer.add("message", q.get("answerMessage"));
        answer.add("gradientImage", q.get("gradientImage"));
        answer.add("user", star);
        JsonObject message = new JsonObject();
        message.add("question", question);
        message.add("answer", answer);
        ChatServer.deliverMessage("channel-" + Data.text(room, "id"), host, Data.text(room, "creatorNickname"), message.toString(), "ASK", null, "STAR", 0L);
    }

    private static JsonObject questionOf(Backend b, String askId, String user) {
        for (JsonElement e : Data.array(b.data(), "askQuestions")) {
            JsonObject q = e.getAsJsonObject();
            if (askId.equals(Data.text(q, "askId")) && user != null && user.equals(Data.text(q.getAsJsonObject("questionUser"), "id"))) return q;
        }
        return null;
    }

    private static void setAction(Backend b, Backend.Exchange ex, String status) throws IOException {
        JsonObject ask = ask(b, ex, true);
        if (ask == null) return;
        ask.addProperty("actionStatus", status);
        RoomDocuments.ask(b, room(b, ex));
        ex.json(200, new JsonObject());
    }
}
