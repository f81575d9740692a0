/*
 * Binds one video message to a page holding a VideoUiPlayerView. bind fills the header, buttons,
 * thumbnail and duration, then looks for a cached copy of the video. A cached file is handed to
 * the player through initPlayer. Otherwise, when the item carries a bookmark item and a view
 * model, the page shows flDown and asks the view model to download the media. onStart builds a
 * player and onStop releases it, and PauseObserver, initPlayer and unbind call them.
 */
package circle.chat;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.b0_2;

import com.elrivan.bstage.browser.common.BmfCheckRadio;
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem;
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData;
import com.elrivan.bstage.browser.network.data.VideoSimpleResponse;
import com.elrivan.bstage.browser.ui.circle.view.VideoUiPlayerView;
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;

import app.binding.VideoItemBinding;

import app.browser.callbacks.CircleActionCallback;

import app.circle.pm.PrivateMessageViewModel;


import app.util.Logger2;

import app.chat.ChatMessageWrapper;

import result.FileResult;

import app.util.EventTracker;

import app.util.AppUtils;

import com.google.gson.internal.a_2;

import java.io.File;

public final class VideoPreviewHolder extends BasePreviewHolder {
    public static final int DEFAULT_VALUE = 0;

    public VideoPreviewHolder(Fragment fragment, VideoItemBinding videoItemBinding, boolean z) {
        super(fragment, videoItemBinding, z);
    }

    @Override
    public final void bind(boolean z) {
        // super.bind first handles the observer and bus wiring. When the fragment is not added it
        // returns at once, and this method still fills the views.
        super.bind(z);
        androidx.databinding.n_2 dataBinding = this.binding;
        // z selects selection mode, with the check button shown and the download button hidden;
        // otherwise the reverse.
        if (z) {
            VideoItemBinding videoItemBinding = (VideoItemBinding) dataBinding;
            View view = videoItemBinding.btnCheck;
            a_2.m(view, "btnCheck");
            view.setVisibility(View.VISIBLE);
            View view2 = videoItemBinding.btnDown;
            a_2.m(view2, "btnDown");
            view2.setVisibility(View.GONE);
        } else {
            VideoItemBinding videoItemBinding2 = (VideoItemBinding) dataBinding;
            View view3 = videoItemBinding2.btnCheck;
            a_2.m(view3, "btnCheck");
            view3.setVisibility(View.GONE);
            View view4 = videoItemBinding2.btnDown;
            a_2.m(view4, "btnDown");
            view4.setVisibility(View.VISIBLE);
        }
        VideoItemBinding videoItemBinding3 = (VideoItemBinding) dataBinding;
        videoItemBinding3.btnCheck.setOnCheckChangeCallback(new CircleToastHandler(this, 0));
        BmfCheckRadio bmfCheckRadio = videoItemBinding3.btnCheck;
        ChatMessageWrapper chatMessageWrapper = this.item;
        bmfCheckRadio.setChecked(chatMessageWrapper != null && chatMessageWrapper.selected);
        // The player view receives the whole item, null included.
        videoItemBinding3.viewPlayer.setMMediaPreviewData(this.item);
        VideoUiPlayerView videoUiPlayerView = videoItemBinding3.viewPlayer;
        ChatMessageWrapper chatMessageWrapper2 = this.item;
        VideoSimpleResponse videoSimpleResponse = chatMessageWrapper2 != null ? chatMessageWrapper2.videoInfo : null;
        CirclePrivateMessageItem.ImageItem thumbnail;
        String path = (videoSimpleResponse == null || (thumbnail = videoSimpleResponse.getThumbnail()) == null) ? null : thumbnail.getPath();
        ChatMessageWrapper chatMessageWrapper3 = this.item;
        VideoSimpleResponse videoSimpleResponse2 = chatMessageWrapper3 != null ? chatMessageWrapper3.videoInfo : null;
        Long duration = videoSimpleResponse2 != null ? videoSimpleResponse2.getDuration() : null;
        if (duration != null) {
            videoUiPlayerView.getClass();
            // Only positive durations reach setServerDuration, but a zero is still passed to
            // tvDuration's formatting below.
            if (duration.longValue() > 0) {
                videoUiPlayerView.setServerDuration(duration);
            }
        }
        // thumbnailUrl is overwritten even with null, so a reused page drops the previous url.
        // ivThumnail is reloaded and made visible only when the path is non-empty.
        videoUiPlayerView.thumbnailUrl = path;
        if (!(path == null || path.length() == 0)) {
            com.bumptech.glide.m_2 requestBuilder = com.bumptech.glide.b_2.f(videoUiPlayerView.getContext()).e(videoUiPlayerView.thumbnailUrl);
            a_2.m(requestBuilder, "load(...)");
            requestBuilder.j(1280, 1280);
            requestBuilder.f(a5.m_2.a);
            requestBuilder.A(videoUiPlayerView.getDataBinding().ivThumnail);
            View view5 = videoUiPlayerView.getDataBinding().ivThumnail;
            a_2.m(view5, "ivThumnail");
            view5.setVisibility(View.VISIBLE);
        }
        if (duration != null) {
            // The duration is divided by 1000 and truncated to int, so 65400 gives 65, which is
            // passed to formatDurationSeconds.
            videoUiPlayerView.getDataBinding().tvDuration.setText(AppUtils.formatDurationSeconds((int) (duration.longValue() / 1000)));
        }
        // Controls start hidden; onStart shows them only while flDown is not visible.
        videoUiPlayerView.showControls(false);
        videoItemBinding3.viewPlayer.setLoopPlay(true);
        View view6 = videoItemBinding3.flDown;
        a_2.m(view6, "flDown");
        // flDown starts hidden and is shown again below only when the video has to be downloaded.
        view6.setVisibility(View.GONE);
        View view7 = videoItemBinding3.clTop;
        a_2.m(view7, "clTop");
        view7.setVisibility(this.showTop ? 0 : 8);
        ChatMessageWrapper chatMessageWrapper4 = this.item;
        CirclePrivateMessageItem circlePrivateMessageItem = chatMessageWrapper4 != null ? chatMessageWrapper4.item : null;
        String writtenAt = circlePrivateMessageItem != null ? circlePrivateMessageItem.getWrittenAt() : null;
        if (writtenAt == null) {
            writtenAt = "";
        }
        String formatTimestamp = Logger2.formatTimestamp(AppUtils.parseIsoDateToMillis(writtenAt));
        videoItemBinding3.tvTime.setText(formatTimestamp);
        ChatMessageWrapper chatMessageWrapper5 = this.item;
        Fragment fragment = this.fragment;
        if (chatMessageWrapper5 != null) {
            CircleRoomInfoResponseData.Creator creator = chatMessageWrapper5.creator;
            if (creator != null) {
                com.bumptech.glide.p requestManager = com.bumptech.glide.b_2.i(fragment);
                String avatarImgPath = creator.getAvatarImgPath();
                // Avatar and nickname fall back to "". With no creator, these views keep whatever
                // they showed before.
                requestManager.e(avatarImgPath == null ? "" : avatarImgPath).A(videoItemBinding3.ivProfile);
                TextView textView = videoItemBinding3.tvName;
                String nickname = creator.getNickname();
                textView.setText(nickname != null ? nickname : "");
            }
        }
        // btnBack gets action 0, the item's click callback; btnDown gets its listener only in
        // initPlayer.
        VideoClickListener videoClickListener = new VideoClickListener(this, 0);
        videoItemBinding3.btnBack.setOnClickListener(videoClickListener);
        ChatMessageWrapper chatMessageWrapper6 = this.item;
        if (chatMessageWrapper6 != null) {
            CirclePrivateMessageItem circlePrivateMessageItem2 = chatMessageWrapper6.item;
            // The cache lookup needs the message item; without one nothing below runs and no
            // player is set up.
            if (circlePrivateMessageItem2 != null) {
                VideoSimpleResponse videoSimpleResponse3 = chatMessageWrapper6.videoInfo;
                String id = videoSimpleResponse3 != null ? videoSimpleResponse3.getId() : null;
                if (id == null) {
                    id = "";
                }
                // A missing video id becomes "" before the file name is built.
                String buildFileName = EventTracker.buildFileName("video_", id, ".mp4");
                Context requireContext = fragment.requireContext();
                a_2.m(requireContext, "requireContext(...)");
                // The FileResult's success flag decides between playing the cached file and
                // downloading the video.
                FileResult result = AppUtils.getCachedMediaFile(requireContext, buildFileName);
                // success is unboxed, so it must be a non-null Boolean; file is read only on
                // success.
                if ((Boolean) result.success) {
                    File file = (File) result.file;
                    com.android.billingclient.api.a_2.w("file::load ", file.getAbsolutePath(), "max");
                    if (videoSimpleResponse3 != null) {
                        // The cached path is stored on the video info when there is one, and
                        // onStart reads it back as the player's source.
                        videoSimpleResponse3.setAudioLocalPath(file.getAbsolutePath());
                    }
                    // initPlayer wires the download button and the selection callback, and calls
                    // onStart only when its own check passes.
                    initPlayer();
                } else {
                    ChatMessageWrapper chatMessageWrapper7 = this.item;
                    BookMarkViewItem bookMarkViewItem;
                    // Without a bookmark item, the method ends here with no player and flDown
                    // hidden.
                    if (chatMessageWrapper7 != null && (bookMarkViewItem = chatMessageWrapper7.bookMarkItem) != null) {
                        // The item is marked as downloading, controls are hidden and flDown is
                        // shown. onStart and onStop then leave the controls alone until flDown is
                        // hidden again.
                        circlePrivateMessageItem2.setDowning(true);
                        videoItemBinding3.viewPlayer.hideControls();
                        View view8 = videoItemBinding3.flDown;
                        a_2.m(view8, "flDown");
                        view8.setVisibility(View.VISIBLE);
                        ChatMessageWrapper chatMessageWrapper8 = this.item;
                        PrivateMessageViewModel privateMessageViewModel;
                        if (chatMessageWrapper8 != null && (privateMessageViewModel = chatMessageWrapper8.viewModel) != null) {
                            String roomId = chatMessageWrapper8.getRoomId();
                            String str = roomId != null ? roomId : "";
                            String originMessageId = circlePrivateMessageItem2.getOriginMessageId();
                            // The room id falls back to "", and the message id falls back to the
                            // item's id when there is no origin message id. The
                            // CircleActionCallback with code 10 gets the message item, this holder
                            // and the video info.
                            privateMessageViewModel.downloadMedia(bookMarkViewItem, str, originMessageId == null ? circlePrivateMessageItem2.getId() : originMessageId, new CircleActionCallback(10, circlePrivateMessageItem2, this, videoSimpleResponse3));
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onStart() {
        // super.onStart only logs.
        super.onStart();
        androidx.databinding.n_2 dataBinding = this.binding;
        app.player.MediaPlayer player = ((VideoItemBinding) dataBinding).viewPlayer.player;
        // A player is initialized when none exists or when it is not playing. A missing local
        // path, thumbnail or duration becomes "", "" and null.
        if (player != null ? !player.isPlaying() : true) {
            VideoUiPlayerView videoUiPlayerView = ((VideoItemBinding) dataBinding).viewPlayer;
            ChatMessageWrapper chatMessageWrapper = this.item;
            VideoSimpleResponse videoSimpleResponse = chatMessageWrapper != null ? chatMessageWrapper.videoInfo : null;
            String audioLocalPath = videoSimpleResponse != null ? videoSimpleResponse.getAudioLocalPath() : null;
            if (audioLocalPath == null) {
                audioLocalPath = "";
            }
            ChatMessageWrapper chatMessageWrapper2 = this.item;
            VideoSimpleResponse videoSimpleResponse2 = chatMessageWrapper2 != null ? chatMessageWrapper2.videoInfo : null;
            CirclePrivateMessageItem.ImageItem thumbnail;
            String path = (videoSimpleResponse2 == null || (thumbnail = videoSimpleResponse2.getThumbnail()) == null) ? null : thumbnail.getPath();
            if (path == null) {
                path = "";
            }
            ChatMessageWrapper chatMessageWrapper3 = this.item;
            Long duration = null;
            if (chatMessageWrapper3 != null) {
                VideoSimpleResponse videoSimpleResponse3 = chatMessageWrapper3.videoInfo;
                if (videoSimpleResponse3 != null) {
                    duration = videoSimpleResponse3.getDuration();
                }
            }
            videoUiPlayerView.initializePlayer(audioLocalPath, path, false, duration);
        }
        View view = ((VideoItemBinding) dataBinding).flDown;
        a_2.m(view, "flDown");
        // Visibility 0 is VISIBLE, so controls appear only while the download overlay is hidden.
        if (!(view.getVisibility() == 0)) {
            VideoUiPlayerView videoUiPlayerView2 = ((VideoItemBinding) dataBinding).viewPlayer;
            a_2.m(videoUiPlayerView2, "viewPlayer");
            videoUiPlayerView2.showControls(true);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The player is released on every stop, and onStart calls initializePlayer again whenever
        // no player exists or it is not playing.
        androidx.databinding.n_2 dataBinding = this.binding;
        ((VideoItemBinding) dataBinding).viewPlayer.releasePlayer();
        View view = ((VideoItemBinding) dataBinding).flDown;
        a_2.m(view, "flDown");
        // Controls are hidden only when flDown is not visible, matching onStart.
        if (!(view.getVisibility() == 0)) {
            ((VideoItemBinding) dataBinding).viewPlayer.showControls(false);
        }
    }

    @Override
    public final void unbind() {
        super.unbind();
        // onStop runs here whether or not the fragment is added, so the player is released even
        // when super.unbind skipped it. While the fragment is added, super.unbind has already
        // called onStop once.
        onStop();
    }

    public final void downloadWithPermission() {
        AudioDownloadAction audioDownloadAction = new AudioDownloadAction(this, 0);
        // From API 29 the action runs at once. Below that, WRITE_EXTERNAL_STORAGE is requested
        // first, with the action as the granted callback and CircleToastHandler as the
        // other callback.
        if (Build.VERSION.SDK_INT >= 29) {
            audioDownloadAction.invoke();
            return;
        }
        // requireContext throws IllegalStateException when the fragment is not attached.
        Context requireContext = this.fragment.requireContext();
        a_2.m(requireContext, "requireContext(...)");
        AppUtils.requestPermissions(requireContext, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, audioDownloadAction, new CircleToastHandler(this, 1));
    }

    public final void initPlayer() {
        VideoItemBinding videoItemBinding = (VideoItemBinding) this.binding;
        // btnDown is wired only here in this class, so bind's download path leaves it without this
        // listener.
        videoItemBinding.btnDown.setOnClickListener(new VideoClickListener(this, 1));
        ChatMessageWrapper chatMessageWrapper = this.item;
        if (chatMessageWrapper != null) {
            // The item's onSelected callback is replaced with AudioDownloadAction code 1.
            // chatMessageWrapper is then reused, so a null item also sets the player's click event
            // listener to null.
            chatMessageWrapper.setOnSelected(new AudioDownloadAction(this, 1));
        }
        videoItemBinding.viewPlayer.onClickEventListener = chatMessageWrapper != null ? chatMessageWrapper.onClickEventListener : null;
        ChatMessageWrapper chatMessageWrapper2 = this.item;
        b0_2 pauseState;
        // Logs the liveData's current value, or null when there is no item or no liveData.
        AppUtils.logError("BasePreviewHolder.onPageSelected." + ((chatMessageWrapper2 == null || (pauseState = chatMessageWrapper2.liveData) == null) ? null : (Boolean) pauseState.d()), "max");
        ChatMessageWrapper chatMessageWrapper3 = this.item;
        b0_2 pauseState2;
        // onStart runs only when a_2.c returns true for liveData's value and Boolean.FALSE. With
        // no item, no liveData or any other result, onStart is not called here.
        if (chatMessageWrapper3 == null || (pauseState2 = chatMessageWrapper3.liveData) == null || !a_2.c(pauseState2.d(), Boolean.FALSE)) {
            return;
        }
        onStart();
    }
}
