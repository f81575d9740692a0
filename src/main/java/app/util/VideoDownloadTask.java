/*
 * Gets a message's video from the local media cache or through a download route, and reports the
 * result both to two callbacks and as an ImageDownLoadStatus posted on the shared EventBus. start
 * resolves the message id and checks the cache first. On a hit it finishes at once; on a miss it
 * runs LaunchDownloadLambda directly, or hands it to the view model when the video has no server
 * path. cancel reports failure to both callbacks and the bus, but does nothing once finished is
 * set.
 */
package app.util;

import androidx.appcompat.app.AppCompatActivity;

import com.elrivan.bstage.browser.eventbus.EventBusAction;
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem;
import com.elrivan.bstage.browser.network.data.VideoSimpleResponse;
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;

import app.job.TextBindingAdapters;
import kotlin.jvm.functions.Function1;
import app.chat.ChatMessageWrapper;
import app.circle2.FlagLambda;
import org.greenrobot.eventbus.EventBus;
import app.circle.pm.AudioCacheHandler;
import app.circle.pm.PrivateMessageViewModel;
import result.FileResult;

import java.io.File;

public final class VideoDownloadTask implements Cancelable {
    /**
     * start stores both callbacks, and cancel invokes each with FALSE when it is non-null, so a
     * cancel before start only posts the FAIL status.
     */
    public Function1 onSuccess;
    public Function1 onFailure;
    public VideoSimpleResponse videoResponse;
    /**
     * The origin message id if present, else the item id, else null; every posted status uses it
     * as its item id.
     */
    public String messageId;
    /**
     * Set on a cache hit in start; once true, cancel returns immediately.
     */
    public boolean finished;
    public boolean cancelled;

    @Override
    public final void cancel() {
        if (this.finished) {
            return;
        }
        // cancelled is set before the callbacks run, so a start that checks it afterwards stops
        // right after the cache lookup.
        this.cancelled = true;
        Function1 successCallback = this.onSuccess;
        if (successCallback != null) {
            successCallback.invoke(Boolean.FALSE);
        }
        Function1 failureCallback = this.onFailure;
        if (failureCallback != null) {
            failureCallback.invoke(Boolean.FALSE);
        }
        EventBusAction.ImageDownLoadStatus imageDownLoadStatus = new EventBusAction.ImageDownLoadStatus();
        // A cancel status carries download id -1, the server path or "" as its URL, and FAIL.
        imageDownLoadStatus.setDownId(-1L);
        String downUrl = "";
        VideoSimpleResponse videoSimpleResponse = this.videoResponse;
        if (videoSimpleResponse != null) {
            String audioServerPath = videoSimpleResponse.getAudioServerPath();
            if (audioServerPath != null) {
                downUrl = audioServerPath;
            }
        }
        imageDownLoadStatus.setDownUrl(downUrl);
        imageDownLoadStatus.setItemId(this.messageId);
        imageDownLoadStatus.setStatus(EventBusAction.ImageDownLoadStatus.Status.FAIL);
        // The EventBus is created lazily under the EventBus class lock and shared through
        // TextBindingAdapters.eventDispatcher.
        synchronized (EventBus.class) {
            if (TextBindingAdapters.eventDispatcher == null) {
                TextBindingAdapters.eventDispatcher = new EventBus();
            }
        }
        EventBus eventDispatcher = TextBindingAdapters.eventDispatcher;
        eventDispatcher.post(imageDownLoadStatus);
    }

    public final void start(AppCompatActivity activity, ChatMessageWrapper message, FlagLambda onSuccess, AudioCacheHandler onFailure) {
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        VideoSimpleResponse videoSimpleResponse = message.videoInfo;
        this.videoResponse = videoSimpleResponse;
        String itemId = null;
        String originMessageId = null;
        CirclePrivateMessageItem circlePrivateMessageItem = message.item;
        boolean pathEmpty = true;
        if (circlePrivateMessageItem != null) {
            originMessageId = circlePrivateMessageItem.getOriginMessageId();
        }
        // Falls back to the item's own id when there is no origin message id; with no item at all,
        // messageId stays null.
        if (originMessageId == null) {
            CirclePrivateMessageItem circlePrivateMessageItem2 = message.item;
            if (circlePrivateMessageItem2 != null) {
                originMessageId = circlePrivateMessageItem2.getId();
            } else {
                originMessageId = null;
            }
        }
        this.messageId = originMessageId;
        String id = videoSimpleResponse != null ? videoSimpleResponse.getId() : null;
        if (id == null) {
            id = "";
        }
        // The cache name is built from the video id; for example, id "42" gives video_42.mp4, and
        // a missing response or id gives video_.mp4.
        FileResult fileFromCache = AppUtils.getCachedMediaFile(activity, "video_" + id + ".mp4");
        // This is the only cancellation check in start. A cancel that came before or during the
        // lookup ends start here with no callback or status, since cancel has already reported.
        if (this.cancelled) {
            return;
        }
        // On a hit the cached path goes into the response's audioLocalPath, and finished is set
        // before the callback, so a later cancel reports nothing. onFailure receives TRUE, and a
        // SUCCESS status with the file path is posted.
        if (((Boolean) fileFromCache.success).booleanValue()) {
            com.android.billingclient.api.a_2.w("file::load ", ((File) fileFromCache.file).getAbsolutePath(), "jay");
            VideoSimpleResponse videoSimpleResponse2 = this.videoResponse;
            if (videoSimpleResponse2 != null) {
                videoSimpleResponse2.setAudioLocalPath(((File) fileFromCache.file).getAbsolutePath());
            }
            VideoSimpleResponse videoSimpleResponse3 = this.videoResponse;
            AppUtils.log("addVideodown>> " + this.messageId + " |local| " + (videoSimpleResponse3 != null ? videoSimpleResponse3.getAudioLocalPath() : null), "jay");
            VideoSimpleResponse videoSimpleResponse4 = this.videoResponse;
            AppUtils.log("addVideodown>> " + this.messageId + " |server| " + (videoSimpleResponse4 != null ? videoSimpleResponse4.getAudioServerPath() : null), "jay");
            this.finished = true;
            onFailure.invoke(Boolean.TRUE);
            EventBusAction.ImageDownLoadStatus imageDownLoadStatus = new EventBusAction.ImageDownLoadStatus();
            imageDownLoadStatus.setDownId(-1L);
            imageDownLoadStatus.setItemId(this.messageId);
            imageDownLoadStatus.setPath(((File) fileFromCache.file).getAbsolutePath());
            imageDownLoadStatus.setStatus(EventBusAction.ImageDownLoadStatus.Status.SUCCESS);
            synchronized (EventBus.class) {
                if (TextBindingAdapters.eventDispatcher == null) {
                    TextBindingAdapters.eventDispatcher = new EventBus();
                }
            }
            EventBus eventDispatcher = TextBindingAdapters.eventDispatcher;
            eventDispatcher.post(imageDownLoadStatus);
            return;
        }
        // On a miss nothing happens unless the message has a bookMarkItem; onSuccess receives TRUE
        // before either route starts.
        BookMarkViewItem bookMarkViewItem = message.bookMarkItem;
        if (bookMarkViewItem != null) {
            onSuccess.invoke(Boolean.TRUE);
            LaunchDownloadLambda launchDownloadLambda = new LaunchDownloadLambda(activity, this, videoSimpleResponse, message, onSuccess, onFailure);
            String audioServerPath = videoSimpleResponse != null ? videoSimpleResponse.getAudioServerPath() : null;
            if (audioServerPath != null && audioServerPath.length() != 0) {
                pathEmpty = false;
            }
            // A null or empty audioServerPath sends the request to the view model's deleteMessage
            // with an ImageDownloadCallback that holds launchDownloadLambda; conversationId and
            // the item id default to "". With no view model, start ends after onSuccess.
            if (pathEmpty) {
                com.android.billingclient.api.a_2.w("addVideodown>> audioServerPath empty ", this.messageId, "jay");
                PrivateMessageViewModel privateMessageViewModel = message.viewModel;
                if (privateMessageViewModel != null) {
                    String conversationId = message.conversationId;
                    String safeConversationId = conversationId == null ? "" : conversationId;
                    CirclePrivateMessageItem circlePrivateMessageItem3 = message.item;
                    if (circlePrivateMessageItem3 != null) {
                        itemId = circlePrivateMessageItem3.getOriginMessageId();
                    }
                    if (itemId == null) {
                        CirclePrivateMessageItem circlePrivateMessageItem4 = message.item;
                        String fallbackId = circlePrivateMessageItem4 != null ? circlePrivateMessageItem4.getId() : null;
                        itemId = fallbackId == null ? "" : fallbackId;
                    }
                    privateMessageViewModel.deleteMessage(bookMarkViewItem, safeConversationId, itemId, new ImageDownloadCallback(this, onSuccess, onFailure, videoSimpleResponse, launchDownloadLambda));
                }
            } else {
                AppUtils.log("addVideodown>> audioServerPath down " + this.messageId + " || " + (videoSimpleResponse != null ? videoSimpleResponse.getAudioServerPath() : null), "jay");
                // With a server path, the download lambda runs at once.
                launchDownloadLambda.invoke();
            }
        }
    }
}
