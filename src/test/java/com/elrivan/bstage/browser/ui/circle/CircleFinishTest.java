package com.elrivan.bstage.browser.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import app.circle2.CircleMode;
import app.circle2.CircleTopFragment;
import app.circle2.RoomType;
import backend.BackendRule;
import com.elrivan.bstage.kq.R;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CircleFinishTest {
    @Rule public final BackendRule backend = new BackendRule();

    private static void back(CircleActivity room) {
        CircleTopFragment top = Rooms.find(room.getSupportFragmentManager(), CircleTopFragment.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        top.requireView().findViewById(R.id.buttonBack).performClick();
    }

    /**
     * The host leaves the room: the server, knowing the host by the device the app's calls come from, finishes it;
     * its times reach the summary screen, which shows the room's counts and time.
     */
    @Test
    public void hostBackFinishesTheRoomAndShowsTheSummary() throws Exception {
        CircleActivity room = Rooms.open(backend, "user-2", "room-1", CircleMode.TypeChat);
        Rooms.await(10, () -> CircleActivity.roomType == RoomType.Star && Rooms.find(room.getSupportFragmentManager(), CircleTopFragment.class) != null);
        // The room's keep-alive has shown the server the host's chat session from this device.
        BackendRule.await(() -> !backend.server.received("/svc/live-streaming/mapi/v1/circle/rooms/room-1/callback").isEmpty());
        back(room);
        Intent[] started = new Intent[1];
        BackendRule.await(() -> (started[0] = shadowOf(room).getNextStartedActivity()) != null
                && CircleFinishActivity.class.getName().equals(started[0].getComponent().getClassName()));
        assertEquals(1, backend.server.received("/svc/live-streaming/mapi/v1/circle/rooms/room-1/finish").size());
        assertTrue(started[0].getBooleanExtra("isHost", false));
        com.google.gson.JsonObject stored = backend.server.data().getAsJsonArray("circleRooms").get(0).getAsJsonObject();
        assertEquals("FINISHED", stored.get("status").getAsString());
        java.util.Map<String, Object> doc = new java.util.HashMap<>();
        doc.put("participantCount", 12L);
        doc.put("messageCount", 34L);
        doc.put("createTime", new com.google.firebase.Timestamp(new java.util.Date(System.currentTimeMillis() - 3_725_000L)));
        com.google.firebase.firestore.FirebaseFirestore.getInstance(com.google.firebase.FirebaseApp.getInstance("secondary"))
                .collection(CircleActivity.circleRoomInfo.getRoomSyncDocument().getCol())
                .document(CircleActivity.circleRoomInfo.getRoomSyncDocument().getId()).set(doc);
        CircleFinishActivity finish = Robolectric.buildActivity(CircleFinishActivity.class, started[0]).setup().get();
        assertEquals("2024-05-01T10:00:00Z", finish.getCreateTime());
        assertEquals(stored.get("finishedAt").getAsString(), finish.getFinishTime());
        TextView duration = finish.findViewById(R.id.textDurationTime);
        BackendRule.await(() -> duration.getText().toString().startsWith("01:02:0"));
        assertEquals("12", ((TextView) finish.findViewById(R.id.textPaticipantCount)).getText().toString());
        assertEquals("34", ((TextView) finish.findViewById(R.id.textPaticipantPeakCount)).getText().toString());
        assertEquals("Text 00119", finish.binding.titleView.getText().toString());
        // OK closes the summary.
        finish.binding.buttonOk.performClick();
        assertTrue(finish.isFinishing());
    }
}
