// Stand-in for a Firebase In-App Messaging internal (not served): plain; keeps the campaigns handed in.
package com.google.firebase.inappmessaging.internal;

public class CampaignCacheClient {
    Object cached;

    public static Object c(CampaignCacheClient client, Object campaigns) {
        client.cached = campaigns;
        return null;
    }
}
