package com.elrivan.bstage.browser.ui.circle;

import backend.BackendRule;
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo;
import com.google.gson.Gson;

/** Test fixture: the stage bookmark and page stage info WebViewActivity hands to the circle screens. */
public final class Rooms {
    private Rooms() {
    }

    public static final String STAGE_INFO = "{\"stageInfo\":{\"stageId\":\"aurora\",\"bid\":\"b\",\"sessionId\":\"s\"},"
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
        CircleActivity.bookMarkItem = item;
        CircleActivity.circleRoomInfo = null;
        CircleActivity.currentStageInfo = new Gson().fromJson(STAGE_INFO.replace("user-1", userId), WebStageInfo.class);
        return item;
    }
}
