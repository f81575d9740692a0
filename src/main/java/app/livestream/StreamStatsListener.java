/*
 * Serves the live host as both connection-quality listener and video-frame listener. Quality
 * updates are logged, stored on the controller and forwarded to the main handler. Each frame is
 * converted to I420 and wrapped as FullImageData, with an orientation taken from the device and
 * the frame rotation. It is then handed to the controller's OffscreenEffectPlayer, which owns the
 * buffer until its release callback runs.
 */
package app.livestream;

import android.content.Context;
import android.util.Log;
import android.util.Size;
import android.view.View;

import com.banuba.sdk.offscreen.OffscreenEffectPlayer;
import com.banuba.sdk.types.FullImageData;
import com.sendbird.live.ConnectionMetrics;
import com.sendbird.live.VideoFrameListener;
import com.sendbird.live.handler.ConnectionQualityListener;

import app.listeners.DispatchListener;

import app.orientation.OrientationHelper;

import app.tasks.DispatchRunnable;

import app.util.AppUtils;

import org.webrtc.VideoFrame;

public final class StreamStatsListener implements ConnectionQualityListener, VideoFrameListener {
    public final LiveHostController host;

    public StreamStatsListener(LiveHostController liveHostController) {
        host = liveHostController;
    }

    @Override
    public final void onConnectionQualityUpdated(final ConnectionMetrics connectionMetrics) {
        final LiveHostController controller = host;
        com.google.gson.internal.a_2.n(controller, "this$0");
        com.google.gson.internal.a_2.n(connectionMetrics, "it");
        AppUtils.logError("-------------------------------------", "max");
        AppUtils.logError("rtt = " + connectionMetrics.getRtt() + "ms", "max");
        AppUtils.logError("packetLostRate = " + connectionMetrics.getPacketLostRate() + "%", "max");
        AppUtils.logError("availableBitrate = " + connectionMetrics.getAvailableBitrate(), "max");
        AppUtils.logError("resolution = " + connectionMetrics.getResolution(), "max");
        AppUtils.logError("bandwidth = " + connectionMetrics.getBandwidth(), "max");
        AppUtils.logError("-------------------------------------", "max");
        // Stored first, then passed to DispatchRunnable variant 8, which is posted to the
        // controller's main handler after 10 ms.
        controller.connectionMetrics = connectionMetrics;
        controller.mainHandler.postDelayed(new DispatchRunnable(8, controller, connectionMetrics), 10L);
    }

    @Override
    public final void onVideoFrameReceived(VideoFrame videoFrame) {
        LiveHostController controller = host;
        com.google.gson.internal.a_2.n(controller, "this$0");
        com.google.gson.internal.a_2.n(videoFrame, "videoFrame");
        // Tracks the converted buffer while this method still owns it; the catch block releases it
        // only while it is non-null.
        VideoFrame.I420Buffer i420 = null;
        try {
            View view = controller.videoView;
            // With no video view the frame is dropped before any conversion, so nothing needs
            // releasing.
            if (view != null) {
                Context context = view.getContext();
                if (OrientationHelper.instance == null) {
                    OrientationHelper.instance = new OrientationHelper(context);
                }
                OrientationHelper orientationHelper = OrientationHelper.instance;
                // A disabled helper only triggers a warning; its last orientation value is still
                // used.
                if (!orientationHelper.enabled) {
                    Log.w("OrientationHelper", "OrientationEventListener was not enabled.");
                }
                int deviceOrientation = orientationHelper.orientation;
                int rotation = videoFrame.getRotation();
                FullImageData.Orientation frameOrientation = OrientationHelper.computeOrientation(rotation, deviceOrientation, false);
                i420 = videoFrame.getBuffer().toI420();
                if (i420 != null) {
                    // I420 is planar, so each plane's pixel stride is 1; the width and height come
                    // from the converted buffer.
                    FullImageData fullImageData = new FullImageData(new Size(i420.getWidth(), i420.getHeight()), i420.getDataY(), i420.getDataU(), i420.getDataV(), i420.getStrideY(), i420.getStrideU(), i420.getStrideV(), 1, 1, 1, frameOrientation);
                    OffscreenEffectPlayer offscreenEffectPlayer = controller.effectPlayer;
                    if (offscreenEffectPlayer != null) {
                        DispatchListener release = new DispatchListener(i420, 5);
                        // From here the effect player's release callback frees the buffer.
                        i420 = null;
                        // Because i420 was cleared first, an exception thrown here reaches the
                        // catch block with no reference, so the buffer is not released a second
                        // time.
                        offscreenEffectPlayer.processFullImageData(fullImageData, release, videoFrame.getTimestampNs());
                    } else {
                        // There is no effect player to take the buffer, so it is freed right away.
                        i420.release();
                    }
                }
            }
        } catch (Exception ignored) {
            // Any exception drops the frame silently, and the buffer is freed only if ownership
            // was not passed on.
            if (i420 != null) {
                i420.release();
            }
        }
    }
}
