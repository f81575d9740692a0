package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * The live SDK's calls server, live events (/live-events/...v1): a signed-in user (the
 * SBCall-Session-Token that /users/{id}/login/v1 issued) creates a live event
 * and is one of its hosts; a host enters (hosts), creates its RTC stream (no media: no SDP is
 * exchanged) and reports it connected, then sets the event ready, starts it and ends it (DELETE);
 * its alive requests answer its host. A viewer enters a started event as a participant, creates a
 * receiving RTC stream, reports it connected and attaches it to a connected host's stream.
 * Every answer carries the event or host in the SDK's field names; failures are
 * {"error": true, "code", "message"}.
 */
final class LiveEventRoutes implements Backend.RouteTable {
    /*
     * The calls server is a service of its own: its sessions (token -> user) and live events outlive
     * a reset of the data, as the SDK (a process-wide singleton) keeps its signed-in user, token and
     * events.
     */
    static final java.util.Map<String, String> SESSIONS = new java.util.concurrent.ConcurrentHashMap<>();
    private static final java.util.Map<String, JsonObject> EVENTS = new java.util.concurrent.ConcurrentHashMap<>();
    /** Participants by event id and participant id. */
    private static final java.util.Map<String, JsonObject> PARTICIPANTS = new java.util.concurrent.ConcurrentHashMap<>();

    @Override
    public void register(Backend b) {
        b.post("/live-events/v1", ex -> {
            String user = requester(b, ex);
            if (user == null) return;
            JsonObject body = ex.body();
            JsonObject event = new JsonObject();
            event.addProperty("live_event_id", "le-" + java.util.UUID.randomUUID());
            event.add("title", body.get("title"));
            event.add("cover_url", body.get("cover_url"));
            event.add("hosts", new JsonArray());
            event.addProperty("live_event_type", body.has("type") ? body.get("type").getAsString() : "live_event_for_video");
            event.addProperty("state", "created");
            event.addProperty("created_at", System.currentTimeMillis());
            event.addProperty("created_by", user);
            event.addProperty("participant_count", 0);
            event.addProperty("peak_participant_count", 0);
            event.addProperty("cumulative_participant_count", 0);
            event.add("user_ids_for_host", body.has("user_ids_for_host") ? body.get("user_ids_for_host") : new JsonArray());
            event.addProperty("is_host_streaming", false);
            event.add("custom_items", body.has("custom_items") ? body.get("custom_items") : new JsonObject());
            EVENTS.put(event.get("live_event_id").getAsString(), event);
            ex.json(200, wrap("live_event", event));
        });
        b.get("/live-events/{id}/v1", ex -> {
            JsonObject event = event(b, ex);
            if (event != null) ex.json(200, wrap("live_event", event));
        });
        b.post("/live-events/{id}/hosts/v1", ex -> {
            String user = requester(b, ex);
            JsonObject event = user == null ? null : event(b, ex);
            if (event == null) return;
            if (!event.getAsJsonArray("user_ids_for_host").toString().contains("\"" + user + "\"")) {
                fail(ex, 403, 2800102, "not a host of this live event");
                return;
            }
            if ("ended".equals(Data.text(event, "state"))) {
                fail(ex, 400, 2800101, "the live event has ended");
                return;
            }
            JsonObject host = host(event, user);
            if (host == null) {
                host = new JsonObject();
                host.addProperty("host_id", "host-" + user);
                host.addProperty("live_event_id", Data.text(event, "live_event_id"));
                host.addProperty("stream_type", "webrtc");
                host.add("user", user(b, user));
                event.getAsJsonArray("hosts").add(host);
            }
            host.addProperty("state", "entered");
            host.addProperty("entered_at", System.currentTimeMillis());
            host.add("is_audio_on", ex.body().get("is_audio_on"));
            host.add("is_video_on", ex.body().get("is_video_on"));
            ex.json(200, wrap("host", host));
        });
        b.post("/live-events/{id}/hosts/{hostId}/rtcstreams/v1", ex -> {
            JsonObject host = ownHost(b, ex);
            if (host == null) return;
            rtcStream(ex, host, "rtc-" + java.util.UUID.randomUUID(), Data.text(host, "host_id"));
        });
        b.post("/live-events/{id}/hosts/{hostId}/rtcstreams/{streamId}/connected/v1", ex -> {
            JsonObject host = ownHost(b, ex);
            if (host == null) return;
            JsonObject stream = host.getAsJsonObject("rtcstream");
            if (stream == null || !ex.params.get("streamId").equals(Data.text(stream, "rtcstream_id"))) {
                fail(ex, 404, 2800104, "no such stream");
                return;
            }
            long now = System.currentTimeMillis();
            stream.addProperty("connected_at", now);
            host.addProperty("state", "connected");
            host.addProperty("connected_at", now);
            event(b, ex).addProperty("is_host_streaming", true);
            ex.json(200, wrap("rtcstream", stream));
        });
        b.post("/live-events/{id}/hosts/{hostId}/alive/v1", ex -> {
            JsonObject host = ownHost(b, ex);
            if (host != null) ex.json(200, wrap("host", host));
        });
        b.post("/live-events/{id}/participants/v1", ex -> {
            String user = requester(b, ex);
            JsonObject event = user == null ? null : event(b, ex);
            if (event == null) return;
            if (!"ongoing".equals(Data.text(event, "state"))) {
                fail(ex, 400, 2800101, "the live event is " + Data.text(event, "state"));
                return;
            }
            JsonObject p = new JsonObject();
            p.addProperty("participant_id", "participant-" + user);
            p.addProperty("live_event_id", Data.text(event, "live_event_id"));
            p.addProperty("state", "entered");
            p.addProperty("entered_at", System.currentTimeMillis());
            p.add("user", user(b, user));
            if (PARTICIPANTS.put(ex.params.get("id") + "/" + Data.text(p, "participant_id"), p) == null) {
                int count = event.get("participant_count").getAsInt() + 1;
                event.addProperty("participant_count", count);
                event.addProperty("peak_participant_count", Math.max(count, event.get("peak_participant_count").getAsInt()));
                event.addProperty("cumulative_participant_count", event.get("cumulative_participant_count").getAsInt() + 1);
            }
            ex.json(200, wrap("participant", p));
        });
        b.post("/live-events/{id}/participants/{participantId}/rtcstreams/v1", ex -> {
            JsonObject p = ownParticipant(b, ex);
            if (p == null) return;
            rtcStream(ex, p, "rtc-" + Data.text(p, "participant_id"), Data.text(p, "participant_id")); // the participant's one receiving stream
        });
        b.post("/live-events/{id}/participants/{participantId}/rtcstreams/{streamId}/connected/v1", ex -> {
            JsonObject stream = ownStream(b, ex);
            if (stream == null) return;
            stream.addProperty("connected_at", System.currentTimeMillis());
            ex.json(200, wrap("rtcstream", stream));
        });
        // The viewer's stream receives the stream of the host it attaches to, which must be connected.
        b.post("/live-events/{id}/participants/{participantId}/rtcstreams/{streamId}/attach/v1", ex -> {
            JsonObject stream = ownStream(b, ex);
            if (stream == null) return;
            String to = Data.text(ex.body(), "attach_to");
            JsonObject host = null;
            for (JsonElement h : EVENTS.get(ex.params.get("id")).getAsJsonArray("hosts")) {
                if (to.equals(Data.text(h.getAsJsonObject(), "host_id"))) host = h.getAsJsonObject();
            }
            if (host == null || !"connected".equals(Data.text(host, "state"))) {
                fail(ex, 404, 2800104, "no connected host stream " + to);
                return;
            }
            stream.addProperty("attached_to", to);
            ex.json(200, wrap("rtcstream", stream));
        });
        b.post("/live-events/{id}/ready/v1", ex -> step(b, ex, "created", "ready", "set_ready"));
        b.post("/live-events/{id}/start/v1", ex -> step(b, ex, "ready", "ongoing", "started"));
        b.delete("/live-events/{id}/v1", ex -> step(b, ex, null, "ended", "ended"));
    }

    /** A host of the event moves it from state `from` (any but ended when null) to `to`, stamping {stamp}_at/_by. */
    private static void step(Backend b, Backend.Exchange ex, String from, String to, String stamp) throws IOException {
        String user = requester(b, ex);
        JsonObject event = user == null ? null : event(b, ex);
        if (event == null) return;
        JsonObject host = host(event, user);
        if (host == null || "exited".equals(Data.text(host, "state"))) {
            fail(ex, 403, 2800102, "only an entered host may do this");
            return;
        }
        String state = Data.text(event, "state");
        if (from == null ? "ended".equals(state) : !from.equals(state)) {
            fail(ex, 400, 2800101, "not allowed while the live event is " + state);
            return;
        }
        event.addProperty("state", to);
        event.addProperty(stamp + "_at", System.currentTimeMillis());
        event.addProperty(stamp + "_by", user);
        if ("ended".equals(to)) event.addProperty("is_host_streaming", false);
        ex.json(200, wrap("live_event", event));
    }

    /** The host in the path, if it is the requester's own in that event; else null after answering. */
    private static JsonObject ownHost(Backend b, Backend.Exchange ex) throws IOException {
        String user = requester(b, ex);
        JsonObject event = user == null ? null : event(b, ex);
        if (event == null) return null;
        JsonObject host = host(event, user);
        if (host == null || !ex.params.get("hostId").equals(Data.text(host, "host_id"))) {
            fail(ex, 403, 2800103, "not entered as this host");
            return null;
        }
        return host;
    }

    /** The participant in the path, if it is the requester's own; else null after answering. */
    private static JsonObject ownParticipant(Backend b, Backend.Exchange ex) throws IOException {
        String user = requester(b, ex);
        if (user == null || event(b, ex) == null) return null;
        JsonObject p = PARTICIPANTS.get(ex.params.get("id") + "/" + ex.params.get("participantId"));
        if (p == null || !user.equals(Data.text(p.getAsJsonObject("user"), "user_id"))) {
            fail(ex, 403, 2800103, "not entered as this participant");
            return null;
        }
        return p;
    }

    /** The requester's own participant stream of the path, or null after answering. */
    private static JsonObject ownStream(Backend b, Backend.Exchange ex) throws IOException {
        JsonObject p = ownParticipant(b, ex);
        JsonObject stream = p == null ? null : p.getAsJsonObject("rtcstream");
        if (p != null && (stream == null || !ex.params.get("streamId").equals(Data.text(stream, "rtcstream_id")))) {
            fail(ex, 404, 2800104, "no such stream");
            return null;
        }
        return stream;
    }

    /** A user as the live SDK reads it. */
    private static JsonObject user(Backend b, String id) {
        JsonObject u = new JsonObject();
        JsonObject known = Data.byField(b.data(), "users", "id", id);
        u.addProperty("user_id", id);
        u.addProperty("nickname", known == null ? id : Data.text(known, "nickname"));
        u.addProperty("profile_url", known == null ? "" : Data.text(known, "avatarImgPath"));
        return u;
    }

    private static JsonObject host(JsonObject event, String user) {
        for (JsonElement h : event.getAsJsonArray("hosts")) {
            if (user.equals(Data.text(h.getAsJsonObject().getAsJsonObject("user"), "user_id"))) return h.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject event(Backend b, Backend.Exchange ex) throws IOException {
        JsonObject event = EVENTS.get(ex.params.get("id"));
        if (event == null) fail(ex, 404, 2800100, "no live event " + ex.params.get("id"));
        return event;
    }

    /** The user signed in with the request's SBCall-Session-Token, or null after answering 401. */
    private static String requester(Backend b, Backend.Exchange ex) throws IOException {
        String token = ex.header("SBCall-Session-Token");
        String user = token == null ? null : SESSIONS.get(token);
        if (user == null) fail(ex, 401, 400302, "invalid session token");
        return user;
    }

    private static JsonObject wrap(String key, JsonObject value) {
        JsonObject out = new JsonObject();
        out.add(key, value);
        return out;
    }

    private static void fail(Backend.Exchange ex, int status, int code, String message) throws IOException {
        JsonObject err = new JsonObject();
        err.addProperty("error", true);
        err.addProperty("code", code);
        err.addProperty("message", message);
        ex.json(status, err);
    }

    /** A new RTC stream (no media: an empty SDP) of a host or participant, kept on it and answered. */
    private static void rtcStream(Backend.Exchange ex, JsonObject owner, String id, String participantId) throws java.io.IOException {
        JsonObject stream = new JsonObject();
        stream.addProperty("rtcstream_id", id);
        stream.addProperty("attached_to", "");
        stream.add("audio_attr", ex.body().get("audio_attr"));
        stream.add("video_attr", ex.body().get("video_attr"));
        stream.addProperty("participant_id", participantId);
        stream.addProperty("connected_at", 0);
        owner.add("rtcstream", stream);
        JsonObject out = wrap("rtcstream", stream);
        out.addProperty("sdp", "");
        ex.json(200, out);
    }
}
