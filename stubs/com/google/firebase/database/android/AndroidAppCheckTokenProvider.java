// Stand-in for the Realtime Database's App Check token provider (see ../FirebaseDatabase): keeps the provider handed in.
package com.google.firebase.database.android;

import com.google.firebase.inject.Provider;

public class AndroidAppCheckTokenProvider {
    Provider<?> provider;

    public static void d(AndroidAppCheckTokenProvider owner, Provider<?> provider) { owner.provider = provider; }
}
