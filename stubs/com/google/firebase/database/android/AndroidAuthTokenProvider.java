// Stand-in for the Realtime Database's auth token provider (see ../FirebaseDatabase): keeps the provider handed in.
package com.google.firebase.database.android;

import com.google.firebase.inject.Provider;

public class AndroidAuthTokenProvider {
    Provider<?> provider;

    public static void a(AndroidAuthTokenProvider owner, Provider<?> provider) { owner.provider = provider; }
}
