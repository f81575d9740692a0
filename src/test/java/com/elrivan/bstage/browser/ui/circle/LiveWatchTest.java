package com.elrivan.bstage.browser.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AppOpsManager;
import android.content.Context;
import android.provider.Settings;
import android.view.View;

import app.circle2.CircleMode;
import app.circle2.LivePlayerFragment;
import app.circle2.PlaybackEventListener;
import app.livestream.LiveStreamState;
import app.livestream.ParticipantEventListener;
import com.amazonaws.ivs.player.Player;
import com.amazonaws.ivs.player.PlayerException;
import com.amazonaws.ivs.player.PlayerView;
import backend.BackendRule;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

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

    /** An IVS room's host goes live while user-1 is in its chat: the room turns to the live player. */
    static CircleActivity watch(BackendRule backend) throws Exception {
        room(backend, "room-1").addProperty("platformType", "IVS");
        CircleActivity activity = Rooms.open(backend, "user-1", "room-1", CircleMode.TypeChat);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(activity.getBluetoothPermissions());
        BackendRule.await(() -> activity.firestoreData != null); // the room's sync document, as the entrance left it
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder() // the host goes live
                .url(backend.url("/svc/live-streaming/mapi/v1/circle/rooms/room-1/live/start"))
                .header("Authorization", "Bearer " + backend.server.issueAccessToken("user-2", 3600))
                .post(okhttp3.RequestBody.create("{}", okhttp3.MediaType.get("application/json"))).build()).execute()) {
            assertEquals(200, r.code());
        }
        BackendRule.await(() -> Rooms.find(activity.getSupportFragmentManager(), LivePlayerFragment.class) != null);
        return activity;
    }

    /** An IVS room's host goes live: the participant's room asks live/reception and hands its playback URL to the IVS player. */
    @Test
    public void participantWatchesTheLive() throws Exception {
        CircleActivity activity = watch(backend);
        assertEquals(1, backend.server.received("/svc/live-streaming/mapi/v1/circle/rooms/room-1/live/reception").size());
        assertEquals(backend.server.baseUrl() + "ivs/room-1/playlist.m3u8?token=playback-room-1",
                Rooms.find(activity.getSupportFragmentManager(), LivePlayerFragment.class).getLiveEventId());
        assertEquals(CircleMode.TypeLiveParticipant, activity.currentMode);
    }

    /** Entering a room that is already live: the entrance's live entry gives the player the playback URL and the viewer's token. */
    @Test
    public void participantEntersARoomAlreadyLive() throws Exception {
        JsonObject room = room(backend, "room-1");
        room.addProperty("platformType", "IVS");
        room.addProperty("mode", "LIVE");
        room.addProperty("liveStatus", "ON_AIR");
        CircleActivity activity = Rooms.open(backend, "user-1", "room-1", CircleMode.TypeLiveParticipant);
        BackendRule.await(() -> Rooms.find(activity.getSupportFragmentManager(), LivePlayerFragment.class) != null);
        assertEquals(backend.server.baseUrl() + "ivs/room-1/playlist.m3u8?token=playback-room-1",
                Rooms.find(activity.getSupportFragmentManager(), LivePlayerFragment.class).getLiveEventId());
        assertEquals(0, backend.server.received("/svc/live-streaming/mapi/v1/circle/rooms/room-1/live/reception").size());
    }

    /** A call to the live SDK's calls server with the session token: its JSON answer. */
    private JsonObject calls(String token, String path, String body) throws Exception {
        okhttp3.Request.Builder request = new okhttp3.Request.Builder().url(backend.url(path))
                .post(okhttp3.RequestBody.create(body, okhttp3.MediaType.get("application/json")));
        if (token != null) request.header("SBCall-Session-Token", token);
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(request.build()).execute()) {
            return com.google.gson.JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    /** A Sendbird Live room's host is streaming (its live SDK's steps on the calls server); user-1 enters: the room enters the event and receives the host's stream. */
    @Test
    public void participantWatchesASendbirdLive() throws Exception {
        String token = calls(null, "/users/user-2/login/v1", "{\"access_token\":\"session-user-2\"}").get("sbcall_session_token").getAsString();
        String event = calls(token, "/live-events/v1", "{\"user_ids_for_host\":[\"user-2\"]}").getAsJsonObject("live_event").get("live_event_id").getAsString();
        String events = "/live-events/" + event;
        String host = calls(token, events + "/hosts/v1", "{\"is_audio_on\":true,\"is_video_on\":true}").getAsJsonObject("host").get("host_id").getAsString();
        String stream = calls(token, events + "/hosts/" + host + "/rtcstreams/v1", "{\"audio_attr\":\"sendonly\",\"video_attr\":\"sendonly\"}")
                .getAsJsonObject("rtcstream").get("rtcstream_id").getAsString();
        calls(token, events + "/hosts/" + host + "/rtcstreams/" + stream + "/connected/v1", "{}");
        calls(token, events + "/ready/v1", "{}");
        calls(token, events + "/start/v1", "{}");
        JsonObject room = room(backend, "room-1");
        room.addProperty("mode", "LIVE");
        room.addProperty("liveEventId", event);
        CircleActivity activity = Rooms.open(backend, "user-1", "room-1", CircleMode.TypeLiveParticipant);
        Rooms.await(10, () -> Rooms.find(activity.getSupportFragmentManager(), app.circle2.CircleVideoFragment.class) != null
                && Rooms.find(activity.getSupportFragmentManager(), app.circle2.CircleVideoFragment.class).getLiveState().liveEvent != null);
        String attach = events + "/participants/participant-user-1/rtcstreams/rtc-participant-user-1/attach/v1";
        Rooms.await(10, () -> !backend.server.received(attach).isEmpty());
        assertEquals(host, backend.server.received(attach).get(0).json().get("attach_to").getAsString());
    }

    /** The live SDK reports a host entering, then connected: the viewer's host state says available (false); a disconnect says unavailable. */
    @Test
    public void connectedHostIsShownAvailable() {
        LiveStreamState state = new LiveStreamState();
        ParticipantEventListener listener = new ParticipantEventListener(state);
        listener.onHostEntered(null, null);
        listener.onHostConnected(null, null);
        assertEquals(false, state.hostConnectedState.getValue());
        listener.onHostDisconnected(null, null);
        assertEquals(true, state.hostConnectedState.getValue());
    }

    /** The player's listener reloads the stream 500 ms after an error and 2 s after the end; READY, PLAYING and IDLE cancel a pending reload. */
    @Test
    public void playerRetriesAfterErrorsAndEnds() throws Exception {
        CircleActivity activity = watch(backend);
        LivePlayerFragment fragment = Rooms.find(activity.getSupportFragmentManager(), LivePlayerFragment.class);
        PlaybackEventListener listener = fragment.getListener();
        int[] loads = {0}; // each reload of the stand-in player ends in one error
        ((PlayerView) fragment.getPlayerView()).getPlayer().addListener(new Player.Listener() {
            @Override public void onError(PlayerException e) { loads[0]++; }
        });
        listener.onStateChanged(Player.State.IDLE); // cancels the reload the first load's error set
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(0, loads[0]);
        listener.onError(new PlayerException("network lost", -1));
        ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS);
        assertEquals(0, loads[0]);
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(1, loads[0]);
        listener.onStateChanged(Player.State.READY);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, loads[0]);
        assertEquals(false, fragment.getLiveState().showLoading.getValue());
        listener.onError(new PlayerException("network lost", -1));
        listener.onStateChanged(Player.State.ENDED); // replaces the error's reload by one 2 s away
        ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS);
        assertEquals(1, loads[0]);
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(2, loads[0]);
        listener.onStateChanged(Player.State.PLAYING);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(2, loads[0]);
    }

    /** Leaving the screen while watching enters picture-in-picture; chat mode, a refused PiP setting or no Sendbird do not. */
    @Test
    public void pictureInPictureOnLeaving() throws Exception {
        CircleActivity activity = watch(backend);
        ShadowAppOpsManager appOps = Shadows.shadowOf((AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE));
        int uid = android.os.Process.myUid();
        appOps.setMode(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, uid, activity.getPackageName(), AppOpsManager.MODE_IGNORED);
        activity.onUserLeaveHint();
        assertFalse(activity.isInPictureInPictureMode());
        assertEquals(Settings.ACTION_PICTURE_IN_PICTURE_SETTINGS, Shadows.shadowOf(activity).getNextStartedActivity().getAction());
        appOps.setMode(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, uid, activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        activity.setPipAllowed(false);
        activity.onUserLeaveHint();
        assertFalse(activity.isInPictureInPictureMode());
        activity.setPipAllowed(true);
        activity.currentMode = CircleMode.TypeChat;
        activity.onUserLeaveHint();
        assertFalse(activity.isInPictureInPictureMode());
        activity.currentMode = CircleMode.TypeLiveParticipant;
        activity.onUserLeaveHint();
        assertTrue(activity.isInPictureInPictureMode());
    }

    /** A viewer of a room already live goes to picture-in-picture and back twice (the return's room refresh builds a new player): in PiP the player's loading state dims the window, back out it does not. */
    @Test
    public void pictureInPictureTwiceWhileWatching() throws Exception {
        JsonObject room = room(backend, "room-1");
        room.addProperty("platformType", "IVS");
        room.addProperty("mode", "LIVE");
        room.addProperty("liveStatus", "ON_AIR");
        CircleActivity activity = Rooms.open(backend, "user-1", "room-1", CircleMode.TypeLiveParticipant);
        ActivityController<CircleActivity> screen = Rooms.controller;
        BackendRule.await(() -> Rooms.find(activity.getSupportFragmentManager(), LivePlayerFragment.class) != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the stand-in player's reload after its error turns the video on
        for (int trip = 0; trip < 2; trip++) {
            LivePlayerFragment player = Rooms.find(activity.getSupportFragmentManager(), LivePlayerFragment.class);
            screen.userLeaving().pause(); // home: the room enters PiP and the system pauses it
            assertTrue(activity.isInPictureInPictureMode());
            activity.onPictureInPictureModeChanged(true, activity.getResources().getConfiguration());
            assertEquals(View.VISIBLE, player.binding.layoutPipDim.getVisibility());
            ReflectionHelpers.setField(Shadows.shadowOf(activity), "isInPictureInPictureMode", false); // the window is expanded
            activity.onPictureInPictureModeChanged(false, activity.getResources().getConfiguration());
            screen.resume();
            assertEquals(View.GONE, player.binding.layoutPipDim.getVisibility());
            BackendRule.await(() -> Rooms.find(activity.getSupportFragmentManager(), LivePlayerFragment.class) != player);
        }
    }
}
