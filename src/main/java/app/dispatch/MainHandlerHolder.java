/*
 * Holds the lazily created main-thread Handler, the lock guarding its creation, and a fixed pool
 * of four worker threads made by WorkerThreadFactory.
 */
package app.dispatch;

import android.os.Handler;

import app.job.TextBindingAdapters;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MainHandlerHolder extends TextBindingAdapters
{
    public volatile Handler mainHandler;
    public final Object lock = new Object();

    public final ExecutorService workerPool = Executors.newFixedThreadPool(4, new WorkerThreadFactory());
}
