package com.elrivan.bstage.browser.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.circle2.CircleMode;
import app.circle2.CircleTopFragment;
import app.circle2.CircleSharedState;
import app.circle2.RoomType;
import backend.BackendRule;
import com.elrivan.bstage.kq.R;
import com.google.gson.JsonObject;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The host's room menu (theme, mode change), the switch to live, and a participant's leave. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CircleModeTest {
    @Rule public final BackendRule backend = new BackendRule();

    private static final String ROOMS = "/svc/live-streaming/mapi/v1/circle/rooms/";

    private CircleTopFragment hostRoom(CircleActivity[] room) throws Exception {
        room[0] = Rooms.open(backend, "user-2", "room-1", CircleMode.TypeChat);
        Rooms.await(10, () -> CircleActivity.roomType == RoomType.Star && Rooms.find(room[0].getSupportFragmentManager(), CircleTopFragment.class) != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return Rooms.find(room[0].getSupportFragmentManager(), CircleTopFragment.class);
    }

    private JsonObject body(String path) throws Exception {
        return backend.server.received(path).get(0).json();
    }

    /** Menu, theme row, a colour, OK: the server stores the room's new theme and the panel takes it. */
    @Test
    public void hostChangesTheThemeFromTheMenu() throws Exception {
        CircleActivity[] room = new CircleActivity[1];
        CircleTopFragment top = hostRoom(room);
        top.requireView().findViewById(R.id.layoutTopInfo).performClick();
        ShadowLooper.idleMainLooper();
        Fragment menu = top.getChildFragmentManager().findFragmentByTag("circle_menu");
        menu.requireView().findViewById(R.id.layoutSelect1_5).performClick();
        ShadowLooper.idleMainLooper();
        app.theme2.ThemeColorBottomSheet sheet = (app.theme2.ThemeColorBottomSheet) top.getChildFragmentManager().findFragmentByTag("theme");
        RecyclerView list = (RecyclerView) sheet.binding.itemList;
        list.measure(0, 0);
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        String picked = ((theme.ThemeColorAdapter) list.getAdapter()).getItems().get(2);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        sheet.binding.buttonOk.performClick();
        BackendRule.await(() -> !backend.server.received(ROOMS + "room-1/change-theme").isEmpty());
        assertEquals(picked, body(ROOMS + "room-1/change-theme").get("theme").getAsString());
        assertEquals(android.graphics.Color.parseColor(picked), ((ColorDrawable) room[0].binding.clPanelOne.getBackground()).getColor());
    }

    /** The star's room guide: its first page's button turns to the second page and marks the guide seen; the second page's button closes it. */
    @Test
    public void popGuideTurnsToItsSecondPageThenCloses() throws Exception {
        CircleActivity[] room = new CircleActivity[1];
        hostRoom(room);
        app.circle3.PopGuideDialogFragment guide = (app.circle3.PopGuideDialogFragment) room[0].getSupportFragmentManager().findFragmentByTag("dialog_guide");
        guide.binding.positiveButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, guide.binding.footerLayout.getVisibility());
        assertEquals(View.VISIBLE, guide.binding.headerLayout.getVisibility());
        android.content.SharedPreferences prefs = room[0].getSharedPreferences(room[0].getPackageName(), android.content.Context.MODE_PRIVATE);
        assertEquals(false, prefs.getBoolean("KEY_LAST_SHOW_POP_GUIDEstage-aurorauser-2", true));
        guide.binding.negativeButton.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(room[0].getSupportFragmentManager().findFragmentByTag("dialog_guide"));
    }

    /**
     * The mode switch asks for the orientation and the live permissions, then shows the live host's preview; once the host's live has started (the broadcast SDK's
     * start callback, CircleLiveHostFragment.onLiveStarted: no camera here) the server gets the change
     * to LIVE and the room shows the started-live layout; going back to chat changes the room to CHAT.
     */
    @Test
    public void hostGoingLiveChangesTheRoomMode() throws Exception {
        CircleActivity[] room = new CircleActivity[1];
        CircleTopFragment top = hostRoom(room);
        top.requireView().findViewById(R.id.layoutModeChange).performClick();
        ShadowLooper.idleMainLooper();
        app.circle3.CircleLiveRotationDialog rotation = (app.circle3.CircleLiveRotationDialog) top.getChildFragmentManager().findFragmentByTag("dialog_video");
        // Portrait, OK, and the camera/audio/Bluetooth permissions (granted): the room switches to the live host's preview.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO",
                "android.permission.CAMERA", "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH",
                "android.permission.BLUETOOTH_ADMIN", "android.permission.BLUETOOTH_CONNECT");
        ((app.binding.CardChoiceBinding) rotation.dataBinding).secondCard.performClick();
        ((app.binding.CardChoiceBinding) rotation.dataBinding).actionButton.performClick();
        // The preview opens on the ingest endpoint and key that live-prepare hands out.
        Rooms.await(10, () -> room[0].currentMode == CircleMode.TypeLiveHost);
        assertEquals(1, backend.server.received(ROOMS + "live-prepare").size());
        assertTrue(room[0].getRoomPreview().getKey().startsWith("key-live-"));
        assertEquals(app.circle2.Orientation.Portrait, room[0].rotationType);
        room[0].startLiveMode(CircleMode.TypeLiveHost, "live-7", "IVS", CircleSharedState.ModeChange, null, true, false, null);
        BackendRule.await(() -> !backend.server.received(ROOMS + "room-1/change-mode").isEmpty());
        JsonObject sent = body(ROOMS + "room-1/change-mode");
        assertEquals("LIVE", sent.get("mode").getAsString());
        assertEquals("live-7", sent.get("liveEventId").getAsString());
        assertEquals("[\"VIDEO\"]", sent.get("liveMute").toString());
        assertEquals(CircleMode.TypeLiveHostStarted, room[0].currentMode);
        assertEquals(View.GONE, room[0].binding.flOverlay.getVisibility());
        assertEquals("LIVE", backend.server.data().getAsJsonArray("circleRooms").get(0).getAsJsonObject().get("mode").getAsString());
        // The mode button again, confirmed: back to chat, and the server's room (its sync document) turns to CHAT.
        top.requireView().findViewById(R.id.layoutModeChange).performClick();
        ShadowLooper.idleMainLooper();
        ((androidx.fragment.app.DialogFragment) top.getChildFragmentManager().findFragmentByTag("circle_dialog")).requireView().findViewById(R.id.buttonOk).performClick();
        BackendRule.await(() -> backend.server.received(ROOMS + "room-1/change-mode").size() == 2);
        assertEquals("CHAT", backend.server.received(ROOMS + "room-1/change-mode").get(1).json().get("mode").getAsString());
        assertEquals(CircleMode.TypeChat, room[0].currentMode);
        assertEquals("CHAT", backend.server.data().getAsJsonArray("circleRooms").get(0).getAsJsonObject().get("mode").getAsString());
    }

    /** A participant's back leaves the room on the server (with the chat session) and closes the screen. */
    @Test
    public void participantBackLeavesTheRoom() throws Exception {
        CircleActivity room = Rooms.open(backend, "user-1", "room-1", CircleMode.TypeChat);
        Rooms.await(10, () -> Rooms.find(room.getSupportFragmentManager(), CircleTopFragment.class) != null && CircleActivity.roomType != RoomType.Star);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Rooms.find(room.getSupportFragmentManager(), CircleTopFragment.class).requireView().findViewById(R.id.buttonBack).performClick();
        BackendRule.await(() -> !backend.server.received(ROOMS + "room-1/leave").isEmpty());
        assertEquals("session-user-1", backend.server.received(ROOMS + "room-1/leave").get(0).json().get("sessionToken").getAsString());
        assertTrue(room.isFinishing());
        assertEquals(0, backend.server.received(ROOMS + "room-1/finish").size());
    }

    /** applyMode's layouts: live host overlay, started live, participant live, and back to chat drops the live parts. */
    @Test
    public void applyModeLaysOutEachMode() throws Exception {
        CircleActivity room = Rooms.open(backend, "user-1", "room-1", CircleMode.TypeChat);
        Rooms.await(10, () -> Rooms.find(room.getSupportFragmentManager(), CircleTopFragment.class) != null && CircleActivity.roomType != RoomType.Star);
        room.applyMode(CircleMode.TypeLiveHost, CircleMode.TypeChat);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, room.binding.flContent.getVisibility());
        assertEquals(View.GONE, room.binding.llActions.getVisibility());
        assertNotNull(room.getChatView());
        room.applyMode(CircleMode.TypeLiveHostStarted, CircleMode.TypeLiveHost);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, room.binding.flContent.getVisibility());
        assertEquals(View.GONE, room.binding.flOverlay.getVisibility());
        assertEquals(View.GONE, room.binding.clItemOne.getVisibility());
        room.applyMode(CircleMode.TypeLiveParticipant, CircleMode.TypeLiveHostStarted);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, room.binding.clItemOne.getVisibility());
        assertEquals(View.GONE, room.binding.ibDelete.getVisibility()); // only a LANDSCAPE live shows it
        assertNotNull(room.getLiveBinding());
        room.applyMode(CircleMode.TypeChat, CircleMode.TypeLiveParticipant);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, room.binding.flOverlay.getVisibility());
        assertEquals(View.VISIBLE, room.binding.clItemOne.getVisibility()); // a member's chat shows the first row
        assertNull(room.getChatView());
        assertNull(room.getLiveBinding());
        assertEquals(CircleMode.TypeLiveParticipant, room.lastMode);
    }
}
