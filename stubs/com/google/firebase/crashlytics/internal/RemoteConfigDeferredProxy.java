// Stand-in for a Crashlytics internal (firebase-crashlytics, not served): plain; no Remote Config hook-up.
package com.google.firebase.crashlytics.internal;

import com.google.firebase.inject.Provider;

public class RemoteConfigDeferredProxy {
    public static void a(CrashlyticsRemoteConfigListener listener, Provider<?> provider) { }
}
