package com.elrivan.bstage.browser.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import app.circle2.CircleKeepAliveTask;
import app.circle2.CircleMode;
import app.circle2.CircleSharedState;
import app.circle3.CircleDialogFragment;
import backend.BackendRule;
import com.elrivan.bstage.browser.Device;
import com.elrivan.bstage.browser.ui.circle.CircleActivity;
import com.elrivan.bstage.browser.ui.circle.Rooms;
import com.elrivan.bstage.kq.R;
import com.sendbird.android.channel.OpenChannel;
import com.sendbird.android.internal.main.ChatServer;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The page's way into a room (host or participant, the cooldown) and the room's result coming back to it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CircleRoomResultTest {
    @Rule public final BackendRule backend = new BackendRule();

    private WebViewActivity web(String userId) {
        Device.online();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("bookMarkViewItem", Rooms.signIn(backend, userId))).setup().get();
        web.webAppInterface.appBstage("{\"type\":\"stageInfo\",\"payload\":" + Rooms.STAGE_INFO.replace("user-1", userId) + "}");
        return web;
    }

    /** The page asks for room-1; returns the CircleActivity intent started, or null once the entrance is answered without one. */
    private Intent enter(WebViewActivity web) {
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS); // the bridge's tap guard
        int before = backend.server.received("/svc/live-streaming/mapi/v1/circle/rooms/room-1/entrance").size();
        web.webAppInterface.appBstage("{\"type\":\"circle\",\"payload\":{\"id\":\"room-1\"}}");
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        BackendRule.await(() -> backend.server.received("/svc/live-streaming/mapi/v1/circle/rooms/room-1/entrance").size() > before);
        Intent[] found = new Intent[1];
        BackendRule.await(() -> {
            for (Intent started; (started = shadowOf(web).getNextStartedActivity()) != null; ) {
                if (started.getComponent() != null && CircleActivity.class.getName().equals(started.getComponent().getClassName())) found[0] = started;
            }
            return found[0] != null || web.getSupportFragmentManager().findFragmentByTag("dialog_circle") != null;
        });
        return found[0];
    }

    /** room-1 goes live, hosted by host (the app's room calls here carry no token and no session from this device yet: the replacement takes them as user-1's). */
    private void live(String host) {
        backend.server.data().getAsJsonArray("circleRooms").get(0).getAsJsonObject().addProperty("mode", "LIVE");
        backend.server.data().getAsJsonArray("circleRooms").get(0).getAsJsonObject().addProperty("creatorId", host);
    }

    private static String dialogTitle(WebViewActivity web) {
        ShadowLooper.idleMainLooper();
        CircleDialogFragment dialog = (CircleDialogFragment) web.getSupportFragmentManager().findFragmentByTag("dialog_circle");
        return dialog == null ? null : dialog.getTitle();
    }

    /** Kicked from the room (the chat SDK refuses the entry): the room closes with its result and the page's screen says so. */
    @Test
    public void kickedRoomResultShowsTheNoticeOnThePage() {
        WebViewActivity web = web("user-1");
        Intent started = enter(web);
        Rooms.secondary();
        CircleActivity room = Robolectric.buildActivity(CircleActivity.class, started).setup().get();
        room.finishWithTypeTwo();
        assertTrue(room.isFinishing());
        shadowOf(web).receiveResult(started, shadowOf(room).getResultCode(), shadowOf(room).getResultIntent());
        assertEquals(web.getString(R.string.p00168), dialogTitle(web));
    }

    /** The host bans a member: the chat server tells the member's room, which closes, and the page shows finish type 1's notice (p00143). */
    @Test
    public void bannedMemberSeesTheNotice() throws Exception {
        ChatServer.reset(); // no members left in the channel by earlier rooms
        WebViewActivity web = web("user-1");
        Intent started = enter(web);
        Rooms.secondary();
        CircleActivity room = Robolectric.buildActivity(CircleActivity.class, started).setup().get();
        BackendRule.await(() -> ChatServer.channels().get("channel-room-1") instanceof OpenChannel
                && ((OpenChannel) ChatServer.channels().get("channel-room-1")).getParticipantCount() == 1);
        ShadowLooper.idleMainLooper(); // the entered room registers its channel handler
        okhttp3.Request ban = new okhttp3.Request.Builder().url(backend.url("/svc/live-streaming/mapi/v1/circle/rooms/room-1/moderate"))
                .header("Authorization", "Bearer " + backend.server.issueAccessToken("user-2", 3600))
                .post(okhttp3.RequestBody.create("{\"chatId\":\"1\",\"userId\":\"user-1\",\"type\":\"BAN\"}", okhttp3.MediaType.get("application/json"))).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(ban).execute()) {
            assertEquals(200, response.code());
        }
        BackendRule.await(room::isFinishing);
        shadowOf(web).receiveResult(started, shadowOf(room).getResultCode(), shadowOf(room).getResultIntent());
        assertEquals(web.getString(R.string.p00143), dialogTitle(web));
    }

    /** The server ends the room under a member: the keep-alive's answer (410) closes the room with its result, and the page shows the notice. */
    @Test
    public void keepAliveOnAnEndedRoomClosesIt() {
        WebViewActivity web = web("user-1");
        Intent started = enter(web);
        Rooms.secondary();
        CircleActivity room = Robolectric.buildActivity(CircleActivity.class, started).setup().get();
        BackendRule.await(() -> room.getKeepAliveTimer() != null);
        backend.server.data().getAsJsonArray("circleRooms").get(0).getAsJsonObject().addProperty("status", "FINISHED");
        new CircleKeepAliveTask(room).run(); // the timer's next keep-alive
        BackendRule.await(room::isFinishing);
        assertEquals(1, shadowOf(room).getResultIntent().getIntExtra("finishType", -1));
        shadowOf(web).receiveResult(started, shadowOf(room).getResultCode(), shadowOf(room).getResultIntent());
        assertEquals(web.getString(R.string.p00143), dialogTitle(web));
    }

    /** Each finish type the room returns: 0 the p00145 notice, 1 the p00143 one, and an error closes the page's pop with its code. */
    @Test
    public void finishTypesPickTheNotice() {
        WebViewActivity web = web("user-1");
        Intent started = enter(web);
        shadowOf(web).receiveResult(started, Activity.RESULT_OK, new Intent(started).putExtra("finishType", 0));
        assertEquals(web.getString(R.string.p00145), dialogTitle(web));
        web.getSupportFragmentManager().beginTransaction().remove(web.getSupportFragmentManager().findFragmentByTag("dialog_circle")).commitNow();
        shadowOf(web).receiveResult(started, Activity.RESULT_OK, new Intent(started).putExtra("finishType", 1));
        assertEquals(web.getString(R.string.p00143), dialogTitle(web));
        shadowOf(web).receiveResult(started, Activity.RESULT_OK, new Intent(started).putExtra("finishType", 3).putExtra("errorCode", 4001));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        String emitted = shadowOf(web.getBinding().webView).getLastEvaluatedJavascript();
        assertTrue(emitted, emitted.contains("popLive") && emitted.contains("4001"));
    }

    /** A live room opens as the host's reconnect for its host and, once the call permissions are granted, as a participant for anyone else. */
    @Test
    public void liveRoomRoutesHostAndParticipant() {
        live("user-1");
        Intent host = enter(web("user-1"));
        assertEquals(CircleMode.TypeLiveHost.ordinal(), host.getIntExtra("modeType", -1));
        assertEquals(CircleSharedState.HostReconnect.ordinal(), host.getIntExtra("previewMode", -1));

        live("user-2");
        WebViewActivity web = web("user-1");
        shadowOf(web.getApplication()).grantPermissions(web.bluetoothPermissions);
        Intent participant = enter(web);
        assertEquals(CircleMode.TypeLiveParticipant.ordinal(), participant.getIntExtra("modeType", -1));
    }

    /** After a host drop the same live room stays closed for a while (a notice instead); another room's cooldown doesn't hold it. */
    @Test
    public void cooldownHoldsOnlyThatRoom() {
        live("user-1");
        assertEquals(CircleMode.TypeLiveHost.ordinal(), enter(hostDropped("room-9")).getIntExtra("modeType", -1));
        WebViewActivity web = hostDropped("room-1");
        assertNull(enter(web));
        assertEquals(web.getString(R.string.p00168), dialogTitle(web));
    }

    /** The page's screen after a host drop in roomId (its notice closed). */
    private WebViewActivity hostDropped(String roomId) {
        WebViewActivity web = web("user-1");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(web)
                .sendBroadcast(new Intent("bstage.browser.ACTION_CIRCLE_HOST_DISCONNECTED").putExtra("circleId", roomId));
        ShadowLooper.idleMainLooper();
        web.getSupportFragmentManager().beginTransaction().remove(web.getSupportFragmentManager().findFragmentByTag("dialog_circle")).commitNow();
        return web;
    }
}
