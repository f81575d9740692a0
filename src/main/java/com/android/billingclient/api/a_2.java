package com.android.billingclient.api;

import android.content.res.Resources;
import android.util.TypedValue;

import app.tracking.AnalyticsTracker;
import app.util.AppUtils;
import com.elrivan.bstage.browser.network.log.SendData;
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo;

/**
 * The app's own outlined helpers under their shrunk name (not billing): building a log URL,
 * sending an activity log, the event's sender, a debug log, a dp size and a joined key.
 */
public final class a_2 {
    private a_2() {
    }

    /** A URL builder holding host then separator, e.g. "https://a.b" + "/". */
    public static StringBuilder p(Object owner, String host, String separator) {
        return new StringBuilder().append(host).append(separator);
    }

    /** Appends path to url and has tracker send data there. */
    public static void y(StringBuilder url, String path, AnalyticsTracker tracker, SendData data) {
        url.append(path);
        if (tracker != null) tracker.sendAsync(data, url.toString());
    }

    /** The event's sender on a stage: the stage user's id, else the session id already set. */
    public static String f(SendData data, String stageId, WebStageInfo stageInfo) {
        WebStageInfo.User user = stageInfo != null ? stageInfo.getUser() : null;
        String userId = user != null ? user.getId() : null;
        return userId != null && !userId.isEmpty() ? userId : data.getFrom();
    }

    /** Logs message and value under tag. */
    public static void w(String message, Object value, String tag) {
        AppUtils.logError(message + value, tag);
    }

    /** A size in the given TypedValue unit (1 = dp) in pixels. */
    /** {@link #b(int, float)} for a whole number. */
    public static float b(int unit, int value) {
        return b(unit, (float) value);
    }

    public static float b(int unit, float value) {
        return TypedValue.applyDimension(unit, value, Resources.getSystem().getDisplayMetrics());
    }

    public static String j(String a, String b, String c, String d) {
        return a + b + c + d;
    }
}
