// Stand-in for a Crashlytics internal (firebase-crashlytics, not served): plain; keeps the native component provider.
package com.google.firebase.crashlytics.internal;

import com.google.firebase.inject.Provider;

public class CrashlyticsNativeComponentDeferredProxy {
    Provider<?> provider;

    public static void a(CrashlyticsNativeComponentDeferredProxy proxy, Provider<?> provider) { proxy.provider = provider; }
}
