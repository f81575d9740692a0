package com.android.billingclient.api;

import android.content.res.Resources;
import android.util.TypedValue;

import app.tracking.AnalyticsTracker;
import app.util.AppUtils;
import com.elrivan.bstage.browser.network.log.SendData;
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo;

import java.util.Objects;

/**
 * The app's own outlined helpers that the shrunk build keeps under this name (not billing code):
 * the log URL join and send, the stage origin of a log event, the debug log and dp conversion.
 */
public final class a_2 {
    private a_2() {}

    /** Starts a log URL: the tracker must be there; host and separator are joined. */
    public static StringBuilder p(Object tracker, String host, String separator) {
        Objects.requireNonNull(tracker);
        StringBuilder sb = new StringBuilder();
        sb.append(host);
        sb.append(separator);
        return sb;
    }

    /** Appends the log path to the URL and hands the event to the tracker's sender. */
    public static void y(StringBuilder url, String path, AnalyticsTracker tracker, SendData data) {
        url.append(path);
        tracker.sendAsync(data, url.toString());
    }

    /** Ties the event to the stage (its space is the stage id) and returns the stage session it comes from. */
    public static String f(SendData data, String stageId, WebStageInfo stage) {
        data.setSpaceId(stageId);
        return stage.getStageInfo().getSessionId();
    }

    /** Debug log of a message and a value. */
    public static void w(String message, Object value, String tag) {
        AppUtils.INSTANCE.logError(message + value, tag);
    }

    public static String j(String a, Object b, String c, Object d) {
        return a + b + c + d;
    }

    /** A dimension in the given unit, in pixels. */
    public static float b(int unit, float value) {
        return TypedValue.applyDimension(unit, value, Resources.getSystem().getDisplayMetrics());
    }

    public static float b(int unit, int value) {
        return b(unit, (float) value);
    }
}
