package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sendbird.android.internal.main.ChatServer;

import java.io.IOException;
import java.time.Instant;
import java.util.UUID;

/**
 * Circles (live rooms) of a stage, under /svc/live-streaming/mapi/v1: whether a room can be
 * created (and on which live platform: the stage's circle's roomLivePlatformType), a room's create, info, entrance, keep-alive callback, leave, mode and theme changes, finish and moderation
 * (mute, ban, kick, by the host, or by one of the circle's moderators for mute and ban; a kicked user may not come back in for circleKickCooldownSeconds), the live
 * settings (the stage's circle's flags) and preview, the chat service's sign-in, a circle (circles: its star, its private room's start, its open room), its history and whether an
 * ask-anything can start (the host's, when none is running: AskRoutes). Rooms live in the data's circleRooms; the requester is the user of the
 * Authorization token, else of the chat session token in the body, else the user last seen with one of them on the request's device
 * (x-bmf-did, kept in the data's deviceUsers), or user-1 when the request carries none of these.
 */
final class CircleRoutes implements Backend.RouteTable {
    private static final String P = "/svc/live-streaming/mapi/v1";

    @Override
    public void register(Backend b) {
        b.get(P + "/circles/creatable", ex -> {
            JsonObject open = openRoomOf(b, requester(ex));
            JsonObject out = new JsonObject();
            out.addProperty("creatable", open == null);
            out.addProperty("openedRoomId", open == null ? "" : Data.text(open, "id"));
            JsonObject circle = circleOf(b, ex);
            out.add("roomLivePlatformType", circle.has("roomLivePlatformType") ? circle.get("roomLivePlatformType") : new JsonPrimitive("SENDBIRD"));
            ex.json(200, out);
        });
        b.post(P + "/circle/rooms", ex -> {
            JsonObject body = ex.body();
            String user = requester(ex);
            if (openRoomOf(b, user) != null) {
                ex.error(472, "a room of this user is still open");
                return;
            }
            JsonObject room = new JsonObject();
            room.addProperty("id", "room-" + UUID.randomUUID().toString().substring(0, 8));
            room.addProperty("circleId", Data.text(body, "circleId"));
            room.addProperty("title", Data.text(body, "title"));
            room.addProperty("mode", body.has("mode") ? body.get("mode").getAsString() : "CHAT");
            room.addProperty("status", "OPENED");
            room.addProperty("creatorId", user);
            JsonObject creator = Data.byField(b.data(), "users", "id", user);
            room.addProperty("creatorNickname", creator == null ? user : Data.text(creator, "nickname"));
            room.addProperty("theme", body.has("theme") && !body.get("theme").isJsonNull() ? body.get("theme").getAsString() : null);
            room.addProperty("showParticipantCount", body.has("showParticipantCount") && body.get("showParticipantCount").getAsBoolean());
            room.addProperty("participantCount", 1);
            room.addProperty("peakParticipantCount", 1);
            room.addProperty("orientation", Data.text(body, "liveScreenOrientationType"));
            room.addProperty("platformType", body.has("roomLivePlatformType") && !body.get("roomLivePlatformType").isJsonNull()
                    ? body.get("roomLivePlatformType").getAsString() : "SENDBIRD");
            if (body.has("liveEventId")) room.add("liveEventId", body.get("liveEventId"));
            room.addProperty("createdAt", Instant.now().toString());
            Data.array(b.data(), "circleRooms").add(room);
            RoomDocuments.sync(room);
            ex.json(200, base(b, room, user));
        });
        b.get(P + "/circle/rooms/live-settings", ex -> {
            JsonObject circle = circleOf(b, ex);
            JsonObject out = new JsonObject();
            out.addProperty("enabledParticipantCount", !circle.has("enabledParticipantCount") || circle.get("enabledParticipantCount").getAsBoolean());
            out.addProperty("enabledBanubaFilter", circle.has("enabledBanubaFilter") && circle.get("enabledBanubaFilter").getAsBoolean());
            ex.json(200, out);
        });
        b.post(P + "/circle/rooms/init-sendbird-app", ex -> {
            String user = requester(ex);
            JsonObject out = new JsonObject();
            out.addProperty("applicationId", "app-circle");
            out.addProperty("userId", user);
            out.addProperty("sessionToken", "session-" + user);
            ex.json(200, out);
        });
        b.post(P + "/circle/rooms/live-prepare", ex -> {
            JsonObject out = new JsonObject();
            String event = "live-" + UUID.randomUUID().toString().substring(0, 8);
            out.addProperty("liveEventId", event);
            // Where the host's preview stream goes before it is on air, and its key.
            out.addProperty("endpoint", LiveRoutes.endpoint(event));
            out.addProperty("key", "key-" + event);
            out.addProperty("enabledBanubaFilter", false);
            ex.json(200, out);
        });
        b.get(P + "/circle/rooms/{id}", ex -> {
            JsonObject room = room(b, ex);
            if (room != null) ex.json(200, info(b, room, requester(ex)));
        });
        b.post(P + "/circle/rooms/{id}/entrance", ex -> {
            JsonObject room = room(b, ex);
            if (room == null) return;
            String user = requester(ex);
            if (moderated(b, room, user, "BAN", Long.MAX_VALUE)) {
                ex.error(478, "banned from this room");
                return;
            }
            long cooldown = b.data().has("circleKickCooldownSeconds") ? b.data().get("circleKickCooldownSeconds").getAsLong() : 0;
            if (moderated(b, room, user, "KICK", cooldown)) {
                ex.error(485, "kicked: wait before coming back");
                return;
            }
            int count = room.get("participantCount").getAsInt() + 1;
            room.addProperty("participantCount", count);
            room.addProperty("peakParticipantCount", Math.max(count, room.get("peakParticipantCount").getAsInt()));
            RoomDocuments.sync(room);
            ex.json(200, base(b, room, user));
        });
        b.post(P + "/circle/rooms/{id}/callback", ex -> { // the room's keep-alive with the chat session
            JsonObject room = room(b, ex);
            if (room != null) ex.json(200, base(b, room, requester(ex)));
        });
        b.post(P + "/circle/rooms/{id}/leave", ex -> {
            JsonObject room = room(b, ex);
            if (room == null) return;
            room.addProperty("participantCount", Math.max(0, room.get("participantCount").getAsInt() - 1));
            RoomDocuments.sync(room);
            ex.json(200, new JsonObject());
        });
        b.post(P + "/circle/rooms/{id}/change-mode", ex -> {
            JsonObject room = room(b, ex);
            if (room == null || !byCreator(ex, room)) return;
            room.addProperty("mode", Data.text(ex.body(), "mode"));
            if (ex.body().has("liveEventId")) room.add("liveEventId", ex.body().get("liveEventId"));
            RoomDocuments.sync(room);
            ex.json(200, base(b, room, requester(ex)));
        });
        b.post(P + "/circle/rooms/{id}/change-theme", ex -> {
            JsonObject room = room(b, ex);
            if (room == null || !byCreator(ex, room)) return;
            room.addProperty("theme", Data.text(ex.body(), "theme"));
            RoomDocuments.sync(room);
            ex.json(200, base(b, room, requester(ex)));
        });
        b.post(P + "/circle/rooms/{id}/finish", ex -> {
            JsonObject room = room(b, ex);
            if (room == null || !byCreator(ex, room)) return;
            if (!"FINISHED".equals(Data.text(room, "status"))) { // a second finish keeps the first one's time
                room.addProperty("status", "FINISHED");
                room.addProperty("finishedAt", Instant.now().toString());
                RoomDocuments.sync(room);
            }
            JsonObject out = new JsonObject();
            for (String f : new String[]{"id", "mode", "participantCount", "peakParticipantCount", "status", "title"}) {
                out.add(f, room.get(f));
            }
            out.add("roomCreatedAt", room.get("createdAt"));
            out.add("roomFinishedAt", room.get("finishedAt"));
            ex.json(200, out);
        });
        b.post(P + "/circle/rooms/{id}/moderate", ex -> {
            JsonObject room = room(b, ex);
            if (room == null) return;
            JsonObject body = ex.body();
            String type = Data.text(body, "type");
            // The circle's moderators may mute, unmute, ban and unban; anything else is the host's.
            boolean moderates = moderator(b, room, requester(ex)) && java.util.List.of("MUTE", "UNMUTE", "BAN", "UNBAN").contains(type);
            if (!moderates && !byCreator(ex, room)) return;
            JsonObject record = new JsonObject();
            record.addProperty("roomId", Data.text(room, "id"));
            record.addProperty("userId", Data.text(body, "userId"));
            record.addProperty("chatId", Data.text(body, "chatId"));
            record.addProperty("type", type);
            record.addProperty("at", System.currentTimeMillis());
            Data.array(b.data(), "circleModerations").add(record);
            // The chat server tells the member's channel handlers of a ban or mute.
            if ("BAN".equals(type) || "MUTE".equals(type)) ChatServer.restrict(ChatRoutes.channelOf(room), Data.text(record, "userId"), type);
            ex.json(200, record);
        });
        b.post(P + "/circle/rooms/{id}/ask-anything/creatable", ex -> askCreatable(b, ex));
        b.get(P + "/circle/rooms/{id}/ask-anything/creatable", ex -> askCreatable(b, ex));
        b.get(P + "/circles/{id}", ex -> { // the circle as the stage opens it: the data's circle with its open room, if any
            JsonObject circle = Data.byField(b.data(), "circles", "id", ex.params.get("id"));
            if (circle == null) {
                ex.error(404, "no circle " + ex.params.get("id"));
                return;
            }
            String user = requester(ex); // the device's user from here on (the private room's calls carry only the device)
            JsonObject room = null;
            for (JsonElement e : Data.array(b.data(), "circleRooms")) {
                JsonObject r = e.getAsJsonObject();
                if (Data.text(circle, "id").equals(Data.text(r, "circleId")) && "OPENED".equals(Data.text(r, "status"))) room = r;
            }
            JsonObject out = circle.deepCopy(); // with no room open, the data's own chat, lives, mode and sync document
            if (room != null) {
                JsonObject shown = info(b, room, user);
                for (String f : new String[]{"chat", "lives", "mode", "roomSyncDocument"}) out.add(f, shown.get(f));
            }
            out.addProperty("isLive", room != null);
            out.add("liveRoomId", room == null ? null : room.get("id"));
            out.addProperty("liveStatus", room == null ? "ENDED" : "ONGOING");
            ex.json(200, out);
        });
        b.get(P + "/circles/{id}/circle-items", ex -> {
            JsonArray items = new JsonArray();
            for (JsonElement e : Data.array(b.data(), "circleItems")) {
                JsonObject item = e.getAsJsonObject();
                if (ex.params.get("id").equals(Data.text(item, "circleId"))) items.add(item);
            }
            JsonObject out = new JsonObject();
            out.addProperty("size", items.size());
            out.addProperty("number", 0);
            out.addProperty("numberOfElements", items.size());
            out.addProperty("isFirst", true);
            out.addProperty("isLast", true);
            out.add("items", items);
            out.add("nextId", null);
            ex.json(200, out);
        });
    }

    private static void askCreatable(Backend b, Backend.Exchange ex) throws IOException {
        JsonObject room = room(b, ex);
        if (room == null) return;
        JsonObject out = new JsonObject();
        JsonObject ask = room.has("askAnything") ? room.getAsJsonObject("askAnything") : null;
        // An ask runs until its question time is over; a STARTED one past it waits for the host's finish.
        boolean running = ask != null && "STARTED".equals(Data.text(ask, "status"))
                && java.time.Instant.parse(Data.text(ask, "questionFinishAt")).isAfter(java.time.Instant.now());
        out.addProperty("creatable", "OPENED".equals(Data.text(room, "status")) && !running && requester(ex).equals(Data.text(room, "creatorId")));
        out.addProperty("status", ask == null ? "NONE" : Data.text(ask, "status"));
        if (ask != null) out.add("latestAskAnything", ask);
        out.addProperty("totalQuestionedCount", 0);
        ex.json(200, out);
    }

    /**
     * The requester's user id: the token's user, else the user of the chat session the body carries
     * ("session-" + id), else the user last seen with either on the same device (x-bmf-did, the
     * app's device id header; calls such as finish carry nothing else), else user-1.
     */
    static String requester(Backend.Exchange ex) {
        String id = ex.backend.userOf(ex.header("Authorization"));
        String session = id == null ? Data.text(ex.body(), "sessionToken") : null;
        if (id == null && session != null && session.startsWith("session-")) id = session.substring(8);
        String device = ex.header("x-bmf-did");
        if (device != null && !device.isEmpty()) {
            JsonObject seen = ex.backend.data().has("deviceUsers") ? ex.backend.data().getAsJsonObject("deviceUsers") : new JsonObject();
            ex.backend.data().add("deviceUsers", seen);
            if (id != null) seen.addProperty(device, id);
            else if (seen.has(device)) id = seen.get(device).getAsString();
        }
        return id == null ? "user-1" : id;
    }

    /** The circle of the stage the request addresses (its stageDomain), or an empty one. */
    private static JsonObject circleOf(Backend b, Backend.Exchange ex) {
        JsonObject circle = Data.byField(b.data(), "circles", "stageDomain", ex.host());
        return circle == null ? new JsonObject() : circle;
    }

    private static boolean byCreator(Backend.Exchange ex, JsonObject room) throws IOException {
        if (requester(ex).equals(Data.text(room, "creatorId"))) return true;
        ex.error(482, "only the host may do this");
        return false;
    }

    /** Whether the user is one of the moderators the data names on the room's circle. */
    static boolean moderator(Backend b, JsonObject room, String user) {
        JsonObject circle = Data.byField(b.data(), "circles", "id", Data.text(room, "circleId"));
        return circle != null && circle.has("moderators") && circle.getAsJsonArray("moderators").contains(new JsonPrimitive(user));
    }

    /** The room of the path's id, or null after answering 404 (unknown) or 410 (finished). */
    private static JsonObject room(Backend b, Backend.Exchange ex) throws IOException {
        JsonObject room = Data.byField(b.data(), "circleRooms", "id", ex.params.get("id"));
        if (room == null) {
            ex.error(404, "no room " + ex.params.get("id"));
            return null;
        }
        if ("FINISHED".equals(Data.text(room, "status")) && !ex.path.endsWith("/finish")) {
            ex.error(410, "room finished");
            return null;
        }
        return room;
    }

    private static JsonObject openRoomOf(Backend b, String user) {
        for (JsonElement e : Data.array(b.data(), "circleRooms")) {
            JsonObject room = e.getAsJsonObject();
            if (user.equals(Data.text(room, "creatorId")) && "OPENED".equals(Data.text(room, "status"))) return room;
        }
        return null;
    }

    /** Whether user got the given moderation in room within the last seconds. */
    private static boolean moderated(Backend b, JsonObject room, String user, String type, long seconds) {
        long now = System.currentTimeMillis();
        for (JsonElement e : Data.array(b.data(), "circleModerations")) {
            JsonObject m = e.getAsJsonObject();
            if (Data.text(room, "id").equals(Data.text(m, "roomId")) && user.equals(Data.text(m, "userId"))
                    && type.equals(Data.text(m, "type"))
                    && (seconds == Long.MAX_VALUE || now - m.get("at").getAsLong() < seconds * 1000)) return true;
        }
        return false;
    }

    /** The room as a member sees it on entering (CircleBaseResponseData). */
    private static JsonObject base(Backend b, JsonObject room, String user) {
        JsonObject out = new JsonObject();
        out.add("id", room.get("id"));
        out.add("mode", room.get("mode"));
        JsonObject chat = new JsonObject();
        chat.addProperty("id", "chat-" + Data.text(room, "id"));
        chat.addProperty("appId", "app-circle");
        chat.addProperty("host", user.equals(Data.text(room, "creatorId")));
        chat.addProperty("platformType", "SENDBIRD");
        chat.addProperty("token", "session-" + user);
        chat.addProperty("userId", user);
        chat.addProperty("channelId", "channel-" + Data.text(room, "id"));
        out.add("chat", chat);
        ChatRoutes.member(b, room, user);
        out.add("lives", "LIVE".equals(Data.text(room, "mode")) ? lives(b, room, user) : null);
        out.add("theme", room.get("theme"));
        out.add("showParticipantCount", room.get("showParticipantCount"));
        out.addProperty("availableLiveRoomPlatformType", room.has("platformType") ? Data.text(room, "platformType") : "SENDBIRD");
        return out;
    }

    /** The room's live as this user gets it: an IVS host its ingest endpoint and stream key, a viewer the playback URL and its token. */
    private static JsonArray lives(Backend b, JsonObject room, String user) {
        JsonArray lives = new JsonArray();
        boolean host = user.equals(Data.text(room, "creatorId"));
        JsonObject live = new JsonObject();
        live.addProperty("id", "live-" + Data.text(room, "id"));
        // A Sendbird Live room's host hands its live event in (create, change-mode); viewers enter that one.
        live.addProperty("liveEventId", room.has("liveEventId") ? Data.text(room, "liveEventId") : "live-" + Data.text(room, "id"));
        String platform = room.has("platformType") ? Data.text(room, "platformType") : "SENDBIRD";
        live.addProperty("platformType", platform);
        if ("IVS".equals(platform) && host) LiveRoutes.ingest(live, room);
        else if ("IVS".equals(platform)) LiveRoutes.playback(b, live, room);
        live.addProperty("status", "ON_AIR");
        live.addProperty("host", host);
        live.addProperty("screenOrientationType", Data.text(room, "orientation"));
        lives.add(live);
        return lives;
    }

    /** The room's header info (CircleRoomInfoResponseData). */
    private static JsonObject info(Backend b, JsonObject room, String user) {
        JsonObject out = new JsonObject();
        JsonObject chat = new JsonObject();
        chat.addProperty("id", "chat-" + Data.text(room, "id"));
        chat.addProperty("platformType", "SENDBIRD");
        chat.addProperty("status", "OPENED");
        out.add("chat", chat);
        out.add("creatorId", room.get("creatorId"));
        out.addProperty("creatorType", "STAR");
        JsonObject creator = new JsonObject();
        creator.add("id", room.get("creatorId"));
        creator.add("nickname", room.get("creatorNickname"));
        creator.addProperty("avatarImgPath", "");
        creator.addProperty("type", "STAR");
        out.add("creator", creator);
        out.add("id", room.get("id"));
        out.add("lives", "LIVE".equals(Data.text(room, "mode")) ? lives(b, room, user) : new JsonArray());
        out.add("mode", room.get("mode"));
        JsonObject sync = new JsonObject();
        sync.addProperty("col", "circle-room-sync");
        sync.add("id", room.get("id"));
        out.add("roomSyncDocument", sync);
        out.add("status", room.get("status"));
        out.add("title", room.get("title"));
        out.add("theme", room.get("theme"));
        out.add("showParticipantCount", room.get("showParticipantCount"));
        out.add("participantCount", room.get("participantCount"));
        return out;
    }
}
