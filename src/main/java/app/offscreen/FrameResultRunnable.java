/*
 * Carries one processed frame to the listener on the thread of the handler it is posted to. It is
 * built with everything the result needs, and run wraps it into an ImageProcessResult.
 */
package app.offscreen;

import com.banuba.sdk.offscreen.ImageOrientation;
import com.banuba.sdk.offscreen.ImageProcessResult;
import com.banuba.sdk.offscreen.ImageProcessedListener;

import java.nio.ByteBuffer;

/** Hands one processed frame to the listener on the handler it is posted to; kind 1 is RGBA, 0 is I420. */
public final class FrameResultRunnable implements Runnable {
    /**
     * All fields are final and set in the constructor, so under Java's memory model the thread
     * running run sees them fully set.
     */
    final ImageProcessedListener listener;
    final int width;
    final int height;
    final DownloadTaskBase format;
    final long timestamp;
    final ImageOrientation orientation;
    final ByteBuffer buffer;
    final int kind;

    public FrameResultRunnable(ImageProcessedListener listener, int width, int height, DownloadTaskBase format,
                               long timestamp, ImageOrientation orientation, ByteBuffer buffer, int kind) {
        this.listener = listener;
        this.width = width;
        this.height = height;
        this.format = format;
        this.timestamp = timestamp;
        this.orientation = orientation;
        this.buffer = buffer;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A new ImageProcessResult is made on each run, holding the buffer, size, orientation and
        // timestamp.
        listener.onImageProcessed(new ImageProcessResult(buffer, width, height, orientation, timestamp));
    }
}
