package com.android.billingclient.api;

import android.content.res.Resources;
import android.util.TypedValue;

import app.tracking.AnalyticsTracker;
import app.util.AppUtils;
import com.elrivan.bstage.browser.network.log.SendData;
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo;

import java.util.Objects;

/**
 * The app's own outlined helpers under their shrunk name (not billing): building a log URL,
 * sending an activity log, the event's stage origin, a debug log, a dp size and a joined key.
 */
public final class a_2 {
    private a_2() {
    }

    /** Starts a log URL for the tracker (which must be there): host then separator, e.g. "https://a.b" + "/". */
    public static StringBuilder p(Object tracker, String host, String separator) {
        Objects.requireNonNull(tracker);
        return new StringBuilder().append(host).append(separator);
    }

    /** Appends path to url and has tracker send data there. */
    public static void y(StringBuilder url, String path, AnalyticsTracker tracker, SendData data) {
        url.append(path);
        tracker.sendAsync(data, url.toString());
    }

    /** Ties the event to the stage (its space is the stage id) and returns the stage session it comes from. */
    public static String f(SendData data, String stageId, WebStageInfo stage) {
        data.setSpaceId(stageId);
        return stage.getStageInfo().getSessionId();
    }

    /** Logs message and value under tag. */
    public static void w(String message, Object value, String tag) {
        AppUtils.logError(message + value, tag);
    }

    /** {@link #b(int, float)} for a whole number. */
    public static float b(int unit, int value) {
        return b(unit, (float) value);
    }

    /** A size in the given TypedValue unit (1 = dp) in pixels. */
    public static float b(int unit, float value) {
        return TypedValue.applyDimension(unit, value, Resources.getSystem().getDisplayMetrics());
    }

    public static String j(String a, Object b, String c, Object d) {
        return a + b + c + d;
    }
}
