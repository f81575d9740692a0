package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Live video of a room (IVS) and past rooms' videos, under /svc/live-streaming/mapi/v1: the host
 * going live (live/start: the room goes on air, the answer carries the ingest endpoint and stream
 * key), the host's muted tracks (live/mute), a viewer's reception (playback URL, token, muted
 * tracks), one history item with its video (and its DRM token when drmType is asked), and the
 * video's DASH manifest at /vod/{videoId}/manifest.mpd. Rooms are the data's circleRooms; history
 * videos are vodItems.
 */
final class LiveRoutes implements Backend.RouteTable {
    private static final String P = "/svc/live-streaming/mapi/v1";

    @Override
    public void register(Backend b) {
        // The live SDK's calls server: sign-in with the chat session token the room's data handed out.
        b.post("/users/{id}/login/v1", ex -> {
            String user = ex.params.get("id");
            JsonObject body = ex.body();
            if (!body.has("access_token") || !("session-" + user).equals(body.get("access_token").getAsString())) {
                JsonObject err = new JsonObject();
                err.addProperty("error", true);
                err.addProperty("code", 400302);
                err.addProperty("message", "invalid access token");
                ex.json(401, err);
                return;
            }
            JsonObject out = new JsonObject();
            out.addProperty("sbcall_session_token", "sbcall-" + user + "-" + java.util.UUID.randomUUID());
            LiveEventRoutes.SESSIONS.put(out.get("sbcall_session_token").getAsString(), user);
            out.addProperty("stats_interval", 0);
            ex.json(200, out);
        });
        // The broadcast ingest (stand-in handshake of the IVS stand-in): a stream key opens only its own endpoint.
        b.post("/ingest/app/{event}", ex -> {
            if (("key-" + ex.params.get("event")).equals(ex.header("Stream-Key"))) ex.json(200, new JsonObject());
            else ex.error(403, "stream key not valid for this endpoint");
        });
        b.post(P + "/circle/rooms/{id}/live/start", ex -> {
            JsonObject room = room(b, ex);
            if (room == null) return;
            room.addProperty("mode", "LIVE");
            room.addProperty("liveStatus", "ON_AIR");
            RoomDocuments.sync(room);
            JsonObject out = new JsonObject();
            out.add("id", room.get("id"));
            out.add("mode", room.get("mode"));
            JsonArray lives = new JsonArray();
            lives.add(live(room));
            out.add("lives", lives);
            ex.json(200, out);
        });
        b.post(P + "/circle/rooms/{id}/live/mute", ex -> {
            JsonObject room = room(b, ex);
            if (room == null) return;
            String mute = Data.text(ex.body(), "mute");
            JsonArray list = new JsonArray();
            for (String track : mute.split(",")) if (!track.trim().isEmpty()) list.add(track.trim());
            room.add("mute", list);
            RoomDocuments.sync(room);
            ex.json(200, new JsonObject());
        });
        b.get(P + "/circle/rooms/{id}/live/reception", ex -> {
            JsonObject room = room(b, ex);
            if (room == null) return;
            JsonObject out = new JsonObject();
            out.addProperty("id", "live-" + Data.text(room, "id"));
            out.addProperty("roomId", Data.text(room, "id"));
            out.addProperty("status", "ON_AIR".equals(Data.text(room, "liveStatus")) ? "ON_AIR" : "READY");
            out.addProperty("platformType", "IVS");
            playback(b, out, room);
            out.add("mute", room.has("mute") ? room.get("mute") : new JsonArray());
            ex.json(200, out);
        });
        b.get(P + "/circles/{id}/circle-items/{itemId}", ex -> {
            JsonObject item = Data.byField(b.data(), "vodItems", "id", ex.params.get("itemId"));
            if (item == null || !ex.params.get("id").equals(Data.text(item, "circleId"))) {
                ex.error(404, "no item " + ex.params.get("itemId"));
                return;
            }
            JsonObject out = item.deepCopy();
            JsonObject video = out.getAsJsonObject("video");
            if (video != null) {
                video.addProperty("dashPath", b.baseUrl() + "vod/" + Data.text(video, "id") + "/manifest.mpd");
                if (ex.query("drmType") == null) video.add("drmToken", null);
            }
            ex.json(200, out);
        });
        b.get("/vod/{videoId}/manifest.mpd", ex -> {
            String id = ex.params.get("videoId");
            for (String list : new String[]{"vodItems", "offlineRoomCircleItems"}) for (JsonElement e : Data.array(b.data(), list)) {
                JsonElement v = e.getAsJsonObject().get("video");
                JsonObject video = v != null && v.isJsonObject() ? v.getAsJsonObject() : null;
                if (video != null && id.equals(Data.text(video, "id"))) {
                    ex.text(200, "application/dash+xml", manifest(video.get("duration").getAsInt() / 1000)); // the data's duration is in ms
                    return;
                }
            }
            ex.error(404, "no video " + id);
        });
    }

    /** The host's live entry: where to send the stream (transmissionUrl) and its key (token). */
    private static JsonObject live(JsonObject room) {
        JsonObject live = new JsonObject();
        String id = Data.text(room, "id");
        live.addProperty("id", "live-" + id);
        live.addProperty("liveEventId", "live-" + id);
        live.addProperty("platformType", "IVS");
        live.addProperty("host", true);
        live.addProperty("status", "ON_AIR");
        ingest(live, room);
        live.addProperty("userId", Data.text(room, "creatorId"));
        live.addProperty("screenOrientationType", Data.text(room, "orientation"));
        return live;
    }

    /** What an IVS viewer plays: the playback URL and the viewer's token. */
    static void playback(Backend b, JsonObject live, JsonObject room) {
        live.addProperty("token", "playback-" + Data.text(room, "id"));
        live.addProperty("playbackUrl", b.baseUrl() + "ivs/" + Data.text(room, "id") + "/playlist.m3u8");
    }

    /** Where an IVS host sends its stream (transmissionUrl, without scheme) and the stream key (token). */
    static void ingest(JsonObject live, JsonObject room) {
        live.addProperty("transmissionUrl", endpoint(Data.text(room, "id")));
        live.addProperty("token", "key-" + Data.text(room, "id"));
    }

    /** The ingest endpoint (without scheme) of a stream: this backend's /ingest/app/{event}. */
    static String endpoint(String event) {
        return Backend.shared().baseUrl().replaceFirst("^http://", "") + "ingest/app/" + event;
    }

    /** A one-period DASH manifest of one video representation of the given length (seconds). */
    private static String manifest(int seconds) {
        return "<?xml version=\"1.0\"?>\n"
                + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" mediaPresentationDuration=\"PT" + seconds + "S\""
                + " minBufferTime=\"PT2S\" profiles=\"urn:mpeg:dash:profile:isoff-on-demand:2011\">\n"
                + " <Period><AdaptationSet mimeType=\"video/mp4\" contentType=\"video\">\n"
                + "  <Representation id=\"v0\" codecs=\"avc1.42c01e\" width=\"640\" height=\"360\" bandwidth=\"500000\">\n"
                + "   <BaseURL>video.mp4</BaseURL><SegmentBase indexRange=\"0-0\"/>\n"
                + "  </Representation></AdaptationSet></Period>\n</MPD>\n";
    }

    private static JsonObject room(Backend b, Backend.Exchange ex) throws IOException {
        JsonObject room = Data.byField(b.data(), "circleRooms", "id", ex.params.get("id"));
        if (room == null) ex.error(404, "no room " + ex.params.get("id"));
        return room;
    }
}
