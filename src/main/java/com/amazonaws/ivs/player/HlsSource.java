/*
 * Java side of a source whose state lives in native code. setHandle stores the native handle, the
 * getters delegate to native methods while that handle is nonzero, and handleLoad and handleError
 * post the listener calls onto the given Handler's thread.
 */
package com.amazonaws.ivs.player;

import android.net.Uri;
import android.os.Handler;

public class HlsSource implements Source {

    private long native_source; // native handle
    private final Handler handler;
    private final Listener listener;

    public HlsSource(Handler handler, Listener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public long handle() {
        return native_source;
    }

    /** Returns a String that uniquely identifies the source. */
    @Override
    public String getId() {
        // A handle of 0 means none is set or it was released; each getter then returns an empty
        // value instead of calling native code.
        return native_source != 0 ? getId(native_source) : "";
    }

    /** Returns the manifest of the source. */
    public String getManifest() {
       return native_source != 0 ? getManifest(native_source) : "";
    }

    /** Returns a Uri representation for the location of the source. */
    @Override
    public Uri getUri() {
        return native_source != 0 ? Uri.parse(getUri(native_source)) : Uri.EMPTY;
    }

    /** Releases the Source. */
    @Override
    public void release() {
        if (native_source != 0) {
            release(native_source);
            // Zeroing the handle makes a second release a no-op and keeps the getters off the
            // freed native object.
            native_source = 0;
        }
    }

    native private String getId(long p);
    native private String getManifest(long p);
    native private String getUri(long p);
    native private void release(long p);

    @SuppressWarnings("unused")
    public void setHandle(long p) {
        native_source = p;
    }

    @SuppressWarnings("unused")
    public void handleLoad() {
        if (listener != null) {
            final Source source = this;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoad(source);
                }
            });
        }
    }

    @SuppressWarnings("unused")
    public void handleError(final String msg) {
        if (listener != null) {
            // The id and Uri are read now, on the calling thread, so the error keeps them even if
            // the source is released before the posted runnable runs.
            final LoadError err = new LoadError(getId(), getUri().toString(), msg);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(err);
                }
            });
        }
    }
}
