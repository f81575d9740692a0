/*
 * Enters a circle room the way the web page does, through WebViewActivity's
 * webAppInterface.appBstage bridge, and checks the server's entrance calls and the CircleActivity
 * that is started. Two more tests build CircleActivity, or call CircleLauncher, directly. Several
 * results are read from CircleActivity's static fields, such as circleRoomInfo, rather than from
 * the activity instance. Every test signs a user in through Rooms.signIn, and most first call
 * Device.online, which reports a connected Wi-Fi network.
 */
package com.elrivan.bstage.browser.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import app.circle2.CircleMode;
import backend.BackendRule;
import com.elrivan.bstage.browser.Device;
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;
import com.elrivan.bstage.browser.ui.webview.WebViewActivity;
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
public class CircleActivityTest {
    /**
     * backend.server records the requests the app makes and holds the server's data; backend.url
     * builds addresses on that server.
     */
    @Rule public final BackendRule backend = new BackendRule();

    /** The page's "circle" call enters the room on the server and opens it as a chat room. */
    @Test
    public void enteringFromThePageOpensTheRoom() {
        Device.online();
        // The signed-in bookmark goes to WebViewActivity as the bookMarkViewItem extra.
        BookMarkViewItem item = Rooms.signIn(backend, "user-1");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("bookMarkViewItem", item)).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // a phone has been up longer than the bridge's 1 s tap guard
        // Both entry tests hand over the stage info before the circle call. The circle payload's
        // id, room-1, is the room whose entrance path is checked below.
        web.webAppInterface.appBstage("{\"type\":\"stageInfo\",\"payload\":" + Rooms.STAGE_INFO + "}");
        web.webAppInterface.appBstage("{\"type\":\"circle\",\"payload\":{\"id\":\"room-1\"}}");
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the bridge posts the call 100 ms later
        // peekNextStartedActivity leaves the intent in the queue, so getNextStartedActivity below
        // still takes this one.
        BackendRule.await(() -> shadowOf(web).peekNextStartedActivity() != null
                && CircleActivity.class.getName().equals(shadowOf(web).peekNextStartedActivity().getComponent().getClassName()));
        Intent started = shadowOf(web).getNextStartedActivity();
        assertEquals(1, backend.server.received("/svc/live-streaming/mapi/v1/circle/rooms/room-1/entrance").size());
        // modeType holds a CircleMode ordinal; the -1 default makes a missing extra fail.
        assertEquals(CircleMode.TypeChat.ordinal(), started.getIntExtra("modeType", -1));
        // The room is built from the very intent the page started.
        CircleActivity room = Robolectric.buildActivity(CircleActivity.class, started).setup().get();
        BackendRule.await(() -> CircleActivity.circleRoomInfo != null);
        assertEquals("Evening chat", CircleActivity.circleRoomInfo.getTitle());
        // The session: once the live SDK has signed the chat user in, the header and keep-alive start.
        BackendRule.await(() -> room.getKeepAliveTimer() != null);
        assertEquals(true, room.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof app.circle2.CircleTopFragment));
    }

    /** A second "circle" call in the same page enters again: the first entry's cleared response is not taken for the second's. */
    @Test
    public void enteringTwiceFromThePageOpensTheRoomTwice() {
        Device.online();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("bookMarkViewItem", Rooms.signIn(backend, "user-1"))).setup().get();
        web.webAppInterface.appBstage("{\"type\":\"stageInfo\",\"payload\":" + Rooms.STAGE_INFO + "}");
        // Worked count: after entry 1 the entrance list holds 1 request, and after entry 2 it
        // holds 2. So the second call must reach the server again.
        for (int entry = 1; entry <= 2; entry++) {
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // past the bridge's 1 s tap guard
            web.webAppInterface.appBstage("{\"type\":\"circle\",\"payload\":{\"id\":\"room-1\"}}");
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            BackendRule.await(() -> shadowOf(web).peekNextStartedActivity() != null);
            // getNextStartedActivity takes the start off the queue, so the second round's await
            // sees only its own start.
            assertEquals(CircleActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
            assertEquals(entry, backend.server.received("/svc/live-streaming/mapi/v1/circle/rooms/room-1/entrance").size());
        }
    }

    /** The host's muted tracks reach the room through its sync document, which the server writes (CircleFirestoreListener). */
    @Test
    public void roomDocumentChangeReachesTheRoom() throws Exception {
        Device.online();
        Rooms.signIn(backend, "user-1");
        Rooms.secondary();
        // The entrance answer is set on CircleActivity's static field before the activity is
        // built, in place of an entrance from the page. It carries user-1's chat session.
        CircleActivity.circleBaseResponseData = new com.google.gson.Gson().fromJson(
                "{\"id\":\"room-1\",\"mode\":\"CHAT\",\"chat\":{\"appId\":\"app-circle\",\"userId\":\"user-1\",\"token\":\"session-user-1\"}}",
                com.elrivan.bstage.browser.network.data.CircleBaseResponseData.class);
        CircleActivity room = Robolectric.buildActivity(CircleActivity.class,
                new Intent().putExtra("modeType", CircleMode.TypeChat.ordinal())).setup().get();
        BackendRule.await(() -> CircleActivity.circleRoomInfo != null);
        BackendRule.await(() -> room.getAskListener() != null); // CircleRoleHandler starts the listeners
        // user-2 mutes video on the server with its own token; the room learns of it through the
        // server's write to its sync document.
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(backend.url("/svc/live-streaming/mapi/v1/circle/rooms/room-1/live/mute"))
                .header("Authorization", "Bearer " + backend.server.issueAccessToken("user-2", 3600))
                .post(okhttp3.RequestBody.create("{\"mute\":\"VIDEO\"}", okhttp3.MediaType.get("application/json"))).build()).execute()) {
            assertEquals(200, r.code());
        }
        BackendRule.await(() -> room.items != null);
        // The room's items are expected to match the mute body: one VIDEO entry.
        assertEquals(java.util.Arrays.asList("VIDEO"), room.items);
    }

    /** A room whose answer has an empty lives list (no live in it) is launched, in portrait. */
    @Test
    public void anEmptyLivesListLaunchesTheRoomInPortrait() {
        BookMarkViewItem item = Rooms.signIn(backend, "user-1");
        // A plain FragmentActivity serves as the caller, so the launcher's start is read from its
        // shadow.
        androidx.fragment.app.FragmentActivity caller = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        app.circle2.CircleLauncher.startCircleActivity(caller, item, CircleActivity.currentStageInfo,
                new com.google.gson.Gson().fromJson("{\"id\":\"room-1\",\"mode\":\"CHAT\",\"lives\":[]}",
                        com.elrivan.bstage.browser.network.data.CircleBaseResponseData.class),
                CircleMode.TypeChat, app.circle2.CircleSharedState.ModeChange, false);
        // The room is started for a result, so its intent is read from the for-result queue.
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(CircleActivity.class.getName(), started.getComponent().getClassName());
        // rotationType holds an Orientation ordinal; the -1 default makes a missing extra fail.
        assertEquals(app.circle2.Orientation.Portrait.ordinal(), started.getIntExtra("rotationType", -1));
    }
}
