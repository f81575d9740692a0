package com.elrivan.bstage.browser.ui.circle;

import static org.junit.Assert.assertEquals;

import app.circle2.CircleMode;
import app.circle2.LivePlayerFragment;
import backend.BackendRule;
import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LiveWatchTest {
    @Rule public final BackendRule backend = new BackendRule();

    static JsonObject room(BackendRule backend, String id) {
        for (JsonElement e : backend.server.data().getAsJsonArray("circleRooms")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no room " + id);
    }

    static void sync(String roomId, String mode) {
        Map<String, Object> doc = new HashMap<>();
        doc.put("status", "OPENED");
        doc.put("mode", mode);
        doc.put("liveEventId", "LIVE".equals(mode) ? "live-" + roomId : null);
        doc.put("liveScreenOrientationType", "PORTRAIT");
        FirebaseFirestore.getInstance(FirebaseApp.getInstance("secondary")).collection("circle-room-sync").document(roomId).set(doc);
    }

    /** An IVS room's host goes live: the participant's room asks live/reception and hands its playback URL to the IVS player. */
    @Test
    public void participantWatchesTheLive() throws Exception {
        room(backend, "room-1").addProperty("platformType", "IVS");
        CircleActivity activity = Rooms.open(backend, "user-1", "room-1", CircleMode.TypeChat);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(activity.getBluetoothPermissions());
        BackendRule.await(() -> activity.getAskListener() != null);
        sync("room-1", "CHAT");
        BackendRule.await(() -> activity.firestoreData != null);
        room(backend, "room-1").addProperty("mode", "LIVE");
        room(backend, "room-1").addProperty("liveStatus", "ON_AIR");
        sync("room-1", "LIVE");
        BackendRule.await(() -> Rooms.find(activity.getSupportFragmentManager(), LivePlayerFragment.class) != null);
        assertEquals(1, backend.server.received("/svc/live-streaming/mapi/v1/circle/rooms/room-1/live/reception").size());
        assertEquals(backend.server.baseUrl() + "ivs/room-1/playlist.m3u8?token=playback-room-1",
                Rooms.find(activity.getSupportFragmentManager(), LivePlayerFragment.class).getLiveEventId());
        assertEquals(CircleMode.TypeLiveParticipant, activity.currentMode);
    }
}
