/*
 * Receives the outcome of the full-size image load started in ImagePreviewHolder.bind. Failures
 * are only logged, while a ready drawable is logged with its size and url and then handed to the
 * holder through its main-thread handler.
 */
package circle.chat;

import android.graphics.drawable.Drawable;

import app.chat.ChatMessageWrapper;

import app.tasks.DispatchRunnable;

import app.util.AppUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImageLoadListener implements RequestListener<Object> {
    public final ImagePreviewHolder holder;

    public ImageLoadListener(ImagePreviewHolder imagePreviewHolder) {
        this.holder = imagePreviewHolder;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object obj, Target<Object> target, boolean z) {
        com.android.billingclient.api.a_2.w("ImagePreviewHolder.onLoadFailed ", glideException != null ? com.bumptech.glide.e_2.d0(glideException) : null, "max");
        // Returning true tells Glide the failure is handled, so the target's own failure callback
        // is not run.
        return true;
    }

    @Override
    public final boolean onResourceReady(Object obj, Object obj2, Target<Object> target, DataSource dataSource, boolean z) {
        // The resource is cast to Drawable; any other resource type would throw ClassCastException
        // here.
        Drawable drawable = (Drawable) obj;
        ImagePreviewHolder imagePreviewHolder = holder;
        ChatMessageWrapper chatMessageWrapper = imagePreviewHolder.item;
        AppUtils.logError("ImagePreviewHolder.onResourceReady true // " + (chatMessageWrapper != null ? chatMessageWrapper.url : null), "max");
        // A drawable with no intrinsic size reports -1, so the log can show -1, -1.
        Integer width = drawable.getIntrinsicWidth();
        Integer height = drawable.getIntrinsicHeight();
        ChatMessageWrapper chatMessageWrapper2 = imagePreviewHolder.item;
        AppUtils.logError("ImagePreviewHolder.onResourceReady " + width + ", " + height + " // " + (chatMessageWrapper2 != null ? chatMessageWrapper2.url : null), "max");
        // The drawable goes back to the holder through the main-thread handler, wrapped in a
        // DispatchRunnable with code 16. Returning true keeps Glide from also passing it to the
        // target.
        imagePreviewHolder.handler.post(new DispatchRunnable(16, imagePreviewHolder, drawable));
        return true;
    }
}
