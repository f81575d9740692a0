// Stand-in for Remote Config's internal cache client (see ../FirebaseRemoteConfig): holds the
// last container put in memory.
package com.google.firebase.remoteconfig.internal;

public class ConfigCacheClient {
    ConfigContainer cached;

    public static ConfigContainer a(ConfigCacheClient client, ConfigContainer container) {
        client.cached = container;
        return container;
    }
}
