package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/** Glide.with under its shrunk names, one per kind of host; each gives the host's RequestManager. */
public final class b_2 {

    private b_2() {
    }

    public static p g(View view) {
        return new p(Glide.with(view));
    }

    public static p i(Fragment fragment) {
        return new p(Glide.with(fragment));
    }

    public static p f(Context context) {
        return new p(Glide.with(context));
    }

    public static p e(Activity activity) {
        return new p(Glide.with(activity));
    }

    public static p c(Context context) {
        return new p(Glide.with(context));
    }
}
