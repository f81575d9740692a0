// Stand-in for a Firebase In-App Messaging internal (not served): plain.
package com.google.firebase.inappmessaging.internal;

public class RateLimitProto {
    public static final class RateLimit { }
}
