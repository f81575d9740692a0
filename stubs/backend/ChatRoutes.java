package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sendbird.android.internal.main.ChatServer;
import com.sendbird.android.message.BaseMessage;

import java.io.IOException;
import java.util.UUID;

/**
 * A circle room's chat, stickers and uploads. A message sent over REST (…/chats/messages, /image)
 * goes to the room's open channel in the chat replacement (ChatServer), so every member's channel
 * handler gets it; a delete takes it out of the channel. A muted or banned member may not send.
 * Reports are kept in chatReports. The sticker list is the stage's stickers; a sticker is
 * available when it is free or the requester owns it. An upload registers a file, takes its bytes
 * on a PUT to the returned url (OfflineRoomRoutes' /uploads), and its status says whether the bytes arrived.
 */
final class ChatRoutes implements Backend.RouteTable {
    private static final String P = "/svc/live-streaming/mapi/v1/circle/rooms/{id}";

    @Override
    public void register(Backend b) {
        b.post(P + "/chats/messages", ex -> send(b, ex, "TEXT"));
        b.post(P + "/chats/image", ex -> send(b, ex, "IMAGE"));
        b.post(P + "/chats/{chatId}/messages/{messageId}/delete", ex -> {
            JsonObject room = room(b, ex);
            if (room == null) return;
            long id = Long.parseLong(ex.params.get("messageId"));
            if (!ChatServer.removeMessage(channelOf(room), id)) {
                ex.error(404, "no message " + id);
                return;
            }
            ex.json(200, new JsonObject());
        });
        b.post(P + "/report", ex -> {
            JsonObject room = room(b, ex);
            if (room == null) return;
            JsonObject body = ex.body();
            JsonObject report = new JsonObject();
            report.addProperty("roomId", Data.text(room, "id"));
            report.addProperty("reporterId", requester(ex));
            report.addProperty("userId", Data.text(body, "userId"));
            report.addProperty("messageId", Data.text(body, "messageId"));
            Data.array(b.data(), "chatReports").add(report);
            ex.json(200, report);
        });
        b.get(P + "/moderate/users/{userId}", ex -> {
            JsonObject room = room(b, ex);
            if (room == null) return;
            String user = ex.params.get("userId");
            JsonObject out = new JsonObject();
            out.addProperty("muted", latest(b, room, user, "MUTE", "UNMUTE"));
            out.addProperty("banned", latest(b, room, user, "BAN", "UNBAN"));
            ex.json(200, out);
        });
        b.get("/svc/sticker/api/v1/stickers", ex -> {
            String user = requester(ex);
            JsonArray items = new JsonArray();
            for (JsonElement e : Data.array(b.data(), "stickers")) {
                JsonObject sticker = e.getAsJsonObject().deepCopy();
                if (!available(b, sticker, user)) continue;
                sticker.remove("owners");
                items.add(sticker);
            }
            JsonObject out = new JsonObject();
            out.add("items", items);
            out.add("hiddenItems", new JsonArray());
            out.addProperty("showStore", true);
            ex.json(200, out);
        });
        b.get("/svc/sticker/mapi/v1/stickers/{stickerItemId}/available", ex -> {
            JsonObject sticker = setOf(b, ex.params.get("stickerItemId"));
            if (sticker == null || !available(b, sticker, requester(ex))) {
                ex.error(403, "sticker not available");
                return;
            }
            ex.text(200, "application/json", "true");
        });
        for (String kind : new String[] {"images", "presigned-url"}) {
            Backend.Handler register = ex -> upload(b, ex);
            b.get("/svc/space/api/v1/" + kind, register);
            b.post("/svc/space/api/v1/" + kind, register);
            b.get("/svc/space/api/v1/" + kind + "/status", ex -> {
                JsonObject file = file(b, ex.query("url"));
                JsonObject out = new JsonObject();
                out.addProperty("exists", file != null && file.has("receivedLength"));
                ex.json(200, out);
            });
        }
    }

    private static void send(Backend b, Backend.Exchange ex, String defaultType) throws IOException {
        JsonObject room = room(b, ex);
        if (room == null) return;
        String user = requester(ex);
        if (latest(b, room, user, "MUTE", "UNMUTE") || latest(b, room, user, "BAN", "UNBAN")) {
            ex.error(403, "muted in this room");
            return;
        }
        JsonObject body = ex.body();
        String text = Data.text(body, "message");
        if (text == null || text.isEmpty()) {
            ex.error(400, "empty message");
            return;
        }
        String customType = body.has("customType") ? Data.text(body, "customType") : defaultType;
        long parentId = 0;
        JsonObject parent = body.has("parent") && body.get("parent").isJsonObject() ? body.getAsJsonObject("parent") : null;
        if (parent != null && parent.has("messageId")) parentId = Long.parseLong(parent.get("messageId").getAsString());
        JsonObject sender = Data.byField(b.data(), "users", "id", user);
        String nickname = sender == null ? user : Data.text(sender, "nickname");
        String senderType = user.equals(Data.text(room, "creatorId")) ? "STAR" : "NORMAL";
        BaseMessage message = ChatServer.deliverMessage(channelOf(room), user, nickname, text, customType,
                Data.text(body, "uuid"), senderType, parentId);
        JsonObject out = new JsonObject();
        out.addProperty("messageId", String.valueOf(message.getMessageId()));
        out.addProperty("message", text);
        if (parent != null) {
            JsonObject p = new JsonObject();
            p.addProperty("messageId", String.valueOf(parentId));
            out.add("parent", p);
        }
        ex.json(200, out);
    }

    /**
     * Signs the user up with the chat service for the room, as the server does on handing out its
     * chat session: the room's creator is the channel's STAR member, its circle's moderators MONITOR
     * members, everyone else a NORMAL one.
     */
    static void member(Backend b, JsonObject room, String user) {
        JsonObject known = Data.byField(b.data(), "users", "id", user);
        ChatServer.member(channelOf(room), user, known == null ? user : Data.text(known, "nickname"),
                user.equals(Data.text(room, "creatorId")) ? "STAR" : CircleRoutes.moderator(b, room, user) ? "MONITOR" : "NORMAL");
    }

    /** Registers a file to upload and answers where to PUT it and where it will be served. */
    private static void upload(Backend b, Backend.Exchange ex) throws IOException {
        JsonObject body = ex.body();
        String fileName = ex.query("fileName") != null ? ex.query("fileName") : Data.text(body, "fileName");
        if (fileName == null || fileName.isEmpty()) {
            ex.error(400, "fileName is required");
            return;
        }
        String key = UUID.randomUUID().toString().substring(0, 8) + "-" + fileName;
        JsonObject file = new JsonObject();
        file.addProperty("key", key);
        file.addProperty("url", ex.backend.baseUrl() + "uploads/" + key);
        file.addProperty("cdnUrl", ex.backend.baseUrl() + "cdn/" + key);
        for (String f : new String[] {"contentType", "contentLength", "contentMd5", "imageType"}) {
            String v = ex.query(f) != null ? ex.query(f) : Data.text(body, f);
            if (v != null) file.addProperty(f, v);
        }
        Data.array(b.data(), "chatUploads").add(file);
        JsonObject out = file.deepCopy();
        out.remove("key");
        if (!out.has("contentLength")) out.addProperty("contentLength", 0);
        ex.json(200, out);
    }

    /** The registered upload a status query names (by its url, served url or file name). */
    private static JsonObject file(Backend b, String url) {
        if (url == null) return null;
        for (JsonElement e : Data.array(b.data(), "chatUploads")) {
            JsonObject f = e.getAsJsonObject();
            if (url.equals(Data.text(f, "url")) || url.equals(Data.text(f, "cdnUrl")) || Data.text(f, "key").endsWith("-" + url)) return f;
        }
        return null;
    }

    /** The sticker set holding this sticker item. */
    private static JsonObject setOf(Backend b, String itemId) {
        for (JsonElement e : Data.array(b.data(), "stickers"))
            for (JsonElement i : e.getAsJsonObject().getAsJsonArray("items"))
                if (itemId.equals(Data.text(i.getAsJsonObject(), "stickerItemId"))) return e.getAsJsonObject();
        return null;
    }

    private static boolean available(Backend b, JsonObject sticker, String user) {
        if ("FREE".equals(Data.text(sticker, "servicePlans"))) return true;
        JsonArray owners = sticker.has("owners") ? sticker.getAsJsonArray("owners") : new JsonArray();
        for (JsonElement o : owners) if (user.equals(o.getAsString())) return true;
        return false;
    }

    /** Whether the user's latest on/off moderation of this kind in the room is the "on" one. */
    private static boolean latest(Backend b, JsonObject room, String user, String on, String off) {
        boolean state = false;
        for (JsonElement e : Data.array(b.data(), "circleModerations")) {
            JsonObject m = e.getAsJsonObject();
            if (!Data.text(room, "id").equals(Data.text(m, "roomId")) || !user.equals(Data.text(m, "userId"))) continue;
            if (on.equals(Data.text(m, "type"))) state = true;
            else if (off.equals(Data.text(m, "type"))) state = false;
        }
        return state;
    }

    /** The room's open channel in the chat replacement (as the room's chat data names it). */
    static String channelOf(JsonObject room) {
        return "channel-" + Data.text(room, "id");
    }

    private static String requester(Backend.Exchange ex) {
        return CircleRoutes.requester(ex);
    }

    /** The room of the path's id, or of its chat's id ("chat-" + its id, as the room's info names it: the moderation sheet asks by that). */
    private static JsonObject room(Backend b, Backend.Exchange ex) throws IOException {
        String id = ex.params.get("id");
        JsonObject room = Data.byField(b.data(), "circleRooms", "id", id.startsWith("chat-") ? id.substring(5) : id);
        if (room == null) ex.error(404, "no room " + ex.params.get("id"));
        return room;
    }
}
