/*
 * Process-wide singleton that posts Runnables to the main looper through a Handler created on
 * first use and kept in its MainHandlerHolder.
 */
package app.dispatch;

import android.os.Handler;
import android.os.Looper;

import app.job.TextBindingAdapters;

public final class MainThreadExecutor extends TextBindingAdapters {
    public static volatile MainThreadExecutor instance;

    public static final ThreadPolicy threadPolicy = new ThreadPolicy(1);

    public final MainHandlerHolder holder = new MainHandlerHolder();

    public static MainThreadExecutor getInstance() {
        // Double-checked locking: the volatile instance lets the fast path skip the lock, and the
        // second check inside the lock stops two racing threads from each creating an instance.
        if (instance != null) return instance;
        synchronized (MainThreadExecutor.class) {
            if (instance == null) {
                instance = new MainThreadExecutor();
            }
        }
        return instance;
    }


    public final void postToMain(Runnable runnable) {
        MainHandlerHolder holder = this.holder;
        // The main-thread handler is created lazily, once.
        if (holder.mainHandler == null) {
            synchronized (holder.lock) {
                if (holder.mainHandler == null) {
                    // Handler.createAsync makes posted messages asynchronous, so main-looper
                    // synchronization barriers do not hold them back.
                    holder.mainHandler = Handler.createAsync(Looper.getMainLooper());
                }
            }
        }
        holder.mainHandler.post(runnable);
    }
}
