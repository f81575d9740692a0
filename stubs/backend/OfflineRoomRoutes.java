/*
 * Serves a circle's offline room from the shared Gson data: room routes first resolve the room by
 * the circleId in the path and answer 404 themselves when it is missing, so handlers just return
 * on null. Message lists come from offlineRoomMessages, filtered by visible (top-level messages,
 * hidden ones dropped unless the role is hosts) or by thread (replies to one parent), and sorted
 * by numeric id. They are then sliced by page, which serves deep copies newest first with
 * originMessageId. When a language is asked and the data holds translations, translated swaps the
 * page's items for copies carrying translatedMessage. A send numbers its message one above the
 * largest stored id and appends it, so later pages and polls include it; every stored id must
 * parse as a long. Uploads share one stored name: presigned-url returns uploads/ and cdn/ URLs for
 * it, the PUT records the name in uploads and the Base64 bytes under uploadedFiles, and the cdn,
 * status and videos routes read those back.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Private-message ("offline") rooms of a circle: the room's state (theme, nickname, subscription
 * days), its messages paged around a pivot (newest first), polling, sending (stored, so the next
 * page or poll returns it), hiding, translating, muting, nickname and theme, translate locales,
 * media lists and downloads, threads, the room's history (the star's pops, offlineRoomCircleItems,
 * newest first). Media files go up through
 * presigned URLs served here (their bytes then under cdn/{name}), and a video's status is read back under videos/{path}.
 * Data: offlineRooms (one per circle), offlineRoomMessages (ids ascend with time),
 * translateLocales, translations (messageId -> languageCode -> text).
 */
final class OfflineRoomRoutes implements Backend.RouteTable {
    static final String ROOMS = "/svc/live-streaming/mapi/v1/circles/{circleId}";
    static final int DEFAULT_PAGE = 20;

    @Override
    public void register(Backend b) {
        b.get(ROOMS + "/offline-rooms", ex -> {
            JsonObject room = room(ex);
            if (room != null) ex.json(200, state(room));
        });
        b.get(ROOMS + "/offline-rooms/{role}/messages", ex -> {
            if (room(ex) == null) return;
            List<JsonObject> all = visible(b, ex.params.get("circleId"), ex.params.get("role"));
            ex.json(200, translated(b, page(all, ex.query("pivotId"), ex.query("sortDirection"), "true".equals(ex.query("pivotCenter")), size(ex)), ex.query("translateLanguageCode")));
        });
        b.get(ROOMS + "/offline-rooms/{role}/messages/polling", ex -> {
            JsonObject room = room(ex);
            if (room == null) return;
            JsonObject out = polling(room, visible(b, ex.params.get("circleId"), "hosts"), visible(b, ex.params.get("circleId"), ex.params.get("role")), size(ex));
            translated(b, out.getAsJsonObject("polledMessages"), ex.query("translateLanguageCode"));
            ex.json(200, out);
        });
        b.post(ROOMS + "/offline-room-messages", ex -> {
            JsonObject room = room(ex);
            if (room == null) return;
            JsonObject body = ex.body();
            String type = Data.text(body, "type");
            if (type.isEmpty()) {
                ex.error(400, "type is required");
                return;
            }
            JsonObject message = newMessage(b, ex, room, type, body);
            if (message == null) return;
            Data.array(b.data(), "offlineRoomMessages").add(message);
            ex.json(200, message);
        });
        b.put(ROOMS + "/offline-rooms/messages/{messageId}/hidden", ex -> {
            JsonObject message = message(ex);
            if (message == null) return;
            message.addProperty("hidden", true);
            ex.json(200, "");
        });
        b.put(ROOMS + "/offline-rooms/messages/{messageId}/translate", ex -> {
            JsonObject message = message(ex);
            if (message == null) return;
            String language = Data.text(ex.body(), "languageCode");
            JsonObject texts = b.data().has("translations") ? b.data().getAsJsonObject("translations").getAsJsonObject(Data.text(message, "id")) : null;
            if (texts == null || !texts.has(language)) {
                ex.error(404, "no translation into " + language);
                return;
            }
            JsonObject out = new JsonObject();
            out.add("messageId", message.get("id"));
            out.addProperty("originLanguageCode", Data.text(message, "languageCode"));
            out.addProperty("translatedLanguageCode", language);
            out.add("translatedMessage", texts.get(language));
            ex.json(200, out);
        });
        b.get(ROOMS + "/offline-rooms/supported-translate-locales", ex -> {
            if (room(ex) != null) ex.json(200, Data.array(b.data(), "translateLocales"));
        });
        b.post(ROOMS + "/offline-rooms/users/{userId}/mute", ex -> {
            JsonObject room = room(ex);
            if (room == null) return;
            Data.array(room, "mutedUsers").add(ex.params.get("userId"));
            ex.json(200, "");
        });
        b.post(ROOMS + "/offline-rooms/nickname", ex -> {
            JsonObject room = room(ex);
            if (room == null) return;
            JsonObject body = ex.body();
            boolean enable = "true".equals(Data.text(body, "enable"));
            String nickname = Data.text(body, "nickname");
            if (enable && nickname.trim().isEmpty()) {
                ex.error(400, "nickname is required");
                return;
            }
            room.addProperty("nicknameEnabled", enable);
            if (enable) room.addProperty("nickname", nickname);
            JsonObject out = new JsonObject();
            out.addProperty("nicknameEnabled", enable);
            out.add("nickname", room.get("nickname"));
            ex.json(200, out);
        });
        b.put(ROOMS + "/offline-rooms/theme", ex -> {
            JsonObject room = room(ex);
            if (room == null) return;
            JsonElement theme = ex.body().get("backgroundTheme");
            if (theme == null || !theme.isJsonObject() || Data.text(theme.getAsJsonObject(), "type").isEmpty()) {
                ex.error(400, "backgroundTheme.type is required");
                return;
            }
            JsonObject saved = theme.getAsJsonObject().deepCopy();
            if (saved.has("textInversionEnable")) saved.add("textInversionEnabled", saved.remove("textInversionEnable"));
            room.add("backgroundTheme", saved);
            ex.json(200, "");
        });
        b.get(ROOMS + "/offline-room-messages/media-messages/downloads", ex -> {
            if (room(ex) == null) return;
            JsonArray out = new JsonArray();
            for (String id : ex.queryAll("offlineRoomMessageIds")) {
                JsonObject message = Data.byField(b.data(), "offlineRoomMessages", "id", id);
                if (message == null) continue;
                JsonObject download = new JsonObject();
                download.addProperty("offlineRoomMessageId", id);
                download.addProperty("downloadUrl", mediaUrl(message));
                out.add(download);
            }
            ex.json(200, out);
        });
        Backend.Handler media = ex -> {
            if (room(ex) == null) return;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : visible(b, ex.params.get("circleId"), "hosts")) {
                if (!mediaUrl(m).isEmpty() && !m.get("hidden").getAsBoolean()) list.add(m);
            }
            ex.json(200, page(list, ex.query("pivotId"), ex.query("sortDirection"), "true".equals(ex.query("pivotCenter")), size(ex)));
        };
        b.get(ROOMS + "/offline-room-messages/hosts/media-messages", media);
        b.get(ROOMS + "/offline-room-inbox-messages/media-messages", media);
        b.get(ROOMS + "/offline-rooms/hosts/messages/{messageId}", ex -> {
            if (message(ex) == null) return;
            ex.json(200, page(thread(b, ex.params.get("messageId")), ex.query("pivotId"), ex.query("sortDirection"), false, size(ex)));
        });
        b.get(ROOMS + "/offline-rooms/hosts/messages/{messageId}/polling", ex -> {
            JsonObject room = room(ex);
            if (room == null || message(ex) == null) return;
            List<JsonObject> thread = thread(b, ex.params.get("messageId"));
            ex.json(200, polling(room, thread, thread, size(ex)));
        });
        b.get(ROOMS + "/offline-rooms/rooms/{messageId}/{role}/messages", ex -> {
            JsonObject message = message(ex);
            if (message != null) ex.json(200, message);
        });
        // The room's history: the star's pops (circle items), newest first, paged by an item id.
        b.get(ROOMS + "/offline-rooms/{role}/messages/{messageId}/circle-items", ex -> {
            if (room(ex) == null) return;
            List<JsonObject> items = circleItems(b, ex.params.get("circleId"));
            String pivot = ex.query("pivotId");
            int start = 0;
            if (pivot != null && !pivot.isEmpty()) {
                for (int i = 0; i < items.size(); i++) {
                    if (pivot.equals(Data.text(items.get(i), "id"))) start = i + 1;
                }
            }
            int pageSize = ex.query("pageSize") == null ? DEFAULT_PAGE : Integer.parseInt(ex.query("pageSize"));
            int end = Math.min(items.size(), start + pageSize);
            JsonArray page = new JsonArray();
            for (JsonObject item : items.subList(start, end)) page.add(item);
            JsonObject out = new JsonObject();
            out.addProperty("size", pageSize);
            out.addProperty("number", pageSize == 0 ? 0 : start / pageSize);
            out.addProperty("numberOfElements", page.size());
            out.addProperty("isFirst", start == 0);
            out.addProperty("isLast", end >= items.size());
            out.add("items", page);
            if (end < items.size() && end > 0) out.addProperty("nextId", Data.text(items.get(end - 1), "id"));
            else out.add("nextId", null);
            ex.json(200, out);
        });
        b.get(ROOMS + "/offline-rooms/{role}/messages/{messageId}/circle-items/{itemId}", ex -> {
            if (room(ex) == null) return;
            for (JsonObject item : circleItems(b, ex.params.get("circleId"))) {
                if (ex.params.get("itemId").equals(Data.text(item, "id"))) {
                    JsonObject out = item.deepCopy();
                    JsonObject video = out.get("video") != null && out.get("video").isJsonObject() ? out.getAsJsonObject("video") : null;
                    if (video != null) video.addProperty("dashPath", b.baseUrl() + "vod/" + Data.text(video, "id") + "/manifest.mpd");
                    ex.json(200, out);
                    return;
                }
            }
            ex.error(404, "no circle item " + ex.params.get("itemId"));
        });
        b.get("/svc/space/api/v1/presigned-url", ex -> {
            String name = ex.query("fileName");
            if (name == null || name.isEmpty()) {
                ex.error(400, "fileName is required");
                return;
            }
            String stored = java.util.UUID.randomUUID() + "-" + name;
            JsonObject out = new JsonObject();
            out.addProperty("url", b.baseUrl() + "uploads/" + stored);
            out.addProperty("cdnUrl", b.baseUrl() + "cdn/" + stored);
            out.addProperty("contentLength", Long.parseLong(ex.query("contentLength") == null ? "0" : ex.query("contentLength")));
            out.addProperty("contentMd5", Data.text(queryObject(ex), "contentMd5"));
            out.addProperty("contentType", Data.text(queryObject(ex), "contentType"));
            ex.json(200, out);
        });
        b.put("/uploads/{name}", ex -> {
            Data.array(b.data(), "uploads").add(ex.params.get("name"));
            // This route also takes the chat table's uploads (images): mark those received too.
            JsonObject chatUpload = Data.byField(b.data(), "chatUploads", "key", ex.params.get("name"));
            if (chatUpload != null) chatUpload.addProperty("receivedLength", ex.request.bytes.length);
            JsonObject file = new JsonObject(); // kept for the file's cdn url
            file.addProperty("contentType", ex.header("Content-Type"));
            file.addProperty("bytes", java.util.Base64.getEncoder().encodeToString(ex.request.bytes));
            data(b, "uploadedFiles").add(ex.params.get("name"), file);
            ex.json(200, "");
        });
        b.get("/cdn/{name}", ex -> {
            JsonObject file = data(b, "uploadedFiles").getAsJsonObject(ex.params.get("name"));
            if (file == null) ex.error(404, "no uploaded file " + ex.params.get("name"));
            else ex.bytes(200, Data.text(file, "contentType"), java.util.Base64.getDecoder().decode(Data.text(file, "bytes")));
        });
        b.get("/svc/space/api/v1/presigned-url/status", ex -> {
            String url = ex.query("url");
            String name = url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
            JsonObject out = new JsonObject();
            out.addProperty("exists", Data.array(b.data(), "uploads").contains(new com.google.gson.JsonPrimitive(name)));
            ex.json(200, out);
        });
        b.get("/svc/live-streaming/mapi/v1/videos/{path}", ex -> {
            String name = ex.params.get("path");
            JsonObject out = new JsonObject();
            out.addProperty("id", name);
            out.addProperty("status", Data.array(b.data(), "uploads").contains(new com.google.gson.JsonPrimitive(name)) ? "COMPLETE" : "ERROR");
            ex.json(200, out);
        });
    }

    private static JsonObject data(Backend b, String key) {
        if (!b.data().has(key)) b.data().add(key, new JsonObject());
        return b.data().getAsJsonObject(key);
    }

    /** The circle's history items (offlineRoomCircleItems), newest first. */
    private static List<JsonObject> circleItems(Backend b, String circleId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Data.array(b.data(), "offlineRoomCircleItems")) {
            JsonObject item = e.getAsJsonObject();
            if (circleId.equals(Data.text(item, "circleId"))) out.add(item);
        }
        out.sort((x, y) -> Data.text(y, "createdAt").compareTo(Data.text(x, "createdAt")));
        return out;
    }

    /** The circle's room, or null after answering 404. */
    private static JsonObject room(Backend.Exchange ex) throws IOException {
        JsonObject room = Data.byField(ex.backend.data(), "offlineRooms", "circleId", ex.params.get("circleId"));
        if (room == null) ex.error(404, "no offline room in circle " + ex.params.get("circleId"));
        return room;
    }

    /** The room's message named in the path, or null after answering 404. */
    private static JsonObject message(Backend.Exchange ex) throws IOException {
        JsonObject message = Data.byField(ex.backend.data(), "offlineRoomMessages", "id", ex.params.get("messageId"));
        if (message == null || !ex.params.get("circleId").equals(Data.text(message, "circleId"))) {
            ex.error(404, "no message " + ex.params.get("messageId"));
            return null;
        }
        return message;
    }

    private static JsonObject queryObject(Backend.Exchange ex) {
        JsonObject o = new JsonObject();
        ex.request.query.forEach(o::addProperty);
        return o;
    }

    private static int size(Backend.Exchange ex) {
        String size = ex.query("pageSize");
        return size == null || size.isEmpty() ? DEFAULT_PAGE : Integer.parseInt(size);
    }

    /** The room's own messages (no thread replies), oldest first; participants do not see hidden ones. */
    private static List<JsonObject> visible(Backend b, String circleId, String role) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Data.array(b.data(), "offlineRoomMessages")) {
            JsonObject m = e.getAsJsonObject();
            if (!circleId.equals(Data.text(m, "circleId")) || m.has("parentMessageId")) continue;
            if (!"hosts".equals(role) && m.has("hidden") && m.get("hidden").getAsBoolean()) continue;
            out.add(m);
        }
        out.sort((x, y) -> Long.compare(id(x), id(y)));
        return out;
    }

    private static List<JsonObject> thread(Backend b, String parentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Data.array(b.data(), "offlineRoomMessages")) {
            JsonObject m = e.getAsJsonObject();
            if (parentId.equals(Data.text(m, "parentMessageId"))) out.add(m);
        }
        out.sort((x, y) -> Long.compare(id(x), id(y)));
        return out;
    }

    /** A page's messages carry their translation into the asked language where the data holds one (copies; stored messages stay as sent). */
    private static JsonObject translated(Backend b, JsonObject page, String language) {
        JsonObject all = b.data().getAsJsonObject("translations");
        if (language == null || all == null) return page;
        JsonArray items = new JsonArray();
        for (JsonElement e : page.getAsJsonArray("items")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject texts = all.getAsJsonObject(Data.text(m, "id"));
            if (texts != null && texts.has(language)) {
                m = m.deepCopy();
                m.add("translatedMessage", texts.get(language));
            }
            items.add(m);
        }
        page.add("items", items);
        return page;
    }

    private static long id(JsonObject m) {
        return Long.parseLong(Data.text(m, "id"));
    }

    /**
     * One page, newest first. DESC (the default) takes the messages older than the pivot, or the
     * newest ones without a pivot; ASC the ones newer than it; pivotCenter the ones on both sides
     * of it, the pivot included. nextId is the cursor of the next older page.
     */
    static JsonObject page(List<JsonObject> oldestFirst, String pivotId, String direction, boolean center, int size) {
        long pivot = pivotId == null || pivotId.isEmpty() ? Long.MAX_VALUE : Long.parseLong(pivotId);
        List<JsonObject> picked = new ArrayList<>();
        boolean more;
        if (center) {
            int at = 0;
            while (at < oldestFirst.size() && id(oldestFirst.get(at)) < pivot) at++;
            int from = Math.max(0, at - size / 2);
            int to = Math.min(oldestFirst.size(), from + size);
            picked.addAll(oldestFirst.subList(from, to));
            more = from > 0;
        } else if ("ASC".equals(direction)) {
            for (JsonObject m : oldestFirst) {
                if (id(m) > pivot && picked.size() < size) picked.add(m);
            }
            more = false;
        } else {
            List<JsonObject> older = new ArrayList<>();
            for (JsonObject m : oldestFirst) if (id(m) < pivot) older.add(m);
            picked.addAll(older.subList(Math.max(0, older.size() - size), older.size()));
            more = older.size() > size;
        }
        JsonArray items = new JsonArray();
        for (int i = picked.size() - 1; i >= 0; i--) {
            JsonObject m = picked.get(i).deepCopy(); // each served copy names the room's message it stands for
            m.addProperty("originMessageId", Data.text(m, "id"));
            items.add(m);
        }
        int withoutHidden = 0;
        for (JsonObject m : oldestFirst) if (!m.has("hidden") || !m.get("hidden").getAsBoolean()) withoutHidden++;
        JsonObject out = new JsonObject();
        out.addProperty("size", size);
        out.addProperty("number", 0);
        out.addProperty("numberOfElements", items.size());
        out.addProperty("isFirst", pivotId == null || pivotId.isEmpty());
        out.addProperty("isLast", !more);
        out.add("items", items);
        out.addProperty("nextId", more && !picked.isEmpty() ? Data.text(picked.get(0), "id") : null);
        out.add("previousId", null);
        out.addProperty("numberOfTotalMessagesWithoutHidden", withoutHidden);
        return out;
    }

    private static JsonObject polling(JsonObject room, List<JsonObject> all, List<JsonObject> shown, int size) {
        JsonObject live = new JsonObject();
        live.addProperty("liveStatus", room.has("liveStatus") ? Data.text(room, "liveStatus") : "ENDED");
        live.add("liveRoomId", room.get("liveRoomId"));
        JsonObject out = new JsonObject();
        out.add("circleLive", live);
        out.addProperty("numberOfTotalMessages", all.size());
        JsonObject page = page(shown, null, "DESC", false, size);
        out.add("polledMessages", page);
        out.add("numberOfTotalMessagesWithoutHidden", page.get("numberOfTotalMessagesWithoutHidden"));
        return out;
    }

    /** The room's state, with its subscription counted up to now (UTC times with milliseconds, as the app parses them). */
    private static JsonObject state(JsonObject room) {
        JsonObject theme = new JsonObject();
        theme.addProperty("followHostBackgroundSettingEnabled", !room.has("backgroundTheme") || room.get("backgroundTheme").isJsonNull());
        theme.add("backgroundTheme", room.get("backgroundTheme"));
        JsonObject days = null;
        if (room.has("subscriptionStartedAt")) {
            days = new JsonObject();
            days.addProperty("now", java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(java.time.ZoneOffset.UTC).format(java.time.Instant.now()));
            days.add("startedAt", room.get("subscriptionStartedAt"));
        }
        JsonObject out = new JsonObject();
        out.add("offlineRoomUserNickname", room.get("nickname"));
        out.addProperty("offlineRoomUserNicknameEnabled", room.has("nicknameEnabled") && room.get("nicknameEnabled").getAsBoolean());
        out.add("offlineRoomUserTheme", theme);
        out.add("offlineRoomStarMsgSendConfirmEnabled", room.get("starMsgSendConfirmEnabled"));
        out.add("offlineRoomSubscriptionDays", days);
        out.add("offlineRoomSubscriptionDaysTiers", room.get("tiers"));
        out.add("isSubscribing", room.get("isSubscribing"));
        out.add("offlineRoomHostAbsenceStatus", room.get("hostAbsenceStatus"));
        return out;
    }

    /** The message a send creates, or null after answering 400; ids follow the largest one stored. */
    private static JsonObject newMessage(Backend b, Backend.Exchange ex, JsonObject room, String type, JsonObject body) throws IOException {
        long next = 1;
        for (JsonElement e : Data.array(b.data(), "offlineRoomMessages")) next = Math.max(next, id(e.getAsJsonObject()) + 1);
        String id = String.valueOf(next);
        String user = CircleRoutes.requester(ex);
        JsonObject sender = Data.byField(b.data(), "users", "id", user);
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.add("circleId", room.get("circleId"));
        m.addProperty("type", type);
        m.addProperty("hidden", false);
        m.add("user", sender == null ? room.get("creator") : sender);
        m.addProperty("writtenAt", Data.now());
        m.add("message", body.get("message"));
        m.addProperty("threadCount", 0);
        if (body.has("parentMessageId")) m.add("parentMessageId", body.get("parentMessageId"));
        switch (type) {
            case "PRIVATE_MESSAGE_TEXT":
                if (Data.text(body, "message").trim().isEmpty()) return reject(ex, "message is required");
                m.addProperty("customType", "TEXT");
                break;
            case "PRIVATE_MESSAGE_EMOTICON":
            case "PRIVATE_MESSAGE_TEXT_EMOTICON":
                JsonObject sticker = stickerItem(b, Data.text(body, "stickerItemId"));
                if (sticker == null) return reject(ex, "unknown stickerItemId");
                m.addProperty("customType", "EMOTICON");
                m.add("emoticonPath", sticker);
                break;
            case "PRIVATE_MESSAGE_IMAGE":
                if (!body.has("image")) return reject(ex, "image is required");
                m.addProperty("customType", "IMAGE");
                m.add("image", body.get("image"));
                break;
            case "PRIVATE_MESSAGE_AUDIO":
            case "PRIVATE_MESSAGE_VIDEO":
                String path = Data.text(body, "PRIVATE_MESSAGE_AUDIO".equals(type) ? "audioPath" : "videoPath");
                if (path.isEmpty()) return reject(ex, "media path is required");
                JsonObject media = new JsonObject();
                media.addProperty("id", id);
                media.add("preset", body.get("videoPreset"));
                media.addProperty("status", "COMPLETE");
                media.addProperty("path", path);
                m.addProperty("customType", type);
                m.add("PRIVATE_MESSAGE_AUDIO".equals(type) ? "audio" : "video", media);
                break;
            default:
                return reject(ex, "unknown type " + type);
        }
        return m;
    }

    private static JsonObject reject(Backend.Exchange ex, String why) throws IOException {
        ex.error(400, why);
        return null;
    }

    /** A sticker item as a message shows it: id, its set, still and animated image. */
    private static JsonObject stickerItem(Backend b, String itemId) {
        for (JsonElement set : Data.array(b.data(), "stickers")) {
            for (JsonElement e : set.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                if (!itemId.equals(Data.text(item, "stickerItemId"))) continue;
                JsonObject out = new JsonObject();
                out.addProperty("id", itemId);
                out.add("tabId", set.getAsJsonObject().get("stickerId"));
                out.add("img", item.get("imagePath"));
                out.add("webp", item.get("aniImagePath"));
                return out;
            }
        }
        return null;
    }

    private static String mediaUrl(JsonObject m) {
        for (String f : new String[]{"audio", "video"}) {
            if (m.has(f) && m.get(f).isJsonObject()) return Data.text(m.getAsJsonObject(f), "path");
        }
        return m.has("image") && m.get("image").isJsonObject() ? Data.text(m.getAsJsonObject("image"), "path") : "";
    }
}
