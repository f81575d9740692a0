package com.elrivan.bstage.browser.ui.circle;

import backend.BackendRule;
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo;
import com.google.gson.Gson;

/** Test fixture: the stage bookmark and page stage info WebViewActivity hands to the circle screens. */
public final class Rooms {
    private Rooms() {
    }

    public static final String STAGE_INFO = "{\"stageInfo\":{\"stageId\":\"stage-aurora\",\"bid\":\"b\",\"sessionId\":\"s\"},"
            + "\"user\":{\"id\":\"user-1\",\"nickname\":\"Mina\"},\"corporationId\":\"corp\"}";

    public static BookMarkViewItem signIn(BackendRule backend, String userId) {
        // MainActivity sets the Remote Config defaults at launch and fetches the console's values.
        com.google.firebase.remoteconfig.FirebaseRemoteConfig config = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        config.setDefaultsAsync(com.elrivan.bstage.kq.R.xml.remote_config_defaults);
        com.google.android.gms.tasks.Task<Boolean> fetched = config.fetchAndActivate();
        BackendRule.await(fetched::isComplete);
        BookMarkViewItem item = new BookMarkViewItem(1, null, "Aurora", "https://aurora.stage.example",
                backend.server.issueAccessToken(userId, 3600), "refresh-" + userId, "stage-aurora", 0, false, false,
                null, null, null, null, "circle-1", null);
        CircleActivity.bookMarkItem = item;
        CircleActivity.circleRoomInfo = null;
        CircleActivity.roomType = app.circle2.RoomType.Normal; // a room's onDestroy resets it; a star room still open in this test leaves Star
        CircleActivity.currentStageInfo = new Gson().fromJson(STAGE_INFO.replace("user-1", userId), WebStageInfo.class);
        return item;
    }
    /** BrowserApplication registers the "secondary" app from options this host can't decrypt: a test does it. */
    public static void secondary() {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        if (com.google.firebase.FirebaseApp.getApps(context).stream().noneMatch(a -> a.getName().equals("secondary"))) {
            com.google.firebase.FirebaseApp.initializeApp(context, new com.google.firebase.FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("aurora").setApiKey("key").build(), "secondary");
        }
    }

    /** Enters a room the way CircleLiveObserver does (server entrance, then CircleLauncher) and starts the room screen. */
    static CircleActivity open(BackendRule backend, String userId, String roomId, app.circle2.CircleMode mode) throws java.io.IOException {
        com.elrivan.bstage.browser.Device.install();
        com.elrivan.bstage.browser.Device.online();
        BookMarkViewItem item = signIn(backend, userId);
        secondary();
        okhttp3.Request request = new okhttp3.Request.Builder().url(backend.url("/svc/live-streaming/mapi/v1/circle/rooms/" + roomId + "/entrance"))
                .header("Authorization", "Bearer " + item.getAccessToken())
                .header("x-bmf-did", app.util.AppUtils.getAndroidId(org.robolectric.RuntimeEnvironment.getApplication()))
                .post(okhttp3.RequestBody.create("{}", okhttp3.MediaType.get("application/json"))).build();
        String body;
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            body = response.body().string();
        }
        androidx.fragment.app.FragmentActivity caller = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        app.circle2.CircleLauncher.startCircleActivity(caller, item, CircleActivity.currentStageInfo,
                new Gson().fromJson(body, com.elrivan.bstage.browser.network.data.CircleBaseResponseData.class),
                mode, app.circle2.CircleSharedState.ModeChange, false);
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(caller).getNextStartedActivityForResult().intent;
        controller = org.robolectric.Robolectric.buildActivity(CircleActivity.class, intent);
        return controller.setup().get();
    }

    /** The last room screen opened, for a test that moves it through its lifecycle (pause, resume). */
    static org.robolectric.android.controller.ActivityController<CircleActivity> controller;

    /** The attached fragment of this type, at any depth. */
    static <T extends androidx.fragment.app.Fragment> T find(androidx.fragment.app.FragmentManager fm, Class<T> type) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** BackendRule.await with a longer limit, for the room's timed steps (the upload check waits 10 s). */
    static void await(int seconds, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + seconds + " s");
            }
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
