/*
 * Handles two actions for the owning CircleChatFragment: the options shown for a chat message, and
 * the result of an activity that returns an image to send. In Star or Moderator rooms,
 * showChatOptions registers a ResultDispatcher on the view model's bookmarkState and then launches
 * ModerateUserCoroutine for the message sender. In any other room it builds a CircleReplySheet and
 * shows it, unless the sender's metadata type is STAR or MONITOR. onActivityResult copies the
 * returned Uri into cache, sends it as a file message on the fragment's openChannel, and adds the
 * pending message to the chat adapter. Both paths read static state from CircleActivity and
 * SessionProvider, so that state must be set before either runs.
 */
package app.circle2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import app.bottomsheet.CircleReplySheet;
import app.context.BrowserUtils;
import app.util.AppUtils;
import com.elrivan.bstage.browser.ui.circle.CircleActivity;
import com.elrivan.bstage.browser.ui.circle.data.ChatData;
import com.elrivan.bstage.browser.ui.circle.utils.FileUtils;
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;
import com.elrivan.bstage.kq.R;
import com.sendbird.android.SendbirdChat;
import com.sendbird.android.channel.BaseChannel;
import com.sendbird.android.message.BaseMessage;
import com.sendbird.android.message.FileMessage;
import com.sendbird.android.message.ThumbnailSize;
import com.sendbird.android.params.FileMessageCreateParams;
import com.sendbird.android.user.User;

import java.util.List;
import java.util.Map;

/**
 * Implements ActivityResultCallback so that the result of a launched activity reaches
 * onActivityResult. It also carries the chat options entry point.
 */
public final class ChatActionHandler implements ActivityResultCallback<ActivityResult> {

    /**
     * The owning fragment. Both methods reach its view model, open channel, chat adapter and child
     * fragment manager through this field.
     */
    public final CircleChatFragment fragment;

    public ChatActionHandler(CircleChatFragment f) {
        this.fragment = f;
    }

    /**
     * 스타/모더레이터는 뷰모델 작업을 실행하고, 그 외에는 시트를 보여줌
     */
    public final void showChatOptions(ChatData chatData, View view) {
        int i4 = CircleChatFragment.DEFAULT_VALUE;
        CircleChatFragment this$0 = this.fragment;
        com.google.gson.internal.a_2.n(this$0, "this$0");
        com.google.gson.internal.a_2.n(view, "view");
        int maxColumns = CircleActivity.maxEmoticonColumns;

        // Star and Moderator rooms never show the reply sheet. They act on the sender through the
        // view model instead.
        if (CircleActivity.roomType == RoomType.Star || CircleActivity.roomType == RoomType.Moderator) {

            User sender;
            BaseMessage baseMessage = chatData.getBaseMessage();
            String strId = (baseMessage == null || (sender = baseMessage.getSender()) == null) ? null : sender.getUserId();
            // A message with no sender id cannot be acted on, so the method returns before it
            // observes anything or starts any work.
            if (strId == null) return;

            // Registers a ResultDispatcher on bookmarkState before the coroutine starts. The
            // dispatcher carries the message data, the pressed view and the fragment, and it is
            // tied to the view's lifecycle owner rather than the fragment itself.
            androidx.lifecycle.d0_2 liveData = this$0.getViewModel().bookmarkState;
            LifecycleOwner lifecycleOwner = this$0.getViewLifecycleOwner();
            com.google.gson.internal.a_2.m(lifecycleOwner, "getViewLifecycleOwner(...)");
            ResultDispatcher callback = new ResultDispatcher(0, chatData, view, this$0);
            com.google.gson.internal.a_2.n(liveData, "<this>");
            liveData.e(lifecycleOwner, new androidx.databinding.k_2(liveData, callback));

            CircleViewModel viewModel = this$0.getViewModel();
            BookMarkViewItem viewItem = CircleActivity.bookMarkItem;
            // The id of the current channel from SessionProvider is passed as the room id for the
            // sender action.
            String channelId = SessionProvider.getChannel().getId();
            com.google.gson.internal.a_2.n(viewItem, "bookMarkViewItem");
            com.google.gson.internal.a_2.n(channelId, "roomId");
            // Launches ModerateUserCoroutine with the bookmark item, the room id and the sender
            // id.
            q9.b_2.a0(td.g0_2.p(viewModel), null, new ModerateUserCoroutine(viewModel, viewItem, channelId, strId, null), 3);
        } else {
            CircleReplySheet replySheet = new CircleReplySheet();
            TextView textView = (TextView) view.findViewById(R.id.textMessage);
            CharSequence text = textView.getText();
            // The message view may have no text, so the sheet gets an empty sequence instead of
            // null.
            if (text == null) {
                text = "";
            }
            RoomType activityType = CircleActivity.roomType;

            BaseMessage baseMessage = chatData.getBaseMessage();
            User sender;
            String userId = (baseMessage == null || (sender = baseMessage.getSender()) == null) ? null : sender.getUserId();
            User user = SendbirdChat.getCurrentUser();
            // The sheet is built before the sender checks below, so it is created even when those
            // checks stop it from being shown. Its action, ChatMessageAction2, is bound to this
            // fragment and message.
            CircleReplySheet newInstance = CircleReplySheet.newInstance(chatData, text, activityType, false, false, com.google.gson.internal.a_2.c(userId, user != null ? user.getUserId() : null), new ChatMessageAction2(this$0, chatData, 3));

            BaseMessage baseMessage2 = chatData.getBaseMessage();
            User sender2;
            Map metaData;
            // Reads the sender's metadata "type" entry. It is null when the message, the sender or
            // the metadata is missing, and the method returns early when it matches "STAR".
            Object obj = (baseMessage2 == null || (sender2 = baseMessage2.getSender()) == null || (metaData = sender2.getMetaData()) == null) ? null : metaData.get("type");
            if (com.google.gson.internal.a_2.c(obj, "STAR")) return;

            BaseMessage baseMessage3 = chatData.getBaseMessage();
            User sender3;
            Map metaData2;
            // The same lookup is repeated, and the method returns for "MONITOR", so only other
            // senders get the sheet.
            Object obj2 = (baseMessage3 == null || (sender3 = baseMessage3.getSender()) == null || (metaData2 = sender3.getMetaData()) == null) ? null : metaData2.get("type");
            if (com.google.gson.internal.a_2.c(obj2, "MONITOR")) return;

            FragmentManager supportFragmentManager = this$0.getChildFragmentManager();
            com.google.gson.internal.a_2.m(supportFragmentManager, "getChildFragmentManager(...)");
            // Shown through the child fragment manager, so the sheet belongs to this fragment and
            // not to its activity.
            newInstance.show(supportFragmentManager, newInstance.getTag());
        }
    }

    /**
     * Handles the returned image. It does nothing unless the result is OK with a data Uri and the
     * fragment has an open channel.
     */
    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        int i4 = CircleChatFragment.DEFAULT_VALUE;
        CircleChatFragment this$0 = this.fragment;
        com.google.gson.internal.a_2.n(this$0, "this$0");
        // Runs for every result, cancellations included, and only when the Sendbird SDK reports it
        // is initialized.
        if (SendbirdChat.isInitialized()) {
            SendbirdChat.setAutoBackgroundDetection(true);
        }
        // Only RESULT_OK (-1) with a non-null data Uri goes on. A cancelled result, or one with no
        // Uri, ends here.
        if (activityResult.getResultCode() == -1) {
            Intent intent = activityResult.getData();
            Uri imageUri = intent != null ? intent.getData() : null;
            if (imageUri == null) {
            } else {
                BaseChannel channel = this$0.openChannel;
                // With no open channel there is nowhere to send, so the image is dropped.
                if (channel == null) {
                    return;
                }

                // Asks for two thumbnails, 100x100 and 200x200, for the uploaded image.
                List<ThumbnailSize> thumbnails = com.google.gson.internal.a_2.x(new ThumbnailSize[]{new ThumbnailSize(100, 100), new ThumbnailSize(200, 200)});
                Context requireContext = this$0.requireContext();
                com.google.gson.internal.a_2.m(requireContext, "requireContext(...)");
                // Copies the Uri content into cache with a png extension. A null result means the
                // copy failed, which is logged, and no message is sent.
                FileUtils.FileResult info = BrowserUtils.copyUriToCache(imageUri, requireContext, false, "png");
                if (info == null) {
                    AppUtils.logError("file info null", "max");
                    return;
                }

                FileMessageCreateParams params = new FileMessageCreateParams();
                params.setFile(info.getFile());
                params.setFileName(info.getName());
                params.setFileSize(info.getSize());
                params.setThumbnailSizes(thumbnails);
                params.setMimeType(info.getMime());

                // Sendbird returns the pending message at once, and FileMessageCallback receives
                // the final outcome later.
                FileMessage fileMessage = channel.sendFileMessage(params, new FileMessageCallback(this$0, 0));
                ChatAdapter adapter = this$0.chatAdapter;
                // If the chat adapter was never set, the method throws rather than sending without
                // showing the message.
                if (adapter == null) {
                    com.google.gson.internal.a_2.R("circleChatAdapter");
                    throw null;
                }
                ChatRefreshTask task = new ChatRefreshTask(this$0, 0);
                if (fileMessage == null) {
                } else {
                    // The pending message is converted and appended to the adapter's pendingList,
                    // then the list is resubmitted with ChatRefreshTask. A null return from the
                    // send adds nothing.
                    adapter.pendingList.add(adapter.toChatData(fileMessage));
                    adapter.submitChatList(task);
                }
            }
        }
    }
}
