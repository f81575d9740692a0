/*
 * Robolectric tests of how a circle room ends, for a fan and for the host. In the fan test, a raw
 * HTTP POST signed as user-2 finishes the room behind the app's back, and the open room must react
 * through its sync data. In the host test, the back button is pressed through the back helper, and
 * the server's stored room must turn FINISHED. The test then builds the summary screen from the
 * intent the room started and compares its times, counts and title with the stored room. Both
 * tests poll started activities until CircleFinishActivity appears and check its isHost extra.
 */
package com.elrivan.bstage.browser.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

    /**
     * Finds the room's top fragment and advances the main looper by one second, so delayed posts
     * queued when the room opened run first. Only then does it click that fragment's back button.
     */
    private static void back(CircleActivity room) {
        CircleTopFragment top = Rooms.find(room.getSupportFragmentManager(), CircleTopFragment.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        top.requireView().findViewById(R.id.buttonBack).performClick();
    }

    /** The host finishes the room while a fan is in it: the server's sync document closes the fan's room on the finish screen. */
    @Test
    public void participantsRoomClosesWhenTheHostFinishes() throws Exception {
        CircleActivity room = Rooms.open(backend, "user-1", "room-1", CircleMode.TypeChat);
        // Waiting for firestoreData means the room already holds its sync data before the finish
        // request, so the change that closes it is not missed.
        BackendRule.await(() -> room.firestoreData != null);
        // The finish call goes straight to the server with a token issued for user-2, who is the
        // host in the other test.
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(backend.url("/svc/live-streaming/mapi/v1/circle/rooms/room-1/finish"))
                .header("Authorization", "Bearer " + backend.server.issueAccessToken("user-2", 3600))
                .post(okhttp3.RequestBody.create("{}", okhttp3.MediaType.get("application/json"))).build()).execute()) {
            assertEquals(200, r.code());
        }
        // A one-element array lets the polling lambda keep the intent it took.
        // getNextStartedActivity removes each intent, so started screens other than the finish
        // screen are dropped while polling goes on.
        Intent[] started = new Intent[1];
        BackendRule.await(() -> (started[0] = shadowOf(room).getNextStartedActivity()) != null
                && CircleFinishActivity.class.getName().equals(started[0].getComponent().getClassName()));
        // The default is true, so false here proves the extra was set to false.
        assertFalse(started[0].getBooleanExtra("isHost", true));
    }

    /**
     * The host leaves the room: the server, knowing the host by the device the app's calls come from, finishes it;
     * its times reach the summary screen, which shows the counts and time of the room's sync document the server wrote.
     */
    @Test
    public void hostBackFinishesTheRoomAndShowsTheSummary() throws Exception {
        // 3725 seconds is 1 h 2 min 5 s before now, which is why the duration below is checked
        // only up to "01:02:0"; that allows the clock a few seconds to run on.
        String created = java.time.Instant.now().minusSeconds(3725).toString();
        backend.server.data().getAsJsonArray("circleRooms").get(0).getAsJsonObject().addProperty("createdAt", created);
        CircleActivity room = Rooms.open(backend, "user-2", "room-1", CircleMode.TypeChat);
        // RoomType.Star marks this user as the room's host; the top fragment must exist before the
        // back helper can find it.
        Rooms.await(10, () -> CircleActivity.roomType == RoomType.Star && Rooms.find(room.getSupportFragmentManager(), CircleTopFragment.class) != null);
        // The room's keep-alive has shown the server the host's chat session from this device.
        BackendRule.await(() -> !backend.server.received("/svc/live-streaming/mapi/v1/circle/rooms/room-1/callback").isEmpty());
        back(room);
        Intent[] started = new Intent[1];
        BackendRule.await(() -> (started[0] = shadowOf(room).getNextStartedActivity()) != null
                && CircleFinishActivity.class.getName().equals(started[0].getComponent().getClassName()));
        // Pressing back as host must have sent the finish request to the server.
        assertFalse(backend.server.received("/svc/live-streaming/mapi/v1/circle/rooms/room-1/finish").isEmpty());
        assertTrue(started[0].getBooleanExtra("isHost", false));
        com.google.gson.JsonObject stored = backend.server.data().getAsJsonArray("circleRooms").get(0).getAsJsonObject();
        assertEquals("FINISHED", stored.get("status").getAsString());
        // The finish screen is built from the very intent the room started, so its times come only
        // from that intent's extras.
        CircleFinishActivity finish = Robolectric.buildActivity(CircleFinishActivity.class, started[0]).setup().get();
        assertEquals(created, finish.getCreateTime());
        assertEquals(stored.get("finishedAt").getAsString(), finish.getFinishTime());
        TextView duration = finish.findViewById(R.id.textDurationTime);
        BackendRule.await(() -> duration.getText().toString().startsWith("01:02:0"));
        // The participant count label must match the count the server stored on the finished room.
        assertEquals(stored.get("participantCount").getAsString(), ((TextView) finish.findViewById(R.id.textPaticipantCount)).getText().toString());
        // The peak label is compared with the number of messages the chat server holds for the
        // room's channel.
        assertEquals(String.valueOf(com.sendbird.android.internal.main.ChatServer.messages("channel-room-1").size()),
                ((TextView) finish.findViewById(R.id.textPaticipantPeakCount)).getText().toString());
        assertEquals("Text 00119", finish.binding.titleView.getText().toString());
        // OK closes the summary.
        finish.binding.buttonOk.performClick();
        // Pressing OK finishes the summary activity itself.
        assertTrue(finish.isFinishing());
    }
}
