// Stand-in for the Banuba SDK's offscreen player (not served): a renderer, not rebuilt. Each image handed in comes back to the listener unchanged (as I420 in a buffer from the config's allocator), and its release callback runs.
package com.banuba.sdk.offscreen;

import android.content.Context;
import android.util.Size;
import com.banuba.sdk.effect_player.EffectPlayer;
import com.banuba.sdk.types.FullImageData;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

public class OffscreenEffectPlayer {
    private final EffectPlayer player;
    private final OffscreenSimpleConfig config;
    private ImageProcessedListener listener;
    private Executor executor;
    private String effect;

    public OffscreenEffectPlayer(Context context, EffectPlayer player, Size size, OffscreenSimpleConfig config) {
        this.player = player;
        this.config = config;
    }

    public void setImageProcessListener(ImageProcessedListener listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }

    public void loadEffect(String name) { effect = name; }

    public void release() {
        effect = null;
        listener = null;
    }

    public void unloadEffect() { effect = null; }

    public String getEffect() { return effect; }

    public void processFullImageData(FullImageData image, ReleaseCallback release, long timestamp) {
        int w = image.getSize().getWidth(), h = image.getSize().getHeight();
        int cw = (w + 1) / 2, ch = (h + 1) / 2;
        ByteBuffer out = config.getBufferAllocator().allocateBuffer(w * h + 2 * cw * ch);
        copy(image.getPlane(0), image.getRowStride(0), image.getPixelStride(0), w, h, out);
        copy(image.getPlane(1), image.getRowStride(1), image.getPixelStride(1), cw, ch, out);
        copy(image.getPlane(2), image.getRowStride(2), image.getPixelStride(2), cw, ch, out);
        out.rewind();
        if (release != null) release.onRelease();
        ImageProcessedListener l = listener;
        if (l == null) return;
        // The result always carries rotation index 0, whatever orientation the input image
        // reports.
        ImageProcessResult result = new ImageProcessResult(out, w, h, new ImageOrientation(0), timestamp);
        if (executor != null) executor.execute(() -> l.onImageProcessed(result));
        else l.onImageProcessed(result);
    }

    private static void copy(ByteBuffer plane, int rowStride, int pixelStride, int w, int h, ByteBuffer out) {
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) out.put(plane.get(y * rowStride + x * pixelStride));
    }
}
