// Stand-in for a Firebase In-App Messaging internal (not served): keeps the last rate limit.
package com.google.firebase.inappmessaging.internal;

public class RateLimiterClient {
    RateLimitProto.RateLimit limit;

    public static Object g(RateLimiterClient client, RateLimitProto.RateLimit limit) {
        client.limit = limit;
        return limit;
    }
}
