package com.elrivan.bstage.browser.ui.circle;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import backend.BackendRule;
import com.elrivan.bstage.browser.Device;
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo;
import com.elrivan.bstage.browser.ui.webview.WebViewActivity;
import com.google.gson.Gson;
import java.util.concurrent.TimeUnit;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Test fixture: the stage bookmark and page stage info WebViewActivity hands to the circle screens. */
public final class Rooms {
    private Rooms() {
    }

    static final String STAGE_INFO = "{\"stageInfo\":{\"stageId\":\"aurora\",\"bid\":\"b\",\"sessionId\":\"s\"},"
            + "\"user\":{\"id\":\"user-1\",\"nickname\":\"Mina\"},\"corporationId\":\"corp\"}";

    public static BookMarkViewItem signIn(BackendRule backend, String userId) {
        // A phone always has an ANDROID_ID (the analytics payload carries it); Robolectric has none.
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // MainActivity sets the Remote Config defaults at launch.
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaultsAsync(com.elrivan.bstage.kq.R.xml.remote_config_defaults);
        BookMarkViewItem item = new BookMarkViewItem(1, null, "Aurora", "https://aurora.stage.example",
                backend.server.issueAccessToken(userId, 3600), "refresh-" + userId, "aurora", 0, false, false,
                null, null, null, null, "circle-1", null);
        // BrowserApplication registers the "secondary" app from options this host can't decrypt.
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // (the room's Firestore listeners read it)
        if (com.google.firebase.FirebaseApp.getApps(context).stream().noneMatch(a -> a.getName().equals("secondary"))) {
            com.google.firebase.FirebaseApp.initializeApp(context, new com.google.firebase.FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("aurora").setApiKey("key").build(), "secondary");
        }
        CircleActivity.bookMarkItem = item;
        CircleActivity.circleRoomInfo = null;
        CircleActivity.currentStageInfo = new Gson().fromJson(STAGE_INFO.replace("user-1", userId), WebStageInfo.class);
        return item;
    }

    /**
     * Enters room-1 (a chat room; its star is user-2) from the stage page as userId, as the page's
     * "circle" call does, and returns the room once its all-chat has entered the open channel.
     */
    public static CircleActivity enterChatRoom(BackendRule backend, String userId) {
        Device.online();
        BookMarkViewItem item = signIn(backend, userId);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("bookMarkViewItem", item)).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // past the bridge's 1 s tap guard
        web.webAppInterface.appBstage("{\"type\":\"stageInfo\",\"payload\":" + STAGE_INFO.replace("user-1", userId) + "}");
        web.webAppInterface.appBstage("{\"type\":\"circle\",\"payload\":{\"id\":\"room-1\"}}");
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        BackendRule.await(() -> shadowOf(web).peekNextStartedActivity() != null);
        CircleActivity room = Robolectric.buildActivity(CircleActivity.class, shadowOf(web).getNextStartedActivity()).setup().get();
        BackendRule.await(() -> room.getChatFragment() != null && room.getChatFragment().openChannel != null);
        return room;
    }
}
