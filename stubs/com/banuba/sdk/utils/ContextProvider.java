// Stand-in for the Banuba face-effects SDK (com.banuba.sdk, not served): a renderer, not rebuilt; these plain stand-ins let the app's effect code run, drawing nothing and passing camera frames through unchanged.
package com.banuba.sdk.utils;

import android.content.Context;

public final class ContextProvider {
    private static Context context;

    public static void setContext(Context c) { context = c.getApplicationContext(); }

    public static Context getContext() { return context; }
}
