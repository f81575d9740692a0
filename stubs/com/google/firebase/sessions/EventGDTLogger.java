// Stand-in for a Firebase Sessions internal (firebase-sessions, not served): plain; encodes an event as its text.
package com.google.firebase.sessions;

import java.nio.charset.StandardCharsets;

public class EventGDTLogger {
    public static byte[] a(EventGDTLogger logger, SessionEvent event) { return String.valueOf(event).getBytes(StandardCharsets.UTF_8); }
}
