// Stand-in for a Firebase Sessions internal (firebase-sessions, not served): plain.
package com.google.firebase.sessions;

public class SessionEvent {
}
