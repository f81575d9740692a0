// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served): plain; events and user data are logged, not sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) { Log.d("FirebaseAnalytics", "event " + name + " " + params); }

    public void setUserId(String id) { Log.d("FirebaseAnalytics", "userId " + id); }

    public void setUserProperty(String name, String value) { Log.d("FirebaseAnalytics", "property " + name + "=" + value); }
}
