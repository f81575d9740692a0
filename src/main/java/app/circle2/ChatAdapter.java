/*
 * Shows chat messages in a RecyclerView, each position as either a chat row or a notice row.
 * Confirmed messages are held in chatDataList and entries awaiting confirmation in pendingList.
 * appendMessage, updateMessages and replaceMessages edit those lists and then call submitChatList,
 * which hands ListAdapter a new combined list to diff. getItemViewType picks a row kind per
 * position, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it.
 * buildMessageText first builds the sender line as plain text with placeholder tokens, then lays
 * image, pill, colour and typeface spans over those tokens from left to right.
 */
package app.circle2;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.elrivan.bstage.browser.ui.circle.CircleActivity;
import com.elrivan.bstage.browser.ui.circle.data.AskMessageData;
import com.elrivan.bstage.browser.ui.circle.data.ChatData;
import com.elrivan.bstage.browser.ui.circle.data.EmoticonMessageData;
import com.elrivan.bstage.browser.ui.circle.data.FileMessageData;
import com.elrivan.bstage.kq.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.sendbird.android.SendbirdChat;
import com.sendbird.android.message.BaseMessage;
import com.sendbird.android.message.FileMessage;
import com.sendbird.android.message.SendingStatus;
import com.sendbird.android.user.User;

import app.context.BrowserUtils;
import app.binding.CardItemBinding;
import app.binding.InfoCardBindingBase;
import app.callback.AdapterCallbacks;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import app.textsearch.StringUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.util.ResourceCompatHelper;
import kotlin.Pair;
import app.util.AppUtils;
import app.util.CenteredImageSpan;
import app.util.ClickHandler;
import app.util.PillSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Rows read from getItem, which returns the last list submitted through submitChatList. Edits to
 * chatDataList or pendingList do not show until the next submit, and positions always refer to
 * that combined snapshot.
 */
public final class ChatAdapter extends ListAdapter<ChatData, RecyclerView.ViewHolder> {
    /**
     * Handler stored from the constructor; binding code outside the adapter reaches it through the
     * view holders.
     */
    public final ChatActionHandler onMessageClick;
    public final ChatActionHandler onProfileClick;
    public final Activity activity;
    /**
     * Confirmed messages in display order. appendMessage adds to it, updateMessages swaps the
     * message inside existing entries, and replaceMessages removes from it.
     */
    public final ArrayList<ChatData> chatDataList;
    /**
     * Entries still waiting for confirmation. appendMessage drops one when an incoming message
     * carries the same request id. They are always submitted ahead of chatDataList.
     */
    public final ArrayList<ChatData> pendingList;
    /**
     * Picks the reply icon tint in onBindViewHolder: TypeNormal gets the dark tint and any other
     * value gets the light one.
     */
    public MessageType2 bubbleType;
    /**
     * The colour fields hold resource ids, not colour values. Each is resolved through the app
     * context at bind or build time, so changing one affects only rows bound afterwards.
     */
    public int monitorBgColorRes;
    public int monitorTextColorRes;
    public int starBgColorRes;
    public int starTextColorRes;
    public int primaryTextColorRes;
    public int quaternaryTextColorRes;
    public int nameColorRes;
    public int secondaryTextColorRes;
    public int parentTextColorRes;
    public int cardBackgroundColorRes;
    /**
     * Shared by every instance and passed to ListAdapter, which uses it to compare the old and new
     * submitted lists.
     */
    public static final MessageDiffCallback DIFF_CALLBACK = new MessageDiffCallback(0);

    public ChatAdapter(FragmentActivity fragmentActivity, String tag, ChatActionHandler chatActionHandler, ChatActionHandler chatActionHandler2, AdapterCallbacks callback) {
        // The diff callback must be given to the superclass here, because ListAdapter diffs on
        // every submitList call.
        super(DIFF_CALLBACK);
        this.activity = fragmentActivity;
        this.onMessageClick = chatActionHandler;
        this.onProfileClick = chatActionHandler2;
        this.chatDataList = new ArrayList<>();
        this.pendingList = new ArrayList<>();
        this.bubbleType = MessageType2.TypeNormal;
        this.monitorBgColorRes = R.color.always_lightgrey030_a;
        this.monitorTextColorRes = R.color.mode_text_tertiary;
        this.starBgColorRes = R.color.always_lightgrey030_a;
        this.starTextColorRes = R.color.mode_text_tertiary;
        this.primaryTextColorRes = R.color.mode_text_primary;
        this.quaternaryTextColorRes = R.color.mode_text_quaternary;
        this.nameColorRes = R.color.mode_text_primary;
        this.secondaryTextColorRes = R.color.mode_text_secondary;
        this.parentTextColorRes = R.color.mode_text_secondary;
        this.cardBackgroundColorRes = R.color.always_black006_a;
        new HashMap<>();
    }

    /**
     * Concatenates pendingList and then chatDataList into a new list, so pending items take the
     * lowest positions. The runnable is passed to submitList, which runs it once the diff has been
     * applied.
     */
    public final void submitChatList(Runnable runnable) {
        this.submitList(CollectionsKt.plus((java.util.Collection<ChatData>) this.pendingList, (Iterable<ChatData>) this.chatDataList), runnable);
    }

    /**
     * A null or empty id list returns early, without resubmitting and without running the
     * callback.
     */
    public final void replaceMessages(List<Long> list, Runnable messageCallback) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Removes the chatDataList entries picked by a MessageIdFilter built from the given ids.
        // Nothing is added back, so the resubmitted list only shrinks.
        CollectionsKt.removeAll(this.chatDataList, new MessageIdFilter(list, 0));
        this.submitChatList(messageCallback);
    }

    /**
     * Wraps a confirmed message with every other ChatData field false or null. appendMessage uses
     * it for entries stored in chatDataList.
     */
    public final ChatData toChatData(BaseMessage baseMessage) {
        return new ChatData(false, null, baseMessage, null, null, false);
    }

    /**
     * Fills in defaults from bit flags. Bit 4 forces isQuote to false and bit 8 replaces
     * quoteColorRes with a fixed value; other bits are ignored. For example, onBindViewHolder
     * passes 28, which sets both bits, so a plain sender line is built, while 16 keeps the
     * caller's isQuote and colour. highlighted is always false on this path.
     */
    public static SpannableStringBuilder buildMessageText$default(ChatAdapter chatAdapter, BaseMessage baseMessage, String finalMessage, boolean isQuote, int quoteColorRes, int mask) {
        if ((mask & 4) != 0) {
            isQuote = false;
        }
        if ((mask & 8) != 0) {
            quoteColorRes = -7829368;
        }
        return chatAdapter.buildMessageText(baseMessage, finalMessage, isQuote, quoteColorRes, false);
    }

    /**
     * Builds the text in this order: an optional reply token, an optional own-message label, an
     * optional monitor label, then either the nickname or the formatted quote header, then a star
     * token and the message body. Each later span search starts at offset, the end of the token
     * found before it. This keeps a label from matching inside text that comes earlier in the
     * line.
     */
    public final SpannableStringBuilder buildMessageText(BaseMessage message, String finalMessage, boolean isQuote, int quoteColorRes, boolean highlighted) {
        User sender = message.getSender();
        Map<String, String> metaData;
        String senderType;
        // The sender's metadata entry "type" decides star handling. A missing sender or missing
        // metadata counts as not being a star.
        if (sender != null && (metaData = sender.getMetaData()) != null) {
            senderType = metaData.get("type");
        } else {
            senderType = null;
        }
        boolean isStar = Objects.equals(senderType, "STAR");
        // Placeholder tokens in the text are later covered by image spans
        String replyPlaceholder;
        String text;
        // Adds the "reply_icon " token only for messages that quote a parent. The image span added
        // below covers the token, so its letters are never shown.
        if (message.getParentMessage() != null) {
            replyPlaceholder = "reply_icon";
            text = "reply_icon ";
        } else {
            text = "";
            replyPlaceholder = null;
        }
        User messageSender = message.getSender();
        String senderId = messageSender != null ? messageSender.getUserId() : null;
        User currentUser = SendbirdChat.getCurrentUser();
        String meLabel;
        // Adds the label only when the sender's id equals the signed-in user's id. If both ids are
        // null, they also compare equal.
        if (Objects.equals(senderId, currentUser != null ? currentUser.getUserId() : null)) {
            meLabel = BrowserUtils.getAppContext().getString(R.string.p00093);
            text = text + meLabel + " ";
        } else {
            meLabel = null;
        }
        String monitorLabel;
        // The monitor label is looked up only for non-star senders, so a sender never gets both
        // labels.
        if (!isStar) {
            User typeSender = message.getSender();
            Map<String, String> typeMetaData;
            String type;
            if (typeSender != null && (typeMetaData = typeSender.getMetaData()) != null) {
                type = typeMetaData.get("type");
            } else {
                type = null;
            }
            if (Objects.equals(type, "MONITOR")) {
                monitorLabel = BrowserUtils.getAppContext().getString(R.string.p00094);
                text = text + monitorLabel + " ";
            } else {
                monitorLabel = null;
            }
        } else {
            monitorLabel = null;
        }
        String starMarker;
        // In quote mode the nickname goes through a format string. For a star sender, the star
        // token is appended inside the argument, so it lands wherever the format puts the name.
        if (isQuote) {
            if (!isStar) {
                String format = BrowserUtils.getAppContext().getString(R.string.p00176);
                Object[] args = new Object[1];
                User quoteSender = message.getSender();
                args[0] = quoteSender != null ? quoteSender.getNickname() : null;
                String formatted = String.format(format, Arrays.copyOf(args, 1));
                text = text + formatted;
                starMarker = null;
            } else {
                String format = BrowserUtils.getAppContext().getString(R.string.p00176);
                Object[] args = new Object[1];
                User quoteSender = message.getSender();
                args[0] = (quoteSender != null ? quoteSender.getNickname() : null) + " ^$@ ";
                String formatted = String.format(format, Arrays.copyOf(args, 1));
                text = text + formatted;
                starMarker = "^$@";
            }
        } else {
            // A null nickname is appended as the text "null", but its span search below is skipped
            // because getNickname returns null.
            User nameSender = message.getSender();
            String nickname = nameSender != null ? nameSender.getNickname() : null;
            text = text + nickname;
            if (!isStar) {
                starMarker = null;
            } else {
                text = text + " ^$@ ";
                starMarker = "^$@";
            }
        }
        // The body is appended only for non-quote lines. Quote callers append the quoted text
        // themselves after the builder is returned.
        if (!isQuote) {
            text = text + " " + finalMessage;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        int offset;
        // Finds the reply token from position 0. offset moves past it only when it is found, so
        // later searches never start inside the token.
        if (replyPlaceholder != null) {
            int start = StringUtils.indexOf(text, replyPlaceholder, 0, false, 6);
            int end = replyPlaceholder.length() + start;
            if (start != -1) {
                offset = replyPlaceholder.length() + start;
                Drawable drawable = BrowserUtils.getAppContext().getDrawable(R.drawable.ic_circle_chat_reply_small);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    drawable.setTintList(ColorStateList.valueOf(BrowserUtils.getAppContext().getColor(highlighted ? R.color.mode_text_primary_a : this.primaryTextColorRes)));
                    // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge
                    // is left out of the span. The same flag is used for every span in this
                    // adapter.
                    spannableStringBuilder.setSpan(new CenteredImageSpan(drawable), start, end, 33);
                }
            } else {
                offset = 0;
            }
        } else {
            offset = 0;
        }
        // The own-message label is shrunk to 0.75 size and drawn as a rounded pill. The pill takes
        // its colours from the star colour fields, not the monitor ones.
        if (meLabel != null) {
            int start = StringUtils.indexOf(text, meLabel, offset, false, 4);
            int end = meLabel.length() + start;
            if (start != -1) {
                offset = meLabel.length() + start;
                spannableStringBuilder.setSpan(new RelativeSizeSpan(0.75f), start, end, 33);
                int backgroundColor = BrowserUtils.getAppContext().getColor(this.starBgColorRes);
                int textColor = BrowserUtils.getAppContext().getColor(highlighted ? R.color.mode_text_tertiary_a : this.starTextColorRes);
                float radius = AppUtils.getTenDpInPixels(BrowserUtils.getAppContext());
                int horizontalPadding = AppUtils.scaleDpToPx(BrowserUtils.getAppContext(), 4.0);
                int verticalPadding = AppUtils.scaleDpToPx(BrowserUtils.getAppContext(), 1.0);
                Float textSize = (float) AppUtils.scaleDpToPx(BrowserUtils.getAppContext(), 10.0);
                spannableStringBuilder.setSpan(new PillSpan(backgroundColor, textColor, radius, horizontalPadding, verticalPadding, textSize), start, end, 33);
            }
        }
        // Same pill as the own-message label but in monitor colours and without the size
        // reduction. Its search starts after the own-message label if one was found.
        if (monitorLabel != null) {
            int start = StringUtils.indexOf(text, monitorLabel, offset, false, 4);
            int end = monitorLabel.length() + start;
            if (start != -1) {
                offset = monitorLabel.length() + start;
                int backgroundColor = BrowserUtils.getAppContext().getColor(this.monitorBgColorRes);
                int textColor = BrowserUtils.getAppContext().getColor(highlighted ? R.color.mode_text_tertiary_a : this.monitorTextColorRes);
                float radius = AppUtils.getTenDpInPixels(BrowserUtils.getAppContext());
                int horizontalPadding = AppUtils.scaleDpToPx(BrowserUtils.getAppContext(), 4.0);
                int verticalPadding = AppUtils.scaleDpToPx(BrowserUtils.getAppContext(), 1.0);
                Float textSize = (float) AppUtils.scaleDpToPx(BrowserUtils.getAppContext(), 10.0);
                spannableStringBuilder.setSpan(new PillSpan(backgroundColor, textColor, radius, horizontalPadding, verticalPadding, textSize), start, end, 33);
            }
        }
        User spanSender = message.getSender();
        if (spanSender != null) {
            String nickname = spanSender.getNickname();
            if (nickname != null) {
                // Example: text "Me Ann hi" with the label "Me" ending at offset 2. The search for
                // "Ann" starts at 2 and finds index 3, so the span covers 3 to 6.
                int start = StringUtils.indexOf(text, nickname, offset, false, 4);
                int end = nickname.length() + start;
                // A quote header is styled from the current offset to the end
                if (isQuote) {
                    end = text.length();
                    start = offset;
                }
                if (start != -1) {
                    // offset moves to one past the nickname's start, not its end. The star token
                    // search therefore starts inside the name and relies on the token not
                    // appearing in the nickname.
                    offset = start + 1;
                    // Plain senders get only a quaternary colour. Star senders and quote headers
                    // get the primary or quote colour plus the semibold font.
                    if (!isStar && !isQuote) {
                        int color = BrowserUtils.getAppContext().getColor(highlighted ? R.color.mode_text_primary_a : this.quaternaryTextColorRes);
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(color), start, end, 33);
                    } else {
                        int colorRes = highlighted ? R.color.mode_text_primary_a : this.primaryTextColorRes;
                        int color = BrowserUtils.getAppContext().getColor(isQuote ? quoteColorRes : colorRes);
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(color), start, end, 33);
                        Typeface typeface = Typeface.create(ResourceCompatHelper.getFont(BrowserUtils.getAppContext(), R.font.pretendard_semibold), 0);
                        spannableStringBuilder.setSpan(new TypefaceSpan(typeface), start, end, 33);
                    }
                }
            }
        }
        // Covers the star token with the star icon, tinted the same way as the nickname next to
        // it.
        if (starMarker != null) {
            int start = StringUtils.indexOf(text, starMarker, offset, false, 4);
            int end = starMarker.length() + start;
            if (start != -1) {
                Drawable drawable = BrowserUtils.getAppContext().getDrawable(R.drawable.icon_circle_star);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    int colorRes = highlighted ? R.color.mode_text_primary_a : this.primaryTextColorRes;
                    drawable.setTintList(ColorStateList.valueOf(BrowserUtils.getAppContext().getColor(isQuote ? quoteColorRes : colorRes)));
                    spannableStringBuilder.setSpan(new CenteredImageSpan(drawable), start, end, 33);
                }
            }
        }
        return spannableStringBuilder;
    }

    /**
     * A null or empty list returns early without resubmitting. Messages whose id is not in
     * chatDataList are ignored, and nothing new is added.
     */
    public final void updateMessages(List<? extends BaseMessage> list, Runnable messageCallback) {
        if (list == null || list.isEmpty()) {
            return;
        }
        ArrayList<ChatData> chatDataList = this.chatDataList;
        // Pairs each entry's message id with its index. Entries without a message pair a null id
        // with their index.
        ArrayList<Pair> indexedIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(chatDataList, 10));
        int index = 0;
        for (ChatData data : chatDataList) {
            int nextIndex = index + 1;
            Long messageId = null;
            if (data != null) {
                BaseMessage baseMessage = data.getBaseMessage();
                if (baseMessage != null) {
                    baseMessage.getMetaArrays(CollectionsKt.emptyList());
                }
            }
            if (data != null) {
                BaseMessage baseMessage = data.getBaseMessage();
                if (baseMessage != null) {
                    messageId = baseMessage.getMessageId();
                }
            }
            Integer position = index;
            indexedIds.add(new Pair(messageId, position));
            index = nextIndex;
        }
        // Message id -> position in chatDataList
        Map positionsById = MapsKt.toMap((Iterable) indexedIds);
        for (BaseMessage message : list) {
            Integer position = (Integer) positionsById.get(message.getMessageId());
            if (position != null) {
                ChatData data = chatDataList.get(position.intValue());
                if (data == null) {
                    continue;
                }
                // Replaces the message inside the existing ChatData object instead of swapping in
                // a new entry.
                data.setBaseMessage(message);
            }
        }
        this.submitChatList(messageCallback);
    }

    /**
     * A null message does nothing, and the callback is not run.
     */
    public final void appendMessage(BaseMessage baseMessage, Runnable messageCallback) {
        if (baseMessage != null) {
            ArrayList<ChatData> pendingList = this.pendingList;
            Iterator<ChatData> iterator = pendingList.iterator();
            int index = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    index = -1;
                    break;
                }
                int nextIndex = index + 1;
                BaseMessage pendingMessage = iterator.next().getBaseMessage();
                // Finds the first pending entry whose message has the same request id as the
                // incoming message. A pending entry without a message counts as having a null
                // request id.
                if (Objects.equals(pendingMessage != null ? pendingMessage.getRequestId() : null, baseMessage.getRequestId())) {
                    break;
                }
                index = nextIndex;
            }
            // Removes only the first match. Other pending entries with the same request id stay.
            if (index != -1) {
                pendingList.remove(index);
            }
            // The message is stored only if AppUtils.isValidCustomMessage accepts it. The list is
            // resubmitted either way, so a removed pending entry disappears even when nothing
            // replaces it.
            if (AppUtils.isValidCustomMessage(baseMessage)) {
                this.chatDataList.add(this.toChatData(baseMessage));
            }
            this.submitChatList(messageCallback);
        }
    }

    // 0/2: own text/file message, 1/3: other text/file message, 4: notice
    @Override
    public final int getItemViewType(int position) {
        // A null item returns 4 and gets the notice row. Every non-null item is treated as a
        // message row.
        if (this.getItem(position) == null) {
            return 4;
        }
        User currentUser = SendbirdChat.getCurrentUser();
        // With no signed-in user, no message counts as the user's own, so only types 1 and 3 are
        // possible.
        if (currentUser != null) {
            BaseMessage baseMessage = this.getItem(position).getBaseMessage();
            User sender;
            String userId;
            if (baseMessage != null && (sender = baseMessage.getSender()) != null) {
                userId = sender.getUserId();
            } else {
                userId = null;
            }
            // Own messages give 2 for file messages and 0 otherwise. A null sender id matches only
            // if the signed-in user's id is also null.
            if (Objects.equals(userId, currentUser.getUserId())) {
                return this.getItem(position).getBaseMessage() instanceof FileMessage ? 2 : 0;
            }
            if (!(this.getItem(position).getBaseMessage() instanceof FileMessage)) {
                return 1;
            }
        } else if (!(this.getItem(position).getBaseMessage() instanceof FileMessage)) {
            return 1;
        }
        return 3;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 0 || viewType == 1) {
            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            InfoCardBindingBase rowBinding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_circle_chat_row, viewGroup, false, null);
            return new ChatViewHolder(this, rowBinding);
        }
        if (viewType == 2 || viewType == 3) {
            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            InfoCardBindingBase rowBinding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_circle_chat_row, viewGroup, false, null);
            return new ChatViewHolder(this, rowBinding);
        }
        if (viewType != 4) {
            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            InfoCardBindingBase rowBinding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_circle_chat_row, viewGroup, false, null);
            return new ChatViewHolder(this, rowBinding);
        }
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        CardItemBinding noticeBinding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_circle_chat_notice_row, viewGroup, false, null);
        return new HistoryViewHolder(this, noticeBinding);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Chat rows assume a non-null item carrying a non-null message. getItemViewType routes a
        // non-null item to this branch even when its message is missing.
        if (holder instanceof ChatViewHolder) {
            ChatViewHolder chatHolder = (ChatViewHolder) holder;
            ChatData item = this.getItem(position);
            BaseMessage baseMessage = item.getBaseMessage();
            AppUtils.logError("message = " + baseMessage, "robin");
            String message = baseMessage.getMessage();
            if (message == null) {
                message = "";
            }
            InfoCardBindingBase binding = chatHolder.binding;
            // The image is hidden first because recycled holders may still show an emoticon from
            // an earlier bind. Only the emoticon branch makes it visible again.
            binding.imageRight.setVisibility(View.GONE);
            String customType = baseMessage.getCustomType();
            String upperType;
            if (customType != null) {
                // Locale.ROOT gives the same upper-casing on every device, so custom type checks
                // do not depend on the user's language.
                upperType = customType.toUpperCase(Locale.ROOT);
            } else {
                upperType = null;
            }
            boolean isEmoticon = Objects.equals(upperType, "EMOTICON");
            ChatAdapter adapter = chatHolder.chatAdapter;
            // For emoticons, the message field holds JSON. Its own text becomes the body, or an
            // empty string if it has none, and its image is shown beside the text.
            if (isEmoticon) {
                EmoticonMessageData data = (EmoticonMessageData) new Gson().fromJson(baseMessage.getMessage(), EmoticonMessageData.class);
                message = data.getMessage() != null ? data.getMessage() : "";
                CircleItemLongClickListener longClickListener = new CircleItemLongClickListener(2, adapter, chatHolder);
                ImageView imageView = binding.imageRight;
                imageView.setOnLongClickListener(longClickListener);
                imageView.setOnClickListener(new ClickHandler(chatHolder, 6));
                imageView.setVisibility(View.VISIBLE);
                // A webp source is loaded as a drawable capped at 240 by 240 into a DrawableTarget
                // bound to this holder, with all disk caching enabled. Otherwise the image source
                // is loaded straight into the view.
                if (data.getItem().getWebp() != null) {
                    RequestBuilder requestBuilder = Glide.with(adapter.activity).asDrawable();
                    requestBuilder.override(240, 240);
                    requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    RequestBuilder webpRequest = requestBuilder.load(data.getItem().getWebp());
                    webpRequest.into(new DrawableTarget(chatHolder, 0));
                } else {
                    Glide.with(adapter.activity).load(data.getItem().getImg()).into(imageView);
                }
            } else {
                String customType1 = baseMessage.getCustomType();
                String upperType1;
                if (customType1 != null) {
                    upperType1 = customType1.toUpperCase(Locale.ROOT);
                } else {
                    upperType1 = null;
                }
                // For IMAGE and ASK messages, the body is replaced by a format string filled with
                // the sender's nickname. Other custom types keep the raw message text.
                if (Objects.equals(upperType1, "IMAGE")) {
                    FileMessageData data = (FileMessageData) new Gson().fromJson(baseMessage.getMessage(), FileMessageData.class);
                    String format = adapter.activity.getString(R.string.p00215);
                    Object[] args = new Object[1];
                    User sender = baseMessage.getSender();
                    args[0] = sender != null ? sender.getNickname() : null;
                    message = String.format(format, Arrays.copyOf(args, 1));
                } else {
                    String customType2 = baseMessage.getCustomType();
                    String upperType2;
                    if (customType2 != null) {
                        upperType2 = customType2.toUpperCase(Locale.ROOT);
                    } else {
                        upperType2 = null;
                    }
                    if (Objects.equals(upperType2, "ASK")) {
                        AskMessageData data = (AskMessageData) new Gson().fromJson(baseMessage.getMessage(), AskMessageData.class);
                        String format = adapter.activity.getString(R.string.p00276);
                        Object[] args = new Object[1];
                        User sender = baseMessage.getSender();
                        args[0] = sender != null ? sender.getNickname() : null;
                        message = String.format(format, Arrays.copyOf(args, 1));
                    }
                }
            }
            int nameColor = BrowserUtils.getAppContext().getColor(adapter.nameColorRes);
            TextView nameView = binding.textName;
            nameView.setTextColor(nameColor);
            // Mask 28 forces a non-quote sender line, so the body built above is appended after
            // the nickname.
            nameView.setText(buildMessageText$default(chatHolder.chatAdapter, baseMessage, message, false, 0, 28));
            // The count view is hidden on every bind, so a recycled row never keeps a visible
            // count.
            binding.textCount.setVisibility(View.GONE);
            User sender = baseMessage.getSender();
            Map<String, String> metaData;
            String senderType;
            if (sender != null && (metaData = sender.getMetaData()) != null) {
                senderType = metaData.get("type");
            } else {
                senderType = null;
            }
            if (Objects.equals(senderType, "STAR")) {
                int maxEmoticonColumns = CircleActivity.maxEmoticonColumns;
                RoomType roomType = RoomType.Star;
            }
            BaseMessage parentMessage = baseMessage.getParentMessage();
            View infoLayout = binding.layoutInfo;
            ImageView replyIcon = binding.imageLeft;
            // Rows that quote a parent show the reply icon and the info area. Both are hidden in
            // the else branch so recycled rows do not keep them.
            if (parentMessage != null) {
                if (adapter.bubbleType == MessageType2.TypeNormal) {
                    replyIcon.setImageTintList(ColorStateList.valueOf(BrowserUtils.getAppContext().getColor(R.color.always_black020_a)));
                } else {
                    replyIcon.setImageTintList(ColorStateList.valueOf(BrowserUtils.getAppContext().getColor(R.color.always_white020_a)));
                }
                replyIcon.setVisibility(View.VISIBLE);
                infoLayout.setVisibility(View.VISIBLE);
                int parentColor = BrowserUtils.getAppContext().getColor(adapter.parentTextColorRes);
                TextView parentView = binding.textDate;
                parentView.setTextColor(parentColor);
                BaseMessage parentMessage1 = baseMessage.getParentMessage();
                String parentText;
                if (parentMessage1 != null) {
                    parentText = parentMessage1.getMessage();
                } else {
                    parentText = null;
                }
                BaseMessage parentMessage2 = baseMessage.getParentMessage();
                String parentCustomType;
                String parentType;
                if (parentMessage2 != null && (parentCustomType = parentMessage2.getCustomType()) != null) {
                    parentType = parentCustomType.toUpperCase(Locale.ROOT);
                } else {
                    parentType = null;
                }
                // The quoted preview follows the parent's type. An emoticon uses its embedded text
                // or a fallback string when that text is empty, IMAGE uses a fixed string, ASK
                // uses the nickname format string, and any other type keeps the parent's raw text.
                if (Objects.equals(parentType, "EMOTICON")) {
                    Gson gson = new Gson();
                    BaseMessage parentMessage3 = baseMessage.getParentMessage();
                    parentText = ((EmoticonMessageData) gson.fromJson(parentMessage3 != null ? parentMessage3.getMessage() : null,
                            EmoticonMessageData.class)).getMessage();
                    if (parentText == null || parentText.length() == 0) {
                        parentText = BrowserUtils.getAppContext().getString(R.string.p00177);
                    }
                } else {
                    BaseMessage parentMessage3 = baseMessage.getParentMessage();
                    String parentCustomType1;
                    String parentType1;
                    if (parentMessage3 != null && (parentCustomType1 = parentMessage3.getCustomType()) != null) {
                        parentType1 = parentCustomType1.toUpperCase(Locale.ROOT);
                    } else {
                        parentType1 = null;
                    }
                    boolean isImage = Objects.equals(parentType1, "IMAGE");
                    Context context = adapter.activity;
                    if (isImage) {
                        Gson gson = new Gson();
                        BaseMessage parentMessage4 = baseMessage.getParentMessage();
                        FileMessageData data = (FileMessageData) gson.fromJson(parentMessage4 != null
                                ? parentMessage4.getMessage() : null, FileMessageData.class);
                        parentText = context.getString(R.string.p00216);
                    } else {
                        BaseMessage parentMessage4 = baseMessage.getParentMessage();
                        String parentCustomType2;
                        String parentType2;
                        if (parentMessage4 != null && (parentCustomType2 = parentMessage4.getCustomType()) != null) {
                            parentType2 = parentCustomType2.toUpperCase(Locale.ROOT);
                        } else {
                            parentType2 = null;
                        }
                        if (Objects.equals(parentType2, "ASK")) {
                            Gson gson = new Gson();
                            BaseMessage parentMessage5 = baseMessage.getParentMessage();
                            AskMessageData data = (AskMessageData) gson.fromJson(parentMessage5 != null
                                    ? parentMessage5.getMessage() : null, AskMessageData.class);
                            String format = context.getString(R.string.p00276);
                            Object[] args = new Object[1];
                            BaseMessage parentMessage6 = baseMessage.getParentMessage();
                            User parentSender;
                            String nickname;
                            if (parentMessage6 != null && (parentSender = parentMessage6.getSender()) != null) {
                                nickname = parentSender.getNickname();
                            } else {
                                nickname = null;
                            }
                            args[0] = nickname;
                            parentText = String.format(format, Arrays.copyOf(args, 1));
                        }
                    }
                }
                BaseMessage quotedMessage = baseMessage.getParentMessage();
                // Mask 16 keeps quote mode and the parent colour. The builder returns only the
                // quote header, and the preview text is appended after a space.
                parentView.setText(buildMessageText$default(chatHolder.chatAdapter, quotedMessage, "", true, adapter.parentTextColorRes, 16).append(" " + parentText));
                BaseMessage parentMessage4 = baseMessage.getParentMessage();
                User parentSender;
                Map<String, String> parentMetaData;
                String parentSenderType;
                if (parentMessage4 != null && (parentSender = parentMessage4.getSender()) != null
                        && (parentMetaData = parentSender.getMetaData()) != null) {
                    parentSenderType = parentMetaData.get("type");
                } else {
                    parentSenderType = null;
                }
                if (Objects.equals(parentSenderType, "STAR")) {
                    BaseMessage starQuotedMessage = baseMessage.getParentMessage();
                    parentView.setText(buildMessageText$default(chatHolder.chatAdapter, starQuotedMessage, "", true, adapter.parentTextColorRes, 16).append(" " + parentText));
                }
            } else {
                replyIcon.setVisibility(View.GONE);
                infoLayout.setVisibility(View.GONE);
            }
            if (baseMessage.getSendingStatus() != SendingStatus.SUCCEEDED) {
                baseMessage.getSendingStatus();
            }
        } else if (holder instanceof HistoryViewHolder) {
            HistoryViewHolder historyHolder = (HistoryViewHolder) holder;
            // Notice rows are built from the signed-in user's nickname, not from the item, so
            // every notice shows the same text for one user.
            User currentUser = SendbirdChat.getCurrentUser();
            String nickname;
            if (currentUser != null) {
                nickname = currentUser.getNickname();
            } else {
                nickname = null;
            }
            String noticeText;
            // The star room type uses one format string with a leading symbol. Any other room type
            // uses a different string with a symbol on each side.
            if (CircleActivity.roomType == RoomType.Star) {
                String format = BrowserUtils.getAppContext().getString(R.string.p00091);
                String formatted = String.format(format, Arrays.copyOf(new Object[]{nickname}, 1));
                noticeText = "\ud83d\udea9".concat(formatted);
            } else {
                String format = BrowserUtils.getAppContext().getString(R.string.p00127);
                noticeText = "\u270b" + String.format(format, Arrays.copyOf(new Object[]{nickname}, 1)) + "\ud83c\udf7f";
            }
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(noticeText);
            ChatAdapter adapter = historyHolder.adapter;
            // Styles the first match of the nickname found from position 0 in primary colour and
            // bold (style 1 is Typeface.BOLD). A null nickname leaves the text unstyled.
            if (nickname != null) {
                int start = StringUtils.indexOf(noticeText, nickname, 0, false, 6);
                int end = nickname.length() + start;
                if (start != -1) {
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(BrowserUtils.getAppContext().getColor(adapter.primaryTextColorRes)), start, end, 33);
                    spannableStringBuilder.setSpan(new StyleSpan(1), start, end, 33);
                }
            }
            CardItemBinding binding = historyHolder.binding;
            // Card and text colours are set on every bind, so a recycled notice row takes on the
            // current colour fields.
            binding.cardView.setCardBackgroundColor(BrowserUtils.getAppContext().getColor(adapter.cardBackgroundColorRes));
            int textColor = BrowserUtils.getAppContext().getColor(adapter.secondaryTextColorRes);
            TextView titleView = binding.titleText;
            titleView.setTextColor(textColor);
            titleView.setText(spannableStringBuilder);
        }
    }
}
