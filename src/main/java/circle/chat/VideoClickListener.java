/*
 * Forwards a click on a video preview to one of two holder actions, picked by the code given at
 * construction. VideoPreviewHolder uses 0 for btnBack and, in initPlayer, 1 for btnDown.
 */
package circle.chat;

import android.view.View;

import kotlin.jvm.functions.Function0;

import app.chat.ChatMessageWrapper;

import com.google.gson.internal.a_2;

public final class VideoClickListener implements View.OnClickListener {
    public final int action;
    public final VideoPreviewHolder holder;

    public VideoClickListener(VideoPreviewHolder videoPreviewHolder, int i) {
        this.action = i;
        this.holder = videoPreviewHolder;
    }

    @Override
    public final void onClick(View view) {
        int i = action;
        VideoPreviewHolder videoPreviewHolder = holder;
        switch (i) {
            // Action 0 invokes the item's click callback; with no item or no callback nothing
            // happens.
            case 0:
                a_2.n(videoPreviewHolder, "this$0");
                ChatMessageWrapper chatMessageWrapper = videoPreviewHolder.item;
                if (chatMessageWrapper != null) {
                    Function0 function0 = chatMessageWrapper.getOnClickCallback();
                    if (function0 != null) {
                        function0.invoke();
                        return;
                    }
                    return;
                }
                return;
            // Every other code, 1 included, runs downloadWithPermission.
            default:
                a_2.n(videoPreviewHolder, "this$0");
                videoPreviewHolder.downloadWithPermission();
                return;
        }
    }
}
