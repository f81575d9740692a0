// Stand-in for a Firebase In-App Messaging internal (not served): plain; events are not sent.
package com.google.firebase.inappmessaging.internal.injection.modules;

public class TransportClientModule {
    public static byte[] a(byte[] bytes) { return bytes; }

    public static void b(Object transport, byte[] bytes) { }
}
