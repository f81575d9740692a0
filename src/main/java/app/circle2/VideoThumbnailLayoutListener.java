/*
 * Layout-change listener that loads a video's thumbnail into a history row's ivVod image with
 * Glide. It then removes itself from cvVodMain so later layouts do not start another load.
 */
package app.circle2;

import android.view.View;

import com.elrivan.bstage.browser.network.data.CircleHistoryItem;
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem;

public final class VideoThumbnailLayoutListener implements View.OnLayoutChangeListener {
    public final CircleHistoryAdapter adapter;
    public final CircleChatViewHolder holder;
    public final CircleHistoryItem.Video video;

    public VideoThumbnailLayoutListener(CircleHistoryAdapter circleHistoryAdapter, CircleHistoryItem.Video video, CircleChatViewHolder videoDownloadEvent) {
        this.adapter = circleHistoryAdapter;
        this.video = video;
        this.holder = videoDownloadEvent;
    }

    // loads the thumbnail once and stops listening
    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        CircleChatViewHolder videoDownloadEvent = this.holder;
        try {
            com.bumptech.glide.p requestManager = com.bumptech.glide.b_2.e(this.adapter.activity);
            CirclePrivateMessageItem.ImageItem thumbnail = this.video.getThumbnail();
            // A video with no thumbnail, or a thumbnail with no path, gives an empty string, so
            // Glide always receives a non-null model.
            String path = thumbnail != null ? thumbnail.getPath() : null;
            if (path == null) {
                path = "";
            }
            requestManager.e(path).A(videoDownloadEvent.binding.ivVod);
            // Removal comes after the load request. If anything before it throws, the exception is
            // swallowed, the listener stays attached, and the next layout change tries again.
            videoDownloadEvent.binding.cvVodMain.removeOnLayoutChangeListener(this);
        } catch (Exception ignored) {
        }
    }
}
