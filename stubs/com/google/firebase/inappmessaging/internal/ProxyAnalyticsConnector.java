// Stand-in for a Firebase In-App Messaging internal (not served): plain; keeps the analytics provider.
package com.google.firebase.inappmessaging.internal;

import com.google.firebase.inject.Provider;

public class ProxyAnalyticsConnector {
    Provider<?> provider;

    public static void a(ProxyAnalyticsConnector connector, Provider<?> provider) { connector.provider = provider; }
}
