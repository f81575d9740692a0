/*
 * Exercises the live host screens under Robolectric on SDK 35 against the test backend. Six of the
 * tests go through openIvsHost, which marks the first seeded room as IVS, opens it as user-2 in
 * live host mode and returns its CircleLiveHostFragment. They then drive the broadcaster, the
 * reconnect handler, the health check and the start dialog, and read back the requests the backend
 * received. The other three take different paths: the VideoCallFragment host, the create screen,
 * and a direct startLiveMode call that ends by tearing its activity down.
 */
package com.elrivan.bstage.browser.ui.circle;

import static org.junit.Assert.assertEquals;

import app.circle2.CircleLiveHostFragment;
import app.circle2.CircleMode;
import app.livestream.ConnectionQuality;
import backend.BackendRule;
import com.amazonaws.ivs.broadcast.TransmissionStats;
import com.elrivan.bstage.kq.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CircleLiveHostTest {
    /**
     * A fresh backend for each test; its data() JSON can be edited before a screen opens, and its
     * server lists the requests it received by path.
     */
    @Rule public final BackendRule backend = new BackendRule();

    private CircleLiveHostFragment openIvsHost() throws Exception {
        // The platformType is changed before the room opens, so room-1 gets the IVS host fragment
        // and not the VideoCallFragment the Sendbird test gets for the same room.
        backend.server.data().getAsJsonArray("circleRooms").get(0).getAsJsonObject().addProperty("platformType", "IVS");
        CircleActivity room = Rooms.open(backend, "user-2", "room-1", CircleMode.TypeLiveHost);
        // The host fragment is attached some time after the activity starts, so this polls for it
        // with a bound of 10 and then looks it up again to return it.
        Rooms.await(10, () -> Rooms.find(room.getSupportFragmentManager(), CircleLiveHostFragment.class) != null);
        return Rooms.find(room.getSupportFragmentManager(), CircleLiveHostFragment.class);
    }

    /** The host of an IVS room gets the IVS live screen, whose broadcaster sends a portrait room in 720x1280. */
    @Test
    public void ivsHostGetsTheBroadcastScreen() throws Exception {
        CircleLiveHostFragment host = openIvsHost();
        // The broadcaster is created after the fragment, so it is awaited before its size is read.
        Rooms.await(5, () -> host.getBroadcaster() != null);
        // 720 wide by 1280 high, width below height, is the portrait frame.
        assertEquals(720, host.getBroadcaster().width);
        assertEquals(1280, host.getBroadcaster().height);
    }

    /** The broadcast's reported health sets the host's connection state: no network or low health fail, high health is stable. */
    @Test
    public void transmissionHealthSetsTheConnectionState() throws Exception {
        CircleLiveHostFragment host = openIvsHost();
        // Only the last constructor argument changes across these calls, and it alone moves the
        // state: 0.9 gives GREEN, 0.4 gives YELLOW and 0.1 gives RED.
        host.getReconnectHandler().onTransmissionStatsChanged(new TransmissionStats(1, 1, 1, 1, 0.9));
        assertEquals(ConnectionQuality.GREEN, host.getConnectionQuality());
        host.getReconnectHandler().onTransmissionStatsChanged(new TransmissionStats(1, 1, 1, 1, 0.4));
        assertEquals(ConnectionQuality.YELLOW, host.getConnectionQuality());
        host.getReconnectHandler().onTransmissionStatsChanged(new TransmissionStats(1, 1, 1, 1, 0.1));
        assertEquals(ConnectionQuality.RED, host.getConnectionQuality());
        // Swaps the active network's capabilities for an empty set. The same 0.9 that gave GREEN
        // above now gives RED, so losing the network outweighs a high score.
        android.net.ConnectivityManager cm = host.requireContext().getSystemService(android.net.ConnectivityManager.class);
        org.robolectric.Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), org.robolectric.shadows.ShadowNetworkCapabilities.newInstance());
        host.getReconnectHandler().onTransmissionStatsChanged(new TransmissionStats(1, 1, 1, 1, 0.9));
        assertEquals(ConnectionQuality.RED, host.getConnectionQuality());
    }

    /** The preview reaches the ingest live-prepare handed out and passes the health check; confirming the start puts the room on air. */
    @Test
    public void ivsHostGoesOnAir() throws Exception {
        // Crashes on any thread are collected through the default handler, because an exception
        // thrown off the test thread does not fail a JUnit test by itself.
        java.util.List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        CircleLiveHostFragment host = openIvsHost();
        // The start button appears and the health-check layout hides once the preview has passed
        // the check; GREEN is then asserted as the quality it passed with.
        Rooms.await(20, () -> host.getBinding().buttonCircleStart.getVisibility() == android.view.View.VISIBLE
                && host.getBinding().layoutHealthCheck.getVisibility() == android.view.View.GONE);
        assertEquals(ConnectionQuality.GREEN, host.getConnectionQuality());
        host.getBinding().buttonCircleStart.performClick();
        // Start opens a confirmation dialog tagged circle_dialog in the child fragment manager,
        // and its OK button confirms.
        Rooms.await(5, () -> host.getChildFragmentManager().findFragmentByTag("circle_dialog") != null);
        ((androidx.fragment.app.DialogFragment) host.getChildFragmentManager().findFragmentByTag("circle_dialog"))
                .requireView().findViewById(R.id.buttonOk).performClick();
        // The live/start request, and then the backend's room turning ON_AIR, show that the
        // confirmation reached the server.
        Rooms.await(10, () -> !backend.server.received("/svc/live-streaming/mapi/v1/circle/rooms/room-1/live/start").isEmpty());
        assertEquals("ON_AIR", backend.server.data().getAsJsonArray("circleRooms").get(0).getAsJsonObject().get("liveStatus").getAsString());
        // On air, the room asks whether questions can be made and lays out its ask button on the main thread, crashing no other.
        Rooms.await(10, () -> ((CircleActivity) host.requireActivity()).getAskAnythingResponse() != null);
        // Gives work posted after going on air time to run, and crash if it will, before the
        // handler is cleared and the list checked.
        Thread.sleep(200);
        // Clears the handler so it does not outlive this test.
        Thread.setDefaultUncaughtExceptionHandler(null);
        // Comparing with an empty list fails on any collected crash and shows the throwables in
        // the message.
        assertEquals(java.util.List.of(), crashes);
    }

    /** The host's screen names the preview's and the live's ingest endpoints but never shows their stream keys. */
    @Test
    public void streamKeysStayOffTheHostScreen() throws Exception {
        CircleLiveHostFragment host = openIvsHost();
        android.widget.TextView description = host.getBinding().descriptionText;
        // Waits for the description to show the startPreviewStream>> line; the preview key is then
        // read from the effect controller's hostName and must start with key- and not appear in
        // that text.
        Rooms.await(20, () -> description.getText().toString().startsWith("startPreviewStream>> "));
        String previewKey = host.getEffectController().hostName;
        assertEquals(true, previewKey.startsWith("key-"));
        assertEquals(false, description.getText().toString().contains(previewKey));
        Rooms.await(20, () -> host.getBinding().buttonCircleStart.getVisibility() == android.view.View.VISIBLE
                && host.getBinding().layoutHealthCheck.getVisibility() == android.view.View.GONE);
        host.getBinding().buttonCircleStart.performClick();
        Rooms.await(5, () -> host.getChildFragmentManager().findFragmentByTag("circle_dialog") != null);
        ((androidx.fragment.app.DialogFragment) host.getChildFragmentManager().findFragmentByTag("circle_dialog"))
                .requireView().findViewById(R.id.buttonOk).performClick();
        // After the confirmation, the text moves to the startLive>> line; the live key key-room-1
        // sits in userId and again must not be shown.
        Rooms.await(10, () -> description.getText().toString().startsWith("startLive>> "));
        assertEquals("key-room-1", host.getEffectController().userId);
        assertEquals(false, description.getText().toString().contains("key-room-1"));
    }

    /** The filter button opens the filter sheet, whose rows all show; the row picked is handed back and becomes the host's filter. */
    @Test
    public void filterSheetHandsBackTheChosenFilter() throws Exception {
        CircleLiveHostFragment host = openIvsHost();
        Rooms.await(5, () -> host.getBroadcaster() != null);
        host.requireView().findViewById(R.id.buttonFilter).performClick();
        // The sheet is tagged filter_bs. Its list is awaited until all five rows are laid out, and
        // the second row, whose filter is B1, is then tapped.
        Rooms.await(5, () -> host.getChildFragmentManager().findFragmentByTag("filter_bs") != null);
        androidx.recyclerview.widget.RecyclerView list = ((androidx.fragment.app.DialogFragment) host.getChildFragmentManager()
                .findFragmentByTag("filter_bs")).requireView().findViewById(R.id.listFilter);
        Rooms.await(5, () -> list.getChildCount() == 5);
        list.getChildAt(1).performClick();
        assertEquals("B1", host.getEffectName());
    }

    /** A live stream that fails shows the reconnect state and tries the same endpoint and key again 2 s later. */
    @Test
    public void failedLiveStreamRetriesAfterTwoSeconds() throws Exception {
        CircleLiveHostFragment host = openIvsHost();
        Rooms.await(5, () -> host.getBroadcaster() != null);
        String ingest = "/ingest/app/room-1";
        host.setLiveStreamId("room-1");
        // The last argument is the failure callback, which here just returns null.
        host.getBroadcaster().startStream(backend.url(ingest).replace("http://", ""), "key-other", e -> null);
        Rooms.await(5, () -> host.getReconnectHandler().getRetryPending());
        // Exactly one request has reached the ingest path before any retry.
        assertEquals(1, backend.server.received(ingest).size());
        // At 1900 ms no second attempt has gone out. The next 100 ms reaches the 2000 ms delay,
        // and the retry's request then arrives.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1900, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(1, backend.server.received(ingest).size());
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        Rooms.await(5, () -> backend.server.received(ingest).size() == 2);
        // The retry carries the same key in its stream-key header.
        assertEquals("key-other", backend.server.received(ingest).get(1).headers.get("stream-key"));
    }

    /**
     * The host of a Sendbird Live room signs in to the live service, creates its live event, enters and streams; the stream's
     * connection quality passes the health check; going live starts the event and hands it to the room's change to LIVE.
     */
    @Test
    public void sendbirdHostGoesLive() throws Exception {
        // Without the IVS platformType, room-1 opened as user-2 gives a VideoCallFragment host.
        CircleActivity room = Rooms.open(backend, "user-2", "room-1", CircleMode.TypeLiveHost);
        Rooms.await(10, () -> Rooms.find(room.getSupportFragmentManager(), app.circle2.VideoCallFragment.class) != null);
        app.circle2.VideoCallFragment host = Rooms.find(room.getSupportFragmentManager(), app.circle2.VideoCallFragment.class);
        // Waits until the live event exists and reports the host streaming before reading the
        // event's id.
        Rooms.await(10, () -> host.getLiveHost().liveEvent != null && host.getLiveHost().liveEvent.isHostStreaming());
        String eventId = host.getLiveHost().liveEvent.getLiveEventId();
        Rooms.await(20, () -> host.getBinding().buttonCircleStart.getVisibility() == android.view.View.VISIBLE
                && host.getBinding().layoutHealthCheck.getVisibility() == android.view.View.GONE);
        // For this host, the connection quality is read through getStreamType.
        assertEquals(ConnectionQuality.GREEN, host.getStreamType());
        host.getBinding().buttonCircleStart.performClick();
        Rooms.await(5, () -> host.getChildFragmentManager().findFragmentByTag("circle_dialog") != null);
        ((androidx.fragment.app.DialogFragment) host.getChildFragmentManager().findFragmentByTag("circle_dialog"))
                .requireView().findViewById(R.id.buttonOk).performClick();
        String changeMode = "/svc/live-streaming/mapi/v1/circle/rooms/room-1/change-mode";
        Rooms.await(10, () -> !backend.server.received(changeMode).isEmpty());
        // The change-mode body carries the id of the event created during setup, and that event's
        // start path was requested once.
        assertEquals(eventId, backend.server.received(changeMode).get(0).json().get("liveEventId").getAsString());
        assertEquals(1, backend.server.received("/live-events/" + eventId + "/start/v1").size());
        // After going live, the activity's mode is the started host mode.
        assertEquals(CircleMode.TypeLiveHostStarted, room.currentMode);
    }

    /** A star makes a Sendbird live room on the create screen and goes live from its preview: the room is created and its screen loads the new room. */
    @Test
    public void sendbirdHostCreatesItsLiveRoom() throws Exception {
        // This test starts from the create screen rather than Rooms.open, so it puts the device
        // online and signs in as user-2 itself.
        com.elrivan.bstage.browser.Device.online();
        Rooms.signIn(backend, "user-2");
        Rooms.secondary();
        // Grants the camera, audio and Bluetooth permissions up front, so the live preview's
        // permission request is answered.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO",
                "android.permission.CAMERA", "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH",
                "android.permission.BLUETOOTH_ADMIN", "android.permission.BLUETOOTH_CONNECT");
        org.robolectric.android.controller.ActivityController<CircleCreateActivity> create = org.robolectric.Robolectric.buildActivity(CircleCreateActivity.class,
                new android.content.Intent().putExtra("circleId", "circle-1")).setup();
        // Picks live, then portrait video, then a title, then start. Robolectric doesn't launch
        // the started CircleActivity itself, so its intent is taken from the shadow and built
        // below.
        create.get().findViewById(R.id.cardviewLive).performClick();
        create.get().findViewById(R.id.cardviewVideoPortrait).performClick();
        ((android.widget.EditText) create.get().findViewById(R.id.etTitle)).setText("Morning live");
        create.get().findViewById(R.id.buttonCircleStart).performClick();
        Rooms.await(10, () -> org.robolectric.Shadows.shadowOf(create.get()).peekNextStartedActivity() != null);
        org.robolectric.android.controller.ActivityController<CircleActivity> screen = org.robolectric.Robolectric.buildActivity(CircleActivity.class,
                org.robolectric.Shadows.shadowOf(create.get()).getNextStartedActivity()).setup();
        Rooms.await(10, () -> Rooms.find(screen.get().getSupportFragmentManager(), app.circle2.VideoCallFragment.class) != null);
        app.circle2.VideoCallFragment host = Rooms.find(screen.get().getSupportFragmentManager(), app.circle2.VideoCallFragment.class);
        Rooms.await(20, () -> host.getBinding().buttonCircleStart.getVisibility() == android.view.View.VISIBLE
                && host.getBinding().layoutHealthCheck.getVisibility() == android.view.View.GONE);
        host.getBinding().buttonCircleStart.performClick();
        Rooms.await(5, () -> host.getChildFragmentManager().findFragmentByTag("circle_dialog") != null);
        ((androidx.fragment.app.DialogFragment) host.getChildFragmentManager().findFragmentByTag("circle_dialog"))
                .requireView().findViewById(R.id.buttonOk).performClick();
        // The room-creation post has arrived. The new room is the last entry in the backend's
        // circleRooms, and CircleLauncher's stored room info must take its id and title.
        Rooms.await(10, () -> !backend.server.received("/svc/live-streaming/mapi/v1/circle/rooms").isEmpty());
        String roomId = backend.server.data().getAsJsonArray("circleRooms").get(backend.server.data().getAsJsonArray("circleRooms").size() - 1).getAsJsonObject().get("id").getAsString();
        Rooms.await(10, () -> app.circle2.CircleLauncher.hasCircleRoomInfo() && roomId.equals(app.circle2.CircleLauncher.getCircleRoomInfo().getId()));
        assertEquals("Morning live", app.circle2.CircleLauncher.getCircleRoomInfo().getTitle());
        // Both controllers are taken down so neither activity outlives the test.
        screen.pause().stop().destroy();
        create.pause().stop().destroy();
    }

    /** A live room made from the preview is created under its own title, with the live event the host started. */
    @Test
    public void livePreviewCreatesTheRoomWithItsTitleAndEvent() throws Exception {
        // Opens in chat mode, sets the title and theme, and then starts live host mode with
        // event-7 under CircleSharedState.Create.
        CircleActivity room = Rooms.open(backend, "user-2", "room-1", CircleMode.TypeChat);
        room.setRoomTitle("Night talk");
        room.setRoomTheme("#6C5CE7"); // as the create screen hands it on
        room.startLiveMode(CircleMode.TypeLiveHost, "event-7", null, app.circle2.CircleSharedState.Create, null, true, null, null);
        String create = "/svc/live-streaming/mapi/v1/circle/rooms";
        // The create post's body must carry the room's title and event-7 as its live event.
        Rooms.await(10, () -> !backend.server.received(create).isEmpty());
        com.google.gson.JsonObject body = backend.server.received(create).get(0).json();
        assertEquals("Night talk", body.get("title").getAsString());
        assertEquals("event-7", body.get("liveEventId").getAsString());
        // room-1's screen would go on listening to its sync document and switch over when later tests make room-1 live
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(room);
        instrumentation.callActivityOnStop(room);
        instrumentation.callActivityOnDestroy(room);
    }
}
