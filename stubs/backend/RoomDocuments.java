package backend;

import com.google.firebase.FirebaseApp;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sendbird.android.internal.main.ChatServer;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's writes to the rooms' Firestore documents, which the room screens listen to: a room's
 * sync document (circle-room-sync/{roomId}: its state and counts, written when they change) and its
 * ask document (circle-room-ask/{stageId}-{roomId}: the latest ask-anything and the host's answer).
 * The server runs in the app's process, so they go into the Firestore stand-in's store of the app's
 * "secondary" Firebase app, when the app has registered it. A reset deletes what was written.
 */
final class RoomDocuments {
    private static final List<DocumentReference> WRITTEN = new ArrayList<>();

    private RoomDocuments() {
    }

    /** The room's sync document, from the room as it stands. */
    static void sync(JsonObject room) {
        Map<String, Object> doc = new LinkedHashMap<>();
        String id = Data.text(room, "id");
        doc.put("id", id);
        doc.put("appId", "app-circle");
        doc.put("channelId", "channel-" + id);
        for (String f : new String[] {"title", "status", "mode", "theme"}) doc.put(f, Data.text(room, f));
        doc.put("showParticipantCount", room.has("showParticipantCount") && room.get("showParticipantCount").getAsBoolean());
        doc.put("participantCount", room.get("participantCount").getAsLong());
        doc.put("peakParticipantCount", room.get("peakParticipantCount").getAsLong());
        doc.put("messageCount", (long) ChatServer.messages("channel-" + id).size());
        boolean live = "LIVE".equals(Data.text(room, "mode"));
        doc.put("liveEventId", !live ? null : room.has("liveEventId") ? Data.text(room, "liveEventId") : "live-" + id);
        doc.put("liveScreenOrientationType", Data.text(room, "orientation"));
        if (room.has("mute")) doc.put("liveMute", Backend.GSON.fromJson(room.get("mute"), List.class));
        doc.put("createdAt", time(room, "createdAt"));
        doc.put("createTime", time(room, "createdAt"));
        doc.put("finishedAt", time(room, "finishedAt"));
        doc.put("updatedAt", Timestamp.now());
        write("circle-room-sync", id, doc);
    }

    /** The room's ask document, from its latest ask and the answer given last. */
    static void ask(Backend b, JsonObject room) {
        JsonObject ask = room.getAsJsonObject("askAnything");
        JsonObject answered = ask.has("answerId") ? Data.byField(b.data(), "askQuestions", "id", Data.text(ask, "answerId")) : null;
        Map<String, Object> doc = new LinkedHashMap<>();
        for (String f : new String[] {"id", "title", "status", "actionStatus"}) doc.put(f, ask.has(f) ? Data.text(ask, f) : null);
        doc.put("startedAt", time(ask, "startedAt"));
        doc.put("finishedAt", time(ask, "finishedAt"));
        if (answered != null) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("answerId", Data.text(answered, "id"));
            answer.put("questionMessage", Data.text(answered, "questionMessage"));
            answer.put("answerMessage", Data.text(answered, "answerMessage"));
            answer.put("selectedUserId", Data.text(answered.getAsJsonObject("questionUser"), "id"));
            answer.put("gradientImage", Data.text(answered, "gradientImage"));
            doc.put("answer", answer);
        }
        JsonObject circle = Data.byField(b.data(), "circles", "id", Data.text(room, "circleId"));
        JsonObject stage = circle == null ? null : Data.byField(b.data(), "stages", "domain", Data.text(circle, "stageDomain"));
        write("circle-room-ask", (stage == null ? "" : Data.text(stage, "spaceId")) + "-" + Data.text(room, "id"), doc);
    }

    /** Deletes every document written since the last reset. */
    static synchronized void clear() {
        for (DocumentReference doc : WRITTEN) doc.delete();
        WRITTEN.clear();
    }

    private static Timestamp time(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : new Timestamp(Date.from(Instant.parse(e.getAsString())));
    }

    private static synchronized void write(String collection, String id, Map<String, Object> doc) {
        FirebaseFirestore store;
        try {
            store = FirebaseFirestore.getInstance(FirebaseApp.getInstance("secondary"));
        } catch (IllegalStateException e) {
            return; // the app has no secondary Firebase app: nothing listens
        }
        DocumentReference ref = store.collection(collection).document(id);
        ref.set(doc);
        WRITTEN.add(ref);
    }
}
