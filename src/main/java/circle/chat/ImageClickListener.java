/*
 * Forwards a click on an image preview to one of two holder actions, picked by the code given at
 * construction. ImagePreviewHolder uses 0 for contentFrame and 1 for btnDown.
 */
package circle.chat;

import android.view.View;

import kotlin.jvm.functions.Function0;

import app.chat.ChatMessageWrapper;

import com.google.gson.internal.a_2;

public final class ImageClickListener implements View.OnClickListener {
    public final int action;
    public final ImagePreviewHolder holder;

    public ImageClickListener(ImagePreviewHolder imagePreviewHolder, int i) {
        this.action = i;
        this.holder = imagePreviewHolder;
    }

    @Override
    public final void onClick(View view) {
        int i = action;
        ImagePreviewHolder imagePreviewHolder = holder;
        switch (i) {
            // Action 0 invokes the item's click callback; with no item or no callback the click
            // does nothing.
            case 0:
                a_2.n(imagePreviewHolder, "this$0");
                ChatMessageWrapper chatMessageWrapper = imagePreviewHolder.item;
                if (chatMessageWrapper != null) {
                    Function0 function0 = chatMessageWrapper.getOnClickCallback();
                    if (function0 != null) {
                        function0.invoke();
                        return;
                    }
                    return;
                }
                return;
            // Every other code, 1 included, starts the image download.
            default:
                a_2.n(imagePreviewHolder, "this$0");
                imagePreviewHolder.downloadImage();
                return;
        }
    }
}
