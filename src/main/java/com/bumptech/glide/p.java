package com.bumptech.glide;

import android.app.Activity;

import com.bumptech.glide.request.target.Target;

/** RequestManager under its shrunk name: e = load, b = asDrawable, c = clear, h = the manager of an activity. */
public final class p {

    public final RequestManager manager;

    public p(RequestManager manager) {
        this.manager = manager;
    }

    public m_2 e(Object model) {
        return new m_2(manager.load(model));
    }

    public m_2 b() {
        return new m_2(manager.asDrawable());
    }

    public void c(Target<?> target) {
        manager.clear(target);
    }

    public p h(Activity activity) {
        return new p(Glide.with(activity));
    }
}
