/*
 * Feeds a RecyclerView chat list from two backing lists, pending sends followed by confirmed
 * messages, which are joined and handed to ListAdapter whenever either one changes.
 * getItemViewType sorts each item by sender (the current Sendbird user or someone else) and by
 * payload (text or emoticon, image or local upload, ASK card, ASK being answered), and
 * onCreateViewHolder inflates a matching row binding. onBindViewHolder fills each row. It uses the
 * companion helpers to decide whether a row starts a new sender/minute group (avatar, name, time),
 * whether a date divider shows, and whether the row ends a group (translate label). When
 * translation is on, message text and reply previews go through a shared TranslateManager
 * singleton that is created the first time it is needed. Callers must change chatItems or
 * pendingMessages and then submit, because rows read the submitted list, not the fields.
 */
package app.circle2

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elrivan.bstage.browser.network.data.FirebaseConfigAskGradientResponseData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.data.AskMessageData
import com.elrivan.bstage.browser.ui.circle.data.ChatData
import com.elrivan.bstage.browser.ui.circle.data.EmoticonMessageData
import com.elrivan.bstage.browser.ui.circle.data.FileMessageData
import com.elrivan.bstage.kq.R
import com.bumptech.glide.Glide
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import com.sendbird.android.SendbirdChat
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.FileMessage
import com.sendbird.android.message.SendingStatus
import app.binding.AskItemBaseBinding
import app.binding.AskMeProfileBaseBinding
import app.binding.CardGridBinding
import app.binding.ListItemBinding
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CenterCropTransform
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundCornersTransform
import app.util.AppUtils
import app.util.CenteredImageSpan
import app.util.ClickHandler
import app.util.PillSpan
import app.context.BrowserUtils
import app.click.ClickDispatcher
import app.tasks.DispatchRunnable
import app.callback.BinaryCallback
import app.browser.callbacks.CircleActionCallback
import app.util.Logger2
import translate.TranslateManager
import translate.LanguageIdentifiedCallback
import translate.SuccessListener
import tasks.FailureListener as Callback
import app.util.ResourceCompatHelper
import app.util.PreferenceHelper
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Wraps messages in ChatData and shows them through ListAdapter, whose diffing is driven by the
 * companion diffCallback. The two listeners and eventHandler are kept as public JVM fields.
 */
class CircleStarChatAdapter(
    val context: Context,
    @JvmField val messageListener: MessageListener,
    @JvmField val profileListener: MessageListener,
    @JvmField val eventHandler: (Long, FileMessageData) -> Unit
) : ListAdapter<ChatData, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Evaluated once, at construction. It is true only when the KEY_USE_TRANSLATE preference is
     * set (default false) and the room is not a Star room, so changing the preference later does
     * not affect an existing adapter. It gates the translate label and every translation request
     * in onBindViewHolder.
     */
    var translateEnabled = PreferenceHelper.getDefaultSharedPreferences(context).getBoolean("KEY_USE_TRANSLATE", false) && CircleActivity.roomType != RoomType.Star

    /**
     * Parsed once from the ask_card_bg_gradient remote-config JSON and assigned straight to an
     * ArrayList of AskGradient. Any throw while parsing yields an empty list. With an empty list,
     * every ASK row bind finds no gradient and returns before setting colors.
     */
    var askGradientList: ArrayList<FirebaseConfigAskGradientResponseData.AskGradient> = try {
        Gson().fromJson(
            Firebase.remoteConfig.getString("ask_card_bg_gradient"),
                FirebaseConfigAskGradientResponseData::class.java)
    } catch (_: Throwable) {
        arrayListOf<FirebaseConfigAskGradientResponseData.AskGradient>()
    }

    /**
     * Confirmed messages in display order. The shown list is pendingMessages followed by this
     * list, and changing it does not reach the screen until refreshList or submitList runs.
     */
    @JvmField val chatItems: ArrayList<ChatData> = arrayListOf()

    /**
     * Locally queued sends that are not yet confirmed. They sit before all of chatItems in the
     * submitted list, and onMessageSent removes them by requestId.
     */
    @JvmField val pendingMessages: ArrayList<ChatData> = arrayListOf()

    fun updateMessages(data: List<BaseMessage>?) {
        // Null or empty input returns without resubmitting the list.
        if (!data.isNullOrEmpty()) {
            // Maps each messageId to its index in chatItems, so each incoming message is matched
            // with one lookup instead of a scan. If two items share an id, toMap keeps the later
            // index, so only the last of them is updated. Items with no baseMessage land under a
            // null key that no incoming id can match.
            val messageIndexMap = chatItems
                .mapIndexed { index, chatData ->
                    chatData.baseMessage?.getMetaArrays(emptyList())
                    Pair(chatData.baseMessage?.messageId, index)
                }
                .toMap()

            for (message in data) {
                // Messages not already in chatItems are ignored here, not added. For example, an
                // update carrying ids 7 and 9 when only 7 is listed replaces item 7's message and
                // drops 9.
                val index = messageIndexMap[message.messageId]
                if (index != null) {
                    // Only the message is replaced, so the ChatData wrapper keeps its other
                    // fields, such as upload data, the answering flag and any cached reply
                    // translation.
                    chatItems[index].baseMessage = message
                }
            }
            // One resubmit after all replacements; the diff callback then decides which rows
            // rebind.
            refreshList()
        }
    }

    /**
     * Takes out the items whose messageId is in list (the ids change logs report deleted).
     */
    fun addAllChats(list: List<Long>?) {
        // A null or empty list leaves chatItems and the screen unchanged. Otherwise every matching
        // item is removed, not only the first, and the list is resubmitted once.
        if (!list.isNullOrEmpty()) {
            chatItems.removeAll { it.baseMessage?.messageId in list }
            refreshList()
        }
    }

    /**
     * Wraps a message with every other ChatData field at its empty value (false or null), so the
     * item carries no local upload data and is not an answering row.
     */
    fun createChatData(message: BaseMessage?): ChatData =
        ChatData(false, null, message, null, null)

    /**
     * Returns the first item whose message has this id, or null when there is none; items without
     * a baseMessage never match.
     */
    fun findByMessageId(messageId: Long): ChatData? =
        chatItems.filter { it.baseMessage?.messageId == messageId }.firstOrNull()

    /**
     * Removes only the first match, and nothing is submitted when the id is absent.
     */
    fun removeByMessageId(messageId: Long) {
        val position = Ref.IntRef()
        // The index is held in an IntRef so the same value can be handed to DispatchRunnable,
        // which submitList runs once the new list has been committed.
        position.element = chatItems.indexOfFirst { it.baseMessage?.messageId == messageId }
        if (position.element != -1) {
            chatItems.removeAt(position.element)
            submitList(pendingMessages + chatItems, DispatchRunnable(14, this, position))
        }
    }

    fun onMessageSent(message: BaseMessage?) {
        if (message == null) {
            return
        }
        // Drops the pending entry whose requestId matches the sent message. Only the first match
        // is removed, and no match does nothing.
        pendingMessages.indexOfFirst { it.baseMessage?.requestId == message.requestId }
            .takeIf { it != -1 }?.let {
                pendingMessages.removeAt(it)
            }
        // Only messages that pass AppUtils.isValidCustomMessage join chatItems. The list is
        // resubmitted either way, so a removed pending entry disappears even when nothing is
        // added.
        if (AppUtils.isValidCustomMessage(message)) {
            chatItems.add(createChatData(message))
        }
        refreshList()
    }

    fun refreshList() {
        // The concatenation builds a new list on every call, so ListAdapter always receives a
        // different list instance and diffs it against the previous one.
        submitList(pendingMessages + chatItems, null)
    }

    override fun getItemViewType(position: Int): Int {
        // View types are 0 own text, 1 other text, 2 own image or upload, 3 other image or upload,
        // 4 ASK card and 5 ASK being answered. With no logged-in Sendbird user, own and other
        // cannot be told apart, so only 1 or 3 is returned.
        val user = SendbirdChat.currentUser

        if (user != null) {
            // Ownership is a userId comparison with the current user. Items without a baseMessage,
            // such as local uploads, compare null to the id and fall into the other-sender branch,
            // where fileMessageData makes them type 3.
            if (getItem(position).baseMessage?.sender?.userId == user.userId) {
                return when {
                    // The order of checks matters. An IMAGE item, or one carrying upload data,
                    // becomes type 2 even if it is also marked askAnswering, and ASK is tested
                    // before askAnswering.
                    getItem(position).baseMessage?.customType == "IMAGE" || getItem(position).fileMessageData != null -> {
                        2 // 내가 보낸 비디오/이미지
                    }

                    getItem(position).baseMessage?.customType == "ASK" -> {
                        4 // 내가 보낸 가면남기기
                    }

                    getItem(position).askAnswering -> {
                        5 //가면남기기 대답하는 중
                    }

                    else -> {
                        0 //내가 전송한 메시지(이모티콘 포함)
                    }
                }
            } else {
                return when {
                    getItem(position).baseMessage?.customType == "IMAGE" || getItem(position).fileMessageData != null -> {
                        3 // 다른사람이 보낸 비디오/이미지
                    }

                    getItem(position).baseMessage?.customType == "ASK" -> {
                        4 // 다른사람이 보낸 가면남기기
                    }

                    getItem(position).askAnswering -> {
                        5 //가면남기기 대답하는 중
                    }

                    else -> {
                        1 //다른 사람이 보낸 메시지(이모티콘 포함)
                    }
                }
            }
        } else if (getItem(position).baseMessage is FileMessage) {
            return 3
        } else {
            return 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Types 0 and 1 share one layout, as do 2 and 3, so own versus other is not
            // distinguished by the layout chosen here. Any unknown type falls back to the text
            // row.
            0, // mine and text message
            1 -> { // user and text message
                val binding: ListItemBinding =
                    DataBindingUtil.inflate(
                        inflater,
                        R.layout.fragment_circle_star_chat_row,
                        parent,
                        false
                    )
                RoomItemViewHolder(this, binding)
            }

            2, // mine and image video message
            3 -> { // user and image video message
                val binding: app.binding.CardGridBinding =
                    DataBindingUtil.inflate(
                        inflater,
                        R.layout.fragment_circle_star_chat_image_row,
                        parent,
                        false
                    )
                ChatVideoViewHolder(this, binding)
            }

            4 -> {
                val binding: app.binding.AskItemBaseBinding =
                    DataBindingUtil.inflate(
                        inflater,
                        R.layout.fragment_circle_star_chat_ask_row,
                        parent,
                        false
                    )
                // ASK cards (type 4) are bound by ChatFileViewHolder over the ask row binding.
                ChatFileViewHolder(this, binding)
            }

            5 -> {
                val binding: app.binding.AskMeProfileBaseBinding =
                    DataBindingUtil.inflate(
                        inflater,
                        R.layout.fragment_circle_star_chat_ask_answering_row,
                        parent,
                        false
                    )
                // Answering rows (type 5) are bound by ChatMessageViewHolder over the
                // answering-profile binding.
                ChatMessageViewHolder(this, binding)
            }

            else -> {
                val binding: ListItemBinding =
                    DataBindingUtil.inflate(
                        inflater,
                        R.layout.fragment_circle_star_chat_row,
                        parent,
                        false
                    )
                RoomItemViewHolder(this, binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each bound holder is marked not recyclable, so RecyclerView does not return it to the
        // view pool for reuse at another position.
        holder.setIsRecyclable(false)

        if (position > 0) {
            val prevMessage: BaseMessage? = getItem(position).baseMessage
            if (prevMessage != null) {
                val createdAt: Long = prevMessage.createdAt
                val createdAt2: Long = getItem(position - 1).baseMessage?.createdAt ?: 0

                val dayFormat: DateFormat = SimpleDateFormat("MMdd")
                val date1 = Date(createdAt)
                val date2 = Date(createdAt2)

                val createDate = dayFormat.format(date1)
                val createDate2 = dayFormat.format(date2)

                if (createDate == createDate2) {
                }
            }
        }

        when (holder) {
            is RoomItemViewHolder -> {
                val data = getItem(position)
                val message = data.baseMessage
                AppUtils.logMax("message = " + message)
                // The emoticon image is hidden first and shown again only for EMOTICON messages,
                // so a holder rebound to a different item does not keep a stale image.
                holder.binding.imgEmoticon.visibility = View.GONE
                var data1 = ""
                data1 = message?.message ?: ""
                // EMOTICON bodies are JSON, and the type is compared case-insensitively through
                // uppercase(Locale.ROOT). The caption comes from the parsed message field (empty
                // when null), and the picture comes from item.webp or item.img.
                if (message?.customType?.uppercase(Locale.ROOT) == "EMOTICON") {
                    val emoticonData = Gson().fromJson<EmoticonMessageData>(message?.message, EmoticonMessageData::class.java)
                    data1 = (emoticonData.message as String?) ?: ""
                    holder.binding.imgEmoticon.setOnLongClickListener(ChatLongClickListener(holder.adapter, holder, 1))
                    holder.binding.imgEmoticon.setOnClickListener(ClickHandler(holder, 11))
                    holder.binding.imgEmoticon.visibility = View.VISIBLE
                    // An animated webp is loaded as a Drawable, skips the memory cache, is sized
                    // through AppUtils.setSize with 240 and is delivered to a DrawableTarget.
                    // Without a webp, the static img URL goes straight into the ImageView.
                    if (emoticonData.item.webp != null) {
                        val requestBuilder = Glide.with(holder.adapter.context)
                            .asDrawable()
                            .skipMemoryCache(true)
                        AppUtils.setSize(requestBuilder, 240)
                        requestBuilder
                            .load(emoticonData.item.webp)
                            .into(DrawableTarget(holder, 2))
                    } else {
                        Glide.with(holder.adapter.context).load(emoticonData.item.img).into(holder.binding.imgEmoticon)
                    }
                }

                // bindDateLayout both toggles the date divider and reports whether this row opens
                // a new group. isLastOfGroup decides whether the translate label shows under it.
                val isShowUserFrame = bindDateLayout(holder.adapter, position, message, holder.binding.layoutDate, holder.binding.textDate)
                val showTranslation = isLastOfGroup(holder.adapter, position, message)
                holder.binding.tvTranslate.visibility = if (holder.adapter.translateEnabled && showTranslation) View.VISIBLE else View.GONE

                // The profile image, name and time are loaded only for the first row of a group.
                // In other rows those views keep whatever they held and are simply hidden below.
                if (isShowUserFrame) {
                    Glide.with(holder.adapter.context).load(message?.sender?.profileUrl).into(holder.binding.imgStarProfile)
                    holder.binding.textStarName.text = buildSenderName(holder.adapter, message)
                    holder.binding.textTime.text = message?.let { Logger2.formatTime(it.createdAt, Locale.getDefault()) }
                    // Tapping the avatar goes through ClickDispatcher, which is given this adapter
                    // and the message.
                    holder.binding.imgStarProfile.setOnClickListener(ClickDispatcher(4, holder.adapter, message))
                }

                holder.binding.imgStarProfile.visibility = if (isShowUserFrame) View.VISIBLE else View.GONE
                holder.binding.layoutStarName.visibility = if (isShowUserFrame) View.VISIBLE else View.GONE
                holder.binding.textTime.visibility = if (isShowUserFrame) View.VISIBLE else View.GONE

                // Top margins collapse to 0 inside a group so consecutive bubbles stack tightly.
                // When the header shows, the margin is 12dp above the avatar and 6dp above the
                // bubble.
                val params1 = holder.binding.imgStarProfile.layoutParams as ConstraintLayout.LayoutParams
                params1.setMargins(params1.leftMargin, if (isShowUserFrame) AppUtils.dpToPx(12) else 0, params1.rightMargin, params1.bottomMargin)
                holder.binding.imgStarProfile.layoutParams = params1
                val params2 = holder.binding.layoutMessage.layoutParams as ConstraintLayout.LayoutParams
                params2.setMargins(params2.leftMargin, if (isShowUserFrame) AppUtils.dpToPx(6) else AppUtils.dpToPx(0), params2.rightMargin, params2.bottomMargin)
                holder.binding.layoutMessage.layoutParams = params2
                holder.binding.textMessage.text = data1

                // Translation is asynchronous. Language identification runs first, then
                // LanguageIdentifiedCallback translates data1 into
                // TranslateManager.defaultLanguage and reports through a CircleActionCallback tied
                // to this message, item and holder. A missing message id is sent as 0.
                if (holder.adapter.translateEnabled) {
                    // Locking on the TranslateManager class means only one thread creates the
                    // singleton. initialize runs before the instance is published, and prepare
                    // runs right after.
                    synchronized(TranslateManager::class.java) {
                        if (TranslateManager.instance == null) {
                            TranslateManager.instance = TranslateManager().also { it.initialize() }
                            TranslateManager.instance?.prepare()
                        }
                    }
                    val translateManager = TranslateManager.instance!!
                    val targetCode = TranslateManager.defaultLanguage
                    val messageId = message?.messageId ?: 0L
                    val callback = CircleActionCallback(8, message, data, holder)
                    // Identify the source language first, then translate into the target language
                    translateManager.languageIdentifier.identifyLanguage(data1)
                        .addOnSuccessListener(SuccessListener(3, LanguageIdentifiedCallback(translateManager, targetCode, data1, messageId, callback)))
                        .addOnFailureListener(Callback(3))
                }

                holder.binding.layoutMessage.visibility = View.VISIBLE
                holder.binding.textMessage.visibility = View.VISIBLE
                // Empty text hides only the text view. The whole bubble is hidden only when there
                // is also no reply preview, as with an emoticon that has no caption.
                if (data1.isEmpty()) {
                    holder.binding.textMessage.visibility = View.GONE
                    if (message?.parentMessage == null) {
                        holder.binding.layoutMessage.visibility = View.GONE
                    }
                }

                // Reply preview. The parent's body is decoded the same way as the main message:
                // emoticon JSON gives a caption and image, and IMAGE JSON gives a caption and a
                // rounded, center-cropped thumbnail. An empty caption is replaced by a fixed
                // string resource. Other types show the raw parent text.
                if (message?.parentMessage != null) {
                    var msg = message.parentMessage?.message
                    if (message.parentMessage?.customType?.uppercase(Locale.ROOT) == "EMOTICON") {
                        val emoticonData = Gson().fromJson<EmoticonMessageData>(message.parentMessage?.message, EmoticonMessageData::class.java)
                        msg = emoticonData.message
                        if (msg.isNullOrEmpty()) {
                            msg = BrowserUtils.getAppContext()
                                .getString(R.string.p00177)
                        }
                        holder.binding.imgReplyEmoticon.visibility = View.VISIBLE
                        Glide.with(holder.adapter.context).load(emoticonData.item.img).into(holder.binding.imgReplyEmoticon)
                    } else if (message.parentMessage?.customType?.uppercase(Locale.ROOT) == "IMAGE") {
                        val imageData = Gson().fromJson<FileMessageData>(message.parentMessage?.message, FileMessageData::class.java)
                        msg = imageData.message
                        if (msg.isNullOrEmpty()) {
                            msg = BrowserUtils.getAppContext()
                                .getString(R.string.p00216)
                        }
                        holder.binding.imgReplyEmoticon.visibility = View.VISIBLE
                        Glide.with(holder.adapter.context).load(imageData.item?.url ?: "")
                            .transform(CenterCropTransform(), RoundCornersTransform(AppUtils.scaleDpToPx(holder.adapter.context, 4.0)))
                            .into(holder.binding.imgReplyEmoticon)
                    }

                    holder.binding.layoutReply.visibility = View.VISIBLE
                    val parentMessage = message.parentMessage!!
                    // Star senders get the marker " ^$@ " appended after their nickname inside the
                    // formatted label, and the marker is later covered by the star icon. A parent
                    // that is itself a reply gets the plain "reply_icon " text prefix.
                    val isStar = parentMessage.sender?.metaData?.get("type") == "STAR"
                    val replyIcon = if (parentMessage.parentMessage != null) "reply_icon " else ""
                    val replyMessage: String
                    val placeholder: String?
                    if (isStar) {
                        replyMessage = replyIcon + String.format(BrowserUtils.getAppContext().getString(R.string.p00176), parentMessage.sender?.nickname + " ^$@ ")
                        placeholder = "^$@"
                    } else {
                        replyMessage = replyIcon + String.format(BrowserUtils.getAppContext().getString(R.string.p00176), parentMessage.sender?.nickname)
                        placeholder = null
                    }

                    val spannable = SpannableStringBuilder(replyMessage)
                    var searchStart = 0
                    val nickname = parentMessage.sender?.nickname
                    if (nickname != null) {
                        // When the nickname occurs in the label, color and semibold font are
                        // applied from 0 to the label's end, so the whole label is styled, not
                        // only the name. searchStart moves one past the nickname's first
                        // character, so the marker search begins after the name starts.
                        val isHighlightedPosition = replyMessage.indexOf(nickname, 0)
                        val isHighlightedPositionEnd = replyMessage.length
                        if (isHighlightedPosition != -1) {
                            searchStart = isHighlightedPosition + 1
                            spannable.setSpan(
                                ForegroundColorSpan(BrowserUtils.getAppContext().getColor(R.color.light_mode_text_tertiary_a)),
                                0, isHighlightedPositionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            spannable.setSpan(
                                TypefaceSpan(Typeface.create(ResourceCompatHelper.getFont(BrowserUtils.getAppContext(), R.font.pretendard_semibold), Typeface.NORMAL)),
                                0, isHighlightedPositionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }

                    if (placeholder != null) {
                        // The star icon is set to its intrinsic bounds, tinted, and laid exactly
                        // over the marker's characters with CenteredImageSpan, which hides the raw
                        // marker text. If the drawable cannot be loaded, the marker stays visible
                        // as text.
                        val starPosition = replyMessage.indexOf(placeholder, searchStart)
                        if (starPosition != -1) {
                            val typefaceDrawable = BrowserUtils.getAppContext().getDrawable(R.drawable.icon_circle_star)
                            if (typefaceDrawable != null) {
                                typefaceDrawable.setBounds(0, 0, typefaceDrawable.intrinsicWidth, typefaceDrawable.intrinsicHeight)
                                typefaceDrawable.setTintList(ColorStateList.valueOf(BrowserUtils.getAppContext().getColor(R.color.light_mode_text_tertiary_a)))
                                spannable.setSpan(CenteredImageSpan(typefaceDrawable), starPosition, starPosition + placeholder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        }
                    }

                    holder.binding.textReplySender.text = spannable
                    holder.binding.textReply.text = msg

                    // For replies to a STAR message with translation on, a cached translation in
                    // data.replyParent is shown when isMsgTranslate is true. Otherwise the
                    // original text shows.
                    if (message.parentMessage?.sender?.metaData?.get("type") == "STAR") {
                        val isTranslateText = if (holder.adapter.translateEnabled) {
                            if (data.replyParent?.isMsgTranslate == true) {
                                data.replyParent?.msgTranslate
                            } else {
                                msg
                            }
                        } else {
                            msg
                        }

                        holder.binding.textReply.text = isTranslateText

                        // A ReplyParent is created on the first bind and stored on the ChatData,
                        // so a result outlives this holder. A request is made on each bind while
                        // isMsgTranslate is not true, and ChatTranslateHandler receives the
                        // outcome for this adapter, holder and item.
                        if (holder.adapter.translateEnabled && (data.replyParent == null || data.replyParent?.isMsgTranslate == false)) {
                            if (data.replyParent == null) {
                                data.replyParent = ChatData.ReplyParent(null, false)
                            }
                            val replyParent = data.replyParent
                            if (replyParent != null) {
                                val adapter = holder.adapter
                                synchronized(TranslateManager::class.java) {
                                    if (TranslateManager.instance == null) {
                                        TranslateManager.instance = TranslateManager().also { it.initialize() }
                                        TranslateManager.instance?.prepare()
                                    }
                                }
                                TranslateManager.instance!!.identifyLanguage(TranslateManager.defaultLanguage, msg ?: "", replyParent,
                                    ChatTranslateHandler(adapter, holder, data)
                                )
                            }
                        }
                    }
                } else {
                    holder.binding.layoutReply.visibility = View.GONE
                }

                if (message?.sendingStatus != SendingStatus.SUCCEEDED && message != null) {
                    message.sendingStatus
                }
            }

            is ChatVideoViewHolder -> {
                // Covers two cases: a sent image, whose baseMessage body is FileMessageData JSON,
                // or a local upload with no baseMessage yet. The progress view is hidden first, so
                // only the upload case shows it.
                val data = getItem(position)
                val binding = holder.binding
                binding.imgProgress.visibility = View.GONE
                val message = data.baseMessage
                val adapter = holder.adapter
                if (message != null) {
                    val isShowUserFrame = bindDateLayout(adapter, position, message, binding.layoutDate, binding.textDate)
                    val showTranslation = isLastOfGroup(adapter, position, message)
                    binding.tvTranslate.visibility = if (adapter.translateEnabled && showTranslation) View.VISIBLE else View.GONE
                    val context = adapter.context
                    if (isShowUserFrame) {
                        Glide.with(context).load(message.sender?.profileUrl).into(binding.imgStarProfile)
                        binding.textStarName.text = buildSenderName(adapter, message)
                        binding.textTime.text = Logger2.formatTime(message.createdAt, Locale.getDefault())
                        binding.imgStarProfile.setOnClickListener(MultiClickListener(adapter, data, message, 1))
                    }

                    binding.imgStarProfile.visibility = if (isShowUserFrame) View.VISIBLE else View.GONE
                    binding.layoutStarName.visibility = if (isShowUserFrame) View.VISIBLE else View.GONE
                    binding.textTime.visibility = if (isShowUserFrame) View.VISIBLE else View.GONE

                    // Top margins follow the same grouped/ungrouped rule as the text row: 12 and 6
                    // are passed when the header shows, and 0 otherwise.
                    val params1 = binding.imgStarProfile.layoutParams as ConstraintLayout.LayoutParams
                    params1.setMargins(params1.leftMargin, if (isShowUserFrame) com.android.billingclient.api.a_2.b(1, 12f).toInt() else 0, params1.rightMargin, params1.bottomMargin)
                    binding.imgStarProfile.layoutParams = params1
                    val params2 = binding.imgThumbnail.layoutParams as ConstraintLayout.LayoutParams
                    params2.setMargins(params2.leftMargin, com.android.billingclient.api.a_2.b(1, if (isShowUserFrame) 6f else 0f).toInt(), params2.rightMargin, params2.bottomMargin)
                    binding.imgThumbnail.layoutParams = params2

                    // The thumbnail size comes from AppUtils.calculateImageSize and is applied
                    // only when both width and height are present; otherwise the layout keeps its
                    // own size. The image is center-cropped first and then given rounded corners.
                    val imageData = Gson().fromJson<FileMessageData>(message.message, FileMessageData::class.java)
                    val width = imageData.item?.width
                    if (width != null) {
                        val height = imageData.item?.height
                        if (height != null) {
                            val size: Size = AppUtils.calculateImageSize(width, height)
                            val params3 = binding.imgThumbnail.layoutParams as ConstraintLayout.LayoutParams
                            params3.width = size.width
                            params3.height = size.height
                            binding.imgThumbnail.layoutParams = params3
                        }
                    }
                    Glide.with(context).load(imageData.item?.url ?: "")
                        .transform(CenterCropTransform(), RoundCornersTransform(com.android.billingclient.api.a_2.b(1, 16f).toInt()))
                        .into(binding.imgThumbnail)
                } else {
                    // Local upload: no sender is known yet, so the header and translate label are
                    // hidden and both margins are zeroed. An item with neither a message nor
                    // upload data binds nothing.
                    val fileMessageData = data.fileMessageData
                    if (fileMessageData != null) {
                        binding.imgStarProfile.visibility = View.GONE
                        binding.layoutStarName.visibility = View.GONE
                        binding.textTime.visibility = View.GONE
                        binding.tvTranslate.visibility = View.GONE

                        val params1 = binding.imgStarProfile.layoutParams as ConstraintLayout.LayoutParams
                        params1.setMargins(params1.leftMargin, 0, params1.rightMargin, params1.bottomMargin)
                        binding.imgStarProfile.layoutParams = params1
                        val params2 = binding.imgThumbnail.layoutParams as ConstraintLayout.LayoutParams
                        params2.setMargins(params2.leftMargin, AppUtils.dpToPx(0), params2.rightMargin, params2.bottomMargin)
                        binding.imgThumbnail.layoutParams = params2

                        val width = fileMessageData.item?.width
                        if (width != null) {
                            val height = fileMessageData.item?.height
                            if (height != null) {
                                val size: Size = AppUtils.calculateImageSize(width, height)
                                val params3 = binding.imgThumbnail.layoutParams as ConstraintLayout.LayoutParams
                                params3.width = size.width
                                params3.height = size.height
                                binding.imgThumbnail.layoutParams = params3
                            }
                        }
                        // The progress view stays visible over the thumbnail while this item has
                        // no confirmed message.
                        binding.imgProgress.visibility = View.VISIBLE
                        Glide.with(adapter.context).load(fileMessageData.item?.url ?: "")
                            .transform(CenterCropTransform(), RoundCornersTransform(AppUtils.dpToPx(16)))
                            .into(binding.imgThumbnail)
                    }
                }
            }

            is ChatFileViewHolder -> {
                // ASK cards hold AskMessageData JSON with a question (asker, text, gradient id)
                // and an answer. Items without a baseMessage bind nothing.
                val data = getItem(position)
                val message = data.baseMessage

                if (message != null) {
                    val adapter = holder.adapter

                    val isShowUserFrame = bindDateLayout(adapter, position, message, holder.binding.layoutDate, holder.binding.textDate)
                    val showTranslation = isLastOfGroup(adapter, position, message)
                    holder.binding.tvTranslate.visibility = if (adapter.translateEnabled && showTranslation) View.VISIBLE else View.GONE
                    val context = adapter.context
                    if (isShowUserFrame) {
                        Glide.with(context).load(message.sender?.profileUrl).into(holder.binding.imgStarProfile)
                        holder.binding.textStarName.text = buildSenderName(adapter, message)
                        holder.binding.textTime.text = Logger2.formatTime(message.createdAt, Locale.getDefault())
                        holder.binding.imgStarProfile.setOnClickListener(MultiClickListener(adapter, data, message, 0))
                    }

                    holder.binding.imgStarProfile.visibility = if (isShowUserFrame) View.VISIBLE else View.GONE
                    holder.binding.layoutStarName.visibility = if (isShowUserFrame) View.VISIBLE else View.GONE
                    holder.binding.textTime.visibility = if (isShowUserFrame) View.VISIBLE else View.GONE
                    var params = holder.binding.imgStarProfile.layoutParams as ConstraintLayout.LayoutParams
                    params.setMargins(params.leftMargin, if (isShowUserFrame) com.android.billingclient.api.a_2.b(1, 12f).toInt() else 0, params.rightMargin, params.bottomMargin)
                    holder.binding.imgStarProfile.setLayoutParams(params)
                    params = holder.binding.llAsk.layoutParams as ConstraintLayout.LayoutParams
                    params.setMargins(params.leftMargin, com.android.billingclient.api.a_2.b(1, if (isShowUserFrame) 6f else 0f).toInt(), params.rightMargin, params.bottomMargin)
                    holder.binding.llAsk.layoutParams = params

                    val askMessage = Gson().fromJson<AskMessageData>(message.message, AskMessageData::class.java)

                    Glide.with(context)
                        .load(askMessage.question.user?.avatarImgPath ?: "")
                        .centerCrop()
                        .into(holder.binding.askProfile)

                    // The asker label starts as a fixed string. It is replaced below only for STAR
                    // askers who are not the current stage user.
                    holder.binding.tvAskName.text = context.getString(R.string.p00267)
                    holder.binding.tvAskMessage.text = askMessage.question.message ?: ""
                    holder.binding.textMessage.text = askMessage.answer.message ?: ""
                    holder.binding.textMessage.visibility = if (askMessage.answer.message.isNullOrEmpty()) View.GONE else View.VISIBLE
                    // The ask-me profile block shows when the asker is a STAR or is the current
                    // stage user.
                    holder.binding.llAskMeProfile.visibility = if (askMessage.question.user?.type == "STAR" || askMessage.question.user?.id == CircleActivity.currentStageInfo?.user?.id) View.VISIBLE else View.GONE

                    if (askMessage.question.user?.type == "STAR" && askMessage.question.user?.id != CircleActivity.currentStageInfo?.user?.id) {
                        val userId = SendbirdChat.currentUser?.userId
                        val userName = String.format(context.getString(R.string.p00268), (askMessage.question.user?.nickname ?: "") + " ^$@ ")
                        // A string's indexOf itself from 0 is 0, so the styled range runs over the
                        // whole label, from 0 to its length.
                        val isHighlightedPosition = userName.indexOf(userName, 0)
                        val isHighlightedPositionEnd = userName.length + isHighlightedPosition
                        val spannable = SpannableStringBuilder(userName)

                        spannable.setSpan(
                            ForegroundColorSpan(BrowserUtils.getAppContext().getColor(R.color.light_mode_text_primary)),
                            isHighlightedPosition, isHighlightedPositionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spannable.setSpan(
                            TypefaceSpan(Typeface.create(ResourceCompatHelper.getFont(BrowserUtils.getAppContext(), R.font.pretendard_semibold), Typeface.NORMAL)),
                            isHighlightedPosition, isHighlightedPositionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                        val placeholder = "^$@"
                        // The marker is searched from position 1, and the icon span covers 3
                        // characters, the length of "^$@". If the drawable is missing, the marker
                        // text stays.
                        val symbolPosition = userName.indexOf(placeholder, isHighlightedPosition + 1)
                        if (symbolPosition != -1) {
                            val typefaceDrawable = BrowserUtils.getAppContext().getDrawable(R.drawable.icon_circle_star)
                            if (typefaceDrawable != null) {
                                typefaceDrawable.setBounds(0, 0, typefaceDrawable.intrinsicWidth, typefaceDrawable.intrinsicHeight)
                                typefaceDrawable.setTintList(ColorStateList.valueOf(BrowserUtils.getAppContext().getColor(R.color.light_mode_text_primary_a)))
                                spannable.setSpan(CenteredImageSpan(typefaceDrawable), symbolPosition, symbolPosition + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        }
                        holder.binding.tvAskName.text = spannable
                    }

                    // The card background uses the question's gradientImage id, defaulting to "1"
                    // when null, looked up in askGradientList. No match returns from
                    // onBindViewHolder and leaves gradientView's colors untouched.
                    // Color.parseColor throws IllegalArgumentException for an unparseable color
                    // string.
                    val gradientImage = askMessage.question.gradientImage ?: "1"
                    val gradient = holder.adapter.askGradientList.firstOrNull { it.id == gradientImage }

                    if (gradient == null) {
                        return
                    }

                    val start = Color.parseColor(gradient.start)
                    val end = Color.parseColor(gradient.end)
                    holder.binding.gradientView.setStart(start)
                    holder.binding.gradientView.setEnd(end)
                }
            }
            is ChatMessageViewHolder -> {
                val data = getItem(position)
                // The answering row shows only the session creator's avatar, center-cropped.
                Glide.with(holder.adapter.context).load(SessionProvider.getSession().creator.avatarImgPath)
                    .centerCrop()
                    .into(holder.binding.profileImage)
            }
        }
    }

    companion object {
        /**
         * Shared by every adapter instance and passed to the ListAdapter constructor.
         */
        val diffCallback = MessageDiffCallback<ChatData>(2)

        /**
         * Returns true when the row should show the sender header. Row 0 always shows the header
         * and never the divider. Other rows show the header when the sender differs from the
         * previous row or when formatMinute gives different text; two messages from one user that
         * format to the same minute are grouped. The divider shows when formatDay differs, and a
         * missing createdAt is treated as 1.
         */
        private fun bindDateLayout(adapter: CircleStarChatAdapter, position: Int, message: BaseMessage?, layout: ConstraintLayout, view: TextView): Boolean {
            var isShowUserFrame = true

            if (position == 0) {
                layout.visibility = View.GONE
            } else {
                val beforeMessage = adapter.getItem(position - 1).baseMessage
                isShowUserFrame = beforeMessage?.sender?.userId != message?.sender?.userId ||
                    beforeMessage?.let { Logger2.formatMinute(it.createdAt, Locale.getDefault()) } != message?.let { Logger2.formatMinute(it.createdAt, Locale.getDefault()) }
                layout.visibility = if (Logger2.formatDay(adapter.getItem(position - 1).baseMessage?.createdAt ?: 1L) != Logger2.formatDay(message?.createdAt ?: 1L)) View.VISIBLE else View.GONE
                view.text = message?.let { Logger2.formatDate(it.createdAt, Locale.getDefault()) }
            }

            return isShowUserFrame
        }

        /**
         * Mirrors the header rule looking forward. A row ends its group when it is the last row,
         * the next item is a local upload, or the next row has a different sender or formatMinute
         * text. The last-row test comes first, so getItem(position + 1) is never called past the
         * end.
         */
        private fun isLastOfGroup(adapter: CircleStarChatAdapter, position: Int, message: BaseMessage?): Boolean =
            position == (adapter.itemCount - 1) || adapter.getItem(position + 1).fileMessageData != null || adapter.getItem(position + 1).baseMessage?.sender?.userId != message?.sender?.userId ||
                adapter.getItem(position + 1).baseMessage?.let { Logger2.formatMinute(it.createdAt, Locale.getDefault()) } != message?.let { Logger2.formatMinute(it.createdAt, Locale.getDefault()) }

        /**
         * The badge is added for STAR senders other than the session creator. The badge text
         * precedes the nickname with one space and is drawn as a PillSpan with fixed colors and
         * sizes from AppUtils. Other senders get the bare nickname, or empty text when it is null.
         */
        private fun buildSenderName(adapter: CircleStarChatAdapter, message: BaseMessage?): SpannableStringBuilder {
            val isShowBadge = message?.sender?.metaData?.get("type") == "STAR" && SessionProvider.getSession().creatorId != message?.sender?.userId
            val builder = if (isShowBadge) {
                val badgeText = adapter.context.getString(R.string.p00282)
                val text = badgeText + " " + (message?.sender?.nickname ?: "")
                SpannableStringBuilder(text).apply {
                    // start is 0 here, since text begins with badgeText; the -1 check only guards
                    // the span call.
                    val start = text.indexOf(badgeText)
                    val end = start + badgeText.length
                    if (start != -1) {
                        setSpan(
                            PillSpan(
                                BrowserUtils.getAppContext().getColor(R.color.always_lightgrey030_a),
                                BrowserUtils.getAppContext().getColor(R.color.light_mode_text_tertiary_a),
                                AppUtils.getTenDpInPixels(BrowserUtils.getAppContext()).toFloat(),
                                AppUtils.scaleDpToPx(BrowserUtils.getAppContext(), 4.0),
                                AppUtils.scaleDpToPx(BrowserUtils.getAppContext(), 1.0),
                                AppUtils.scaleDpToPx(BrowserUtils.getAppContext(), 10.0).toFloat()
                            ),
                            start,
                            end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            } else {
                SpannableStringBuilder(message?.sender?.nickname ?: "")
            }
            return builder
        }
    }

}
