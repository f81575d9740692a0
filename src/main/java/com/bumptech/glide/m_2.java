package com.bumptech.glide;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.concurrent.Executor;

/**
 * RequestBuilder under its shrunk name and member names: E = load, A = into an ImageView, C = into a
 * target with a listener on an executor, f = diskCacheStrategy, j = override, w = listener,
 * k = placeholder, m = priority, b = centerCrop. The option setters change this request in place.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class m_2 {

    public RequestBuilder builder;

    public m_2(RequestBuilder builder) {
        this.builder = builder;
    }

    public m_2 E(Object model) {
        builder = builder.load(model);
        return this;
    }

    public void A(ImageView view) {
        builder.into(view);
    }

    public void C(Target target, RequestListener listener, Object options, Executor executor) {
        builder.into(target, listener, executor);
    }

    public m_2 f(DiskCacheStrategy strategy) {
        builder = (RequestBuilder) builder.diskCacheStrategy(strategy);
        return this;
    }

    public m_2 j(int width, int height) {
        builder = (RequestBuilder) builder.override(width, height);
        return this;
    }

    public m_2 w(RequestListener listener) {
        builder = builder.listener(listener);
        return this;
    }

    public m_2 k(int placeholder) {
        builder = (RequestBuilder) builder.placeholder(placeholder);
        return this;
    }

    public m_2 m(Priority priority) {
        builder = (RequestBuilder) builder.priority(priority);
        return this;
    }

    public m_2 b() {
        builder = (RequestBuilder) builder.centerCrop();
        return this;
    }
}
