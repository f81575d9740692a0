// Stand-in for a Crashlytics internal (firebase-crashlytics, not served): plain.
package com.google.firebase.crashlytics.internal;

public interface CrashlyticsRemoteConfigListener {
}
