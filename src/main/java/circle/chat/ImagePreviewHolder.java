/*
 * Binds one image message to the image viewer page. bind fills the header, the selection or
 * download button and the click handlers, then starts a full-size load whose result
 * ImageLoadListener hands back through the handler. The download button goes through
 * ImageClickListener to downloadImage. The EventBus subscriber reacts to finished downloads of the
 * same url by hiding flDown and showing a short-lived message in flSnack. unbind clears the image
 * view's load after the base cleanup.
 */
package circle.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.v0_2;

import com.elrivan.bstage.browser.common.BmfCheckRadio;
import com.elrivan.bstage.browser.eventbus.EventBusAction;
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem;
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData;
import com.elrivan.bstage.browser.ui.image.TouchImageView;
import com.elrivan.bstage.kq.R;

import app.binding.ImageViewerBaseBinding;
import app.binding.SingleTextBinding;

import app.callback.BinaryCallback;

import org.greenrobot.eventbus.Subscribe;

import app.util.Logger2;

import app.job.TextBindingAdapters;

import app.chat.ChatMessageWrapper;

import app.tasks.DispatchRunnable;

import app.util.AppUtils;
import app.util.ImageDownloader;

import com.google.gson.internal.a_2;

public final class ImagePreviewHolder extends BasePreviewHolder {
    public static final int DEFAULT_VALUE = 0;

    public ImagePreviewHolder(Fragment fragment, ImageViewerBaseBinding imageViewerBaseBinding,
                              boolean z) {
        super(fragment, imageViewerBaseBinding, z);
    }

    @Subscribe
    public final void onEventBusImageDownloadAction(EventBusAction.ImageDownLoadStatus eventBusAction$ImageDownLoadStatus) {
        // EventBus delivers each event to every registered holder, so the url check below limits
        // the reaction to the page showing the downloaded image.
        ImageViewerBaseBinding imageViewerBaseBinding = (ImageViewerBaseBinding) this.binding;
        LifecycleOwner lifecycleOwner = imageViewerBaseBinding.getLifecycleOwner();
        androidx.lifecycle.Lifecycle lifecycle;
        androidx.lifecycle.Lifecycle.State state;
        // With no lifecycle owner the state stays null, which is not DESTROYED, so the event is
        // still handled.
        if (lifecycleOwner != null && (lifecycle = lifecycleOwner.getLifecycle()) != null) {
            state = lifecycle.getCurrentState();
        } else {
            state = null;
        }
        if (state == androidx.lifecycle.Lifecycle.State.DESTROYED) {
            return;
        }
        // Only finished downloads count; any other status leaves the views unchanged.
        if (eventBusAction$ImageDownLoadStatus.getStatus() == EventBusAction.ImageDownLoadStatus.Status.FAIL || eventBusAction$ImageDownLoadStatus.getStatus() == EventBusAction.ImageDownLoadStatus.Status.SUCCESS) {
            ChatMessageWrapper chatMessageWrapper = this.item;
            // The item's url (null without an item) and the event's url go to a_2.c, and the
            // method continues only on a true result.
            if (a_2.c(chatMessageWrapper != null ? chatMessageWrapper.url : null, eventBusAction$ImageDownLoadStatus.getDownUrl())) {
                View view = imageViewerBaseBinding.flDown;
                a_2.m(view, "flDown");
                view.setVisibility(View.GONE);
                Fragment fragment = this.fragment;
                androidx.databinding.n_2 inflatedBinding = androidx.databinding.d_2.c(LayoutInflater.from(fragment.requireActivity()), R.layout.bmf_snackbar, null, false);
                a_2.m(inflatedBinding, "inflate(...)");
                SingleTextBinding singleText = (SingleTextBinding) inflatedBinding;
                // FAIL picks p00415 and SUCCESS picks p00220 for the message text.
                String string = fragment.getString(eventBusAction$ImageDownLoadStatus.getStatus() == EventBusAction.ImageDownLoadStatus.Status.FAIL ? R.string.p00415 : R.string.p00220);
                singleText.text.setText(string);
                // -2 is WRAP_CONTENT and gravity 17 is Gravity.CENTER, so the message sits centred
                // in flSnack at its own size.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
                layoutParams.gravity = 17;
                imageViewerBaseBinding.flSnack.addView(singleText.x, layoutParams);
                // After 2500 ms a DispatchRunnable with code 15 runs with this holder and the
                // added binding. Each finished download adds its own view, so two events in a row
                // stack two messages.
                imageViewerBaseBinding.flSnack.postDelayed(new DispatchRunnable(15, this, singleText), 2500L);
            }
        }
    }

    @Override
    public final void bind(boolean z) {
        // super.bind runs first so the observer and bus wiring happen before the views are filled.
        // If the fragment is not added, super does nothing and the rest of this method still runs.
        super.bind(z);
        ImageViewerBaseBinding imageViewerBaseBinding = (ImageViewerBaseBinding) this.binding;
        TextView textView = imageViewerBaseBinding.subtitleText;
        ChatMessageWrapper chatMessageWrapper = this.item;
        CirclePrivateMessageItem circlePrivateMessageItem = chatMessageWrapper != null ? chatMessageWrapper.item : null;
        String writtenAt = circlePrivateMessageItem != null ? circlePrivateMessageItem.getWrittenAt() : null;
        if (writtenAt == null) {
            writtenAt = "";
        }
        // A missing writtenAt is passed to the parser as "".
        textView.setText(Logger2.formatTimestamp(AppUtils.parseIsoDateToMillis(writtenAt)));
        imageViewerBaseBinding.img.setOnTouchImageViewListener(new v0_2(this, 0));
        // z selects selection mode, which shows the check button in place of the download button;
        // otherwise the reverse.
        if (z) {
            View view = imageViewerBaseBinding.btnCheck;
            a_2.m(view, "btnCheck");
            view.setVisibility(View.VISIBLE);
            View view2 = imageViewerBaseBinding.btnDown;
            a_2.m(view2, "btnDown");
            view2.setVisibility(View.GONE);
        } else {
            View view3 = imageViewerBaseBinding.btnCheck;
            a_2.m(view3, "btnCheck");
            view3.setVisibility(View.GONE);
            View view4 = imageViewerBaseBinding.btnDown;
            a_2.m(view4, "btnDown");
            view4.setVisibility(View.VISIBLE);
        }
        imageViewerBaseBinding.btnCheck.setOnCheckChangeCallback(new PermissionResultHandler(this, 0));
        BmfCheckRadio bmfCheckRadio = imageViewerBaseBinding.btnCheck;
        ChatMessageWrapper chatMessageWrapper2 = this.item;
        // A null item leaves the check unchecked and, on the next lines, dividerView clickable.
        bmfCheckRadio.setChecked(chatMessageWrapper2 != null && chatMessageWrapper2.selected);
        View view5 = imageViewerBaseBinding.dividerView;
        ChatMessageWrapper chatMessageWrapper3 = this.item;
        view5.setClickable(!(chatMessageWrapper3 != null && chatMessageWrapper3.disabled));
        View view6 = imageViewerBaseBinding.flDown;
        a_2.m(view6, "flDown");
        view6.setVisibility(View.GONE);
        View view7 = imageViewerBaseBinding.clTop;
        a_2.m(view7, "clTop");
        // 0 and 8 are View.VISIBLE and View.GONE.
        view7.setVisibility(this.showTop ? 0 : 8);
        Fragment fragment = this.fragment;
        com.bumptech.glide.p requestManager = com.bumptech.glide.b_2.i(fragment);
        TouchImageView touchImageView = imageViewerBaseBinding.img;
        requestManager.getClass();
        // img is cleared of the fragment's earlier request before a new one starts, so a reused
        // page does not show the previous message's image while loading.
        requestManager.manager.clear(touchImageView);
        // chatMessageWrapper3, read above, is reused here; with no item the url passed is null.
        com.bumptech.glide.m_2 requestBuilder = com.bumptech.glide.b_2.i(fragment).e(chatMessageWrapper3 != null ? chatMessageWrapper3.url : null);
        a_2.m(requestBuilder, "load(...)");
        requestBuilder.j(1280, 1280);
        requestBuilder.f(a5.m_2.a);
        com.bumptech.glide.m_2 listenedRequest = requestBuilder.w(new ImageLoadListener(this));
        listenedRequest.getClass();
        // Integer.MIN_VALUE for both sides is Glide's SIZE_ORIGINAL, so the load keeps its natural
        // size. The future target is not the image view, so the drawable reaches the holder only
        // through ImageLoadListener.
        com.bumptech.glide.request.RequestFutureTarget target = new com.bumptech.glide.request.RequestFutureTarget(Integer.MIN_VALUE, Integer.MIN_VALUE);
        listenedRequest.C(target, target, listenedRequest, TextBindingAdapters.executor);
        AppUtils.logError("ImagePreviewHolder.into", "max");
        ChatMessageWrapper chatMessageWrapper4 = this.item;
        if (chatMessageWrapper4 != null) {
            CircleRoomInfoResponseData.Creator creator = chatMessageWrapper4.creator;
            if (creator != null) {
                com.bumptech.glide.p requestManager2 = com.bumptech.glide.b_2.i(fragment);
                String avatarImgPath = creator.getAvatarImgPath();
                // Avatar and nickname fall back to "" when the creator lacks them. With no
                // creator, both views keep whatever they showed before.
                requestManager2.e(avatarImgPath == null ? "" : avatarImgPath).A(imageViewerBaseBinding.shapeImage);
                TextView textView2 = imageViewerBaseBinding.titleText;
                String nickname = creator.getNickname();
                textView2.setText(nickname != null ? nickname : "");
            }
        }
        // Action 0 runs the item's click callback and action 1 starts downloadImage.
        imageViewerBaseBinding.contentFrame.setOnClickListener(new ImageClickListener(this, 0));
        imageViewerBaseBinding.btnDown.setOnClickListener(new ImageClickListener(this, 1));
        ChatMessageWrapper chatMessageWrapper5 = this.item;
        if (chatMessageWrapper5 != null) {
            // This is set again on every bind, so the item's onSelected callback points at the
            // holder that last bound it.
            chatMessageWrapper5.setOnSelected(new CircleDialogAction(this, 0));
        }
    }

    @Override
    public final void unbind() {
        // super.unbind skips onStop when the fragment is not added, but the touchImage call below
        // still runs.
        super.unbind();
        com.bumptech.glide.p requestManager = com.bumptech.glide.b_2.i(this.fragment);
        TouchImageView touchImageView = ((ImageViewerBaseBinding) this.binding).img;
        requestManager.getClass();
        requestManager.manager.clear(touchImageView);
    }

    public final void downloadImage() {
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        FragmentActivity requireActivity = this.fragment.requireActivity();
        a_2.m(requireActivity, "requireActivity(...)");
        ChatMessageWrapper chatMessageWrapper = this.item;
        BinaryCallback binaryCallback = chatMessageWrapper != null ? chatMessageWrapper.callback : null;
        ImageDownloader imageDownloader = new ImageDownloader(requireActivity, binaryCallback);
        ChatMessageWrapper chatMessageWrapper2 = this.item;
        // A missing url is passed as "", and the item's callback may be null.
        String str = chatMessageWrapper2 != null ? chatMessageWrapper2.url : null;
        if (str == null) {
            str = "";
        }
        // The two CircleDialogAction codes, 1 and 2, are given to the downloader as its two
        // callbacks.
        imageDownloader.requestPermissionAndDownload(str, new CircleDialogAction(this, 1), new CircleDialogAction(this, 2));
    }
}
