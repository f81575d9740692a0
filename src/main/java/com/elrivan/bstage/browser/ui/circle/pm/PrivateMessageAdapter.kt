/*
 * Backs a RecyclerView of private chat messages. Loaded messages live in items and locally queued
 * ones in pendingItems, and every change submits a new list of the loaded ones followed by the
 * pending ones to ListAdapter, which diffs it with DIFF_CALLBACK. getItemViewType picks a row kind
 * from the chat mode, the message type and whether the sender matches statusModel.myId, and
 * onCreateViewHolder maps each kind to a holder and layout. Other users' plain messages are bound
 * inline in onBindViewHolder, while the other holders call back into helpers here and read the
 * shared theme colors that applyThemeColors stores. Only one AudioPlayer is active at a time, and
 * playingPath, playingPosition and playingHolder tie it to the row whose icon, timer and
 * visualizer must follow it.
 */
package com.elrivan.bstage.browser.ui.circle.pm

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.BaseObservable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.data.FirebaseConfigAskGradientResponseData
import com.elrivan.bstage.browser.network.data.OfflineRoomThemeColorData
import com.elrivan.bstage.browser.network.data.OfflineRoomUserBackgroundThemeResponseData
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import com.elrivan.bstage.kq.R
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson

import app.binding.MessageBaseBinding
import app.binding.PrivateMessageBaseBinding
import app.binding.PrivateMessageBinding
import app.binding.PrivateMessageItemBinding
import app.binding.PrivateMessageItemBinding5
import app.binding.PrivateMessageItemBinding7
import app.binding.TextLabelBindingBase
import androidx.databinding.ViewDataBinding

import app.audio.AudioPlayer
import app.bottomsheet.MessageActionHandler
import app.bottomsheet.ClickLambda
import app.browser.callbacks.CircleActionCallback
import app.callback.FileCallback
import app.util.ChatMode
import app.circle.CircleActionHandler
import app.circle2.CallbackRunner
import app.circle2.DrawableTarget
import app.circle2.MessageDiffCallback
import app.context.BrowserUtils
import app.util.Logger2
import app.util.PreferenceHelper
import app.util.ResourceCompatHelper
import app.stream.HandlerProvider
import app.tasks.DispatchRunnable
import app.util.AppUtils
import app.circle.pm.AudioPlayerUpdater
import app.circle.pm.ItemClickListener
import app.circle.pm.MessageActionListener
import app.circle.pm.MessageClickHandler
import app.circle.pm.MessageClickListener
import app.circle.pm.AudioPlayClickListener
import app.circle.pm.MessageViewHolder2
import app.circle.pm.PendingMessageLongClickListener
import app.circle.pm.PrivateMessageListener
import app.circle.pm.PrivateMessageTipHolder
import app.circle.pm.PrivateMessageViewHolder
import app.circle.pm.PrivateMessageViewHolder2
import app.circle.pm.PrivateMessageViewHolder3
import app.circle.pm.StatusModelFactory
import app.circle.pm.ThreadItemViewHolder
import app.circle.pm.ThreadSystemViewHolder
import app.util.ClickHandler
import app.util.PillSpan
import app.util.PrefKeys
import app.view.ViewUtils
import app.view.setOnClick
import translate.TranslateManager

import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

import org.json.JSONObject

/**
 * The hosting activity supplies resources and is the Glide scope. userType switches text handling:
 * STAR and MONITOR keep original text and highlight highlightKeyword, while other modes replace
 * highlightKeyword with chatUser's nickname. creator's id decides which messages get web links and
 * which STAR senders get the pill label.
 */
class PrivateMessageAdapter(
    @JvmField val context: AppCompatActivity,
    val creator: CircleRoomInfoResponseData.Creator?,
    @JvmField val chatUser: WebStageInfo.User?,
    val highlightKeyword: String?,
    val userType: ChatMode,
    var targetLanguage: String,
    @JvmField val eventListener: PrivateMessageListener,
    @JvmField val onItemSelect: FileCallback,
    val onSend: (Any?) -> Any?,
) : ListAdapter<CirclePrivateMessageItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    /**
     * Hooks set by the owning screen. Of these, only onAudioComplete is invoked in this class,
     * from togglePlayback when it pauses.
     */
    var onTranslateRequest: ((Any?) -> Any?)? = null
    var onAudioComplete: (() -> Unit)? = null
    @JvmField var onAvatarClick: FileCallback? = null
    /**
     * Turns translation on alongside useTranslate. Because useTranslate is always false in STAR
     * and MONITOR modes, this flag alone enables the translated line and the translate button
     * there.
     */
    var translateEnabled = false
    var threadActivity: PrivateMessageThreadActivity? = null
    /**
     * The single active player. It is null when nothing is loaded, set at the end of playAudio and
     * cleared by stopPlayback.
     */
    var audioPlayer: AudioPlayer? = null
    /**
     * Binding of the row that shows the active player. A recycled view may hold this binding for
     * another row, so playAudio checks its root tag against playingPosition before touching it.
     */
    @JvmField var playingHolder: ViewDataBinding? = null
    /**
     * Main-thread handler that playAudio uses to start the new player 100 ms after setting it up.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * True only when the stored preference is set and the mode is neither STAR nor MONITOR. It is
     * read once here, and loadTranslateSetting recomputes it and rebinds every row.
     */
    @JvmField var useTranslate = PreferenceHelper.getPreferences(context).getBoolean("KEY_USE_TRANSLATE", false) &&  userType != ChatMode.STAR &&  userType != ChatMode.MONITOR
    /**
     * Constant true. onBindViewHolder reads it when it picks the message text, the translated line
     * and the translate button.
     */
    val canReply = true
    /**
     * Loaded messages in display order. The list may briefly hold repeated ids, which
     * dedupeAndSubmit drops. The rows actually shown come from ListAdapter's submitted copy, not
     * from this list.
     */
    val items = ArrayList<CirclePrivateMessageItem>()
    /**
     * Queued messages that are always placed after items and are never deduplicated.
     * removeItemByPath finds them by image path.
     */
    val pendingItems = ArrayList<CirclePrivateMessageItem>()

    /**
     * Built on first access by StatusModelFactory with this adapter. myId drives the row kinds and
     * readId drives the read receipts.
     */
    val statusModel: StatusModel by lazy(StatusModelFactory(this))

    /**
     * These five colors start at the values that applyThemeColors also uses for the default theme.
     * Rows read them only while binding, so a change shows only after the rows are rebound.
     */
    @JvmField internal var nameColor = context.getColor(R.color.always_black080_a)
    @JvmField var secondaryColor = context.getColor(R.color.light_mode_text_secondary_a)
    internal var quaternaryTextColor = context.getColor(R.color.light_mode_text_quaternary_a)
    internal var tertiaryTextColor = context.getColor(R.color.light_mode_text_tertiary_a)
    internal var bubbleColor = context.getColor(R.color.pop_bubble_tl1)

    /**
     * bindThreadLayout picks one of these at random for a message that has no threadIcon and
     * stores it on that item, so the same item object keeps its avatar across rebinds.
     */
    private val defaultAvatars =
        arrayOf(
            R.drawable.img_default_avatar_asterisk_1,
            R.drawable.img_default_avatar_asterisk_2,
            R.drawable.img_default_avatar_asterisk_3,
            R.drawable.img_default_avatar_asterisk_4,
            R.drawable.img_default_avatar_asterisk_5,
            R.drawable.img_default_avatar_asterisk_6,
        )

    /**
     * A value of -1 matches no adapter position. Together with playingPath, it identifies the row
     * bound as playing.
     */
    internal var playingPosition = -1
    /**
     * File path of the audio loaded by playAudio. onBindViewHolder compares it with each audio
     * item's local path to choose between the elapsed time and the full length.
     */
    internal var playingPath: String = ""

    /**
     * Parses the ask_card_bg_gradient Remote Config string with Gson. Any Throwable, including a
     * null parse result hitting !! or a failed cast, is caught, so constructing the adapter never
     * fails in this block.
     */
    init {
        try {
            val remoteConfig = Firebase.remoteConfig
            val configKey = PrefKeys.appName
            val jsonString = remoteConfig.getString("ask_card_bg_gradient")
            val gson = Gson()
            val response = gson.fromJson(jsonString, FirebaseConfigAskGradientResponseData::class.java)!! as ArrayList<*>
        } catch (e: Throwable) {
            ArrayList<Any>()
        }
    }

    /**
     * Prepends an older page. If list is empty, nothing happens and onDone is not run. Otherwise
     * onDone is wrapped and passed as submitList's commit callback, so it runs once the new list
     * is committed.
     */
    fun addOlderItems(
        list: ArrayList<CirclePrivateMessageItem>,
        onDone: (() -> Unit)?,
    ) {
        if (list.isNotEmpty()) {
            var updatedItems = ArrayList<CirclePrivateMessageItem>()
            // Same list object as items, not a copy, so the addAll calls below change items
            // itself.
            var currentItems = items
            if (currentItems.size > 0) {
                list.forEach {
                    // Only the overlap with the current first message is filtered out here.
                    // Example: items [c, d] and list [a, b, c] give updatedItems [a, b] and items
                    // [a, b, c, d]. Any other repeated id is left for dedupeAndSubmit.
                    if (it.id != currentItems[0].id) {
                        updatedItems.add(it)
                    }
                }

                currentItems.addAll(0, updatedItems)
            } else {
                currentItems.addAll(0, list)
            }

            dedupeAndSubmit(
                CallbackRunner(onDone, 3)
            )
        }
    }

    /**
     * Adds newer messages at the end of items without filtering. dedupeAndSubmit keeps the first
     * copy of each id, so for items [a, b] and list [b2, c] where b2 has b's id, the display
     * becomes [a, b, c] and b2 is dropped. An empty list does nothing.
     */
    fun appendItems(
        list: ArrayList<CirclePrivateMessageItem>,
        onDone: ((Any?) -> Any?)?,
    ) {
        if (list.isNotEmpty()) {
            items.addAll(list)

            // The commit callback is built from onDone, this adapter and the appended list, and
            // runs after the new list is committed.
            dedupeAndSubmit(
                androidx.emoji2.text.n_2(4, onDone, this, list)
            )
        }
    }

    /**
     * A null item does nothing. Otherwise the first loaded message with the same id is removed,
     * and the list is resubmitted even when nothing matched, without deduplication.
     */
    fun removeItem(item: CirclePrivateMessageItem?) {
        item?.let {
            val itemIndex = items.indexOfFirst { it.id == item.id }

            if (itemIndex != -1) {
                items.removeAt(itemIndex)
            }
            // Concatenation creates a new list. AsyncListDiffer ignores a submit of the very list
            // instance it already holds, so handing over a mutated items would not refresh the
            // rows.
            val combined = items + pendingItems
            submitList(combined)
        }
    }

    /** Puts item in place of the loaded message with its id and redraws that row. */
    fun updateItem(item: CirclePrivateMessageItem) {
        // Replacing the item in place keeps its position. If no loaded message has this id,
        // nothing changes and nothing is submitted.
        val index = items.indexOfFirst { it.id == item.id }
        if (index != -1) {
            items[index] = item
            dedupeAndSubmit(null)
        }
    }

    /**
     * Only pendingItems is searched, and only the first entry whose image path equals filePath is
     * removed. If none matches, nothing is submitted.
     */
    fun removeItemByPath(filePath: String) {
        val currentList = pendingItems
        val index = currentList.indexOfFirst { item ->
            val img = item.image
            val path = img?.path ?: ""
            path == filePath
        }

        if (index != -1) {
            currentList.removeAt(index)
            val combined = items + currentList
            submitList(combined)
        }
    }

    /**
     * Keeps the first occurrence of each id in items and preserves order, then appends
     * pendingItems unfiltered. Example: items [a, b, a2] with a2 sharing a's id, plus pending [p],
     * submits [a, b, p]. A pending message that shares an id with a loaded one appears twice.
     */
    private fun dedupeAndSubmit(runnable: Runnable?) {
        val pending = pendingItems
        val items = items
        // A HashSet accepts one null, so only the first loaded message with a null id survives.
        val seenIds = HashSet<String?>()
        val dedupedItems = ArrayList<CirclePrivateMessageItem>()

        for (item in items) {
            if (seenIds.add(item.id)) {
                dedupedItems.add(item)
            }
        }

        val updatedList = dedupedItems + pending
        // runnable may be null. When present, ListAdapter runs it after this list is committed.
        submitList(updatedList, runnable)
    }

    /**
     * In modes other than STAR and MONITOR, every occurrence of highlightKeyword is replaced with
     * the chat partner's display name. Example: keyword K and nickname Ann turn "K, hi K" into
     * "Ann, hi Ann". If the user has no nickname or is DEACTIVATED, the p00302 string is used
     * instead. With keepOriginal, the message is returned untouched.
     */
    fun replaceHighlight(
        message: String?,
        keepOriginal: Boolean = false,
    ): String? {
        // STAR, MONITOR 타입은 원본 메시지 표시
        if ( userType == ChatMode.STAR ||  userType == ChatMode.MONITOR || keepOriginal) return message

        // 키워드가 없으면 원본 반환
        highlightKeyword ?: return message

        // 메시지가 null이면 null 반환
        message ?: return null

        // 닉네임 결정
        val user = chatUser
        val nickName: String?
        nickName = user?.nickname
        val userStatus = user?.status

        // The empty-nickname check comes first, so a deactivated user with a nickname and a user
        // with none both fall back to the same string.
        val keywordToUse = when {
            nickName.isNullOrEmpty() -> context.getString(R.string.p00302)
            userStatus == "DEACTIVATED" -> context.getString(R.string.p00302)
            else -> nickName
        }

        // 키워드 치환
        return message.replace(highlightKeyword, keywordToUse)
    }

    /**
     * Used by onBindViewHolder to decide whether the translate button can appear.
     */
    internal fun isStarOrMonitor(): Boolean = userType == ChatMode.STAR || userType == ChatMode.MONITOR

    /**
     * Reads type from the submitted list, whereas the inline bind chooses content by customType.
     * STAR mode yields only 102 or 104. In other modes the checks run in order: NOTI_DIM, my pop,
     * audio and video, anyone's pop, any other message of mine, others' audio and video, then 104.
     * Examples: my text gives 103, someone's audio gives 108, and my pop item gives 101. A message
     * with no user counts as mine when myId is also null.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)

        return when (userType) {
            ChatMode.STAR -> {
                if (item.type == "PRIVATE_MESSAGE_POP_ITEM") {
                    102 // POP_BUBBLE_MSG
                } else {
                    104 // OTHERS_MESSAGE
                }
            }

            else -> {
                if (item.type == "NOTI_DIM") {
                    105 // DISCUSSION_END
                } else if (item.type == "PRIVATE_MESSAGE_POP_ITEM" && item.user?.id == statusModel.myId) {
                    101 // MY_POP_BUBBLE_MSG
                } else if (item.type == "PRIVATE_MESSAGE_AUDIO" && item.user?.id == statusModel.myId) {
                    106 // MY_MESSAGE_AUDIO
                } else if (item.type == "PRIVATE_MESSAGE_VIDEO" && item.user?.id == statusModel.myId) {
                    107 // MY_MESSAGE_VIDEO
                } else if (item.type == "PRIVATE_MESSAGE_POP_ITEM") {
                    102 // POP_BUBBLE_MSG
                } else if (item.user?.id == statusModel.myId) {
                    103 // MY_MESSAGE
                } else if (item.type == "PRIVATE_MESSAGE_AUDIO") {
                    108 // MESSAGE_AUDIO
                } else if (item.type == "PRIVATE_MESSAGE_VIDEO") {
                    109 // MESSAGE_VIDEO
                } else {
                    104 // OTHERS_MESSAGE
                }
            }
        }
    }

    /**
     * Each row kind gets its own holder and layout. The audio and video kinds reuse the layouts of
     * the plain rows: 106 and 107 reuse the binding of 103, and 108, 109 and 104 share
     * PrivateMessageItemBinding7. The last argument is 0 for the audio kinds and 1 for the video
     * kinds, per the labels. 104 and any unknown kind fall to the else branch.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            101 -> { // MY_POP_BUBBLE_MSG
                PrivateMessageViewHolder(this, PrivateMessageBaseBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }

            102 -> { // POP_BUBBLE_MSG
                PrivateMessageViewHolder3(this, PrivateMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }

            103 -> { // MY_MESSAGE
                PrivateMessageViewHolder2(this, PrivateMessageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }

            105 -> { // DISCUSSION_END
                PrivateMessageTipHolder(this, TextLabelBindingBase.inflate(LayoutInflater.from(parent.context), parent, false))
            }

            106 -> { // MY_MESSAGE_AUDIO
                val binding = PrivateMessageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ThreadSystemViewHolder(this, binding, 0)
            }

            107 -> { // MY_MESSAGE_VIDEO
                val binding = PrivateMessageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ThreadSystemViewHolder(this, binding, 1)
            }

            108 -> { // MESSAGE_AUDIO
                val binding = PrivateMessageItemBinding7.inflate(LayoutInflater.from(parent.context), parent, false)
                ThreadItemViewHolder(this, binding, 0)
            }

            109 -> { // MESSAGE_VIDEO
                val binding = PrivateMessageItemBinding7.inflate(LayoutInflater.from(parent.context), parent, false)
                ThreadItemViewHolder(this, binding, 1)
            }

            else -> { // OTHERS_MESSAGE
                MessageViewHolder2(this, PrivateMessageItemBinding7.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }

    /**
     * Public access to ListAdapter's getItem. It reads the submitted list, not items.
     */
    fun getItemAt(position: Int): CirclePrivateMessageItem = getItem(position)

    /**
     * Changes no list. For a position inside 0 until itemCount, it only asks RecyclerView to
     * rebind that row, and any other position is ignored.
     */
    fun removeAt(position: Int) {
        if (position > -1 && itemCount > position) {
            notifyItemChanged(position)
        }
    }

    /**
     * Applies only in STAR and MONITOR modes. The bare name highlightKeyword inside refers to the
     * constructor property. Each non-overlapping match gets the tertiary dark color and the
     * semibold font, and the search resumes at the end of the previous match. For example, "abab"
     * with keyword "ab" gets spans 0 to 2 and 2 to 4, while "aaa" with "aa" gets only 0 to 2.
     */
    internal fun highlightKeyword(
        text: String?
    ): SpannableStringBuilder {
        val spannable = SpannableStringBuilder(text ?: "")

        // STAR, MONITOR 타입만 하이라이팅
        if (userType != ChatMode.STAR && userType != ChatMode.MONITOR) return spannable

        // 키워드가 없으면 원본 반환
        highlightKeyword ?: return spannable

        // 모든 키워드 출현 위치 하이라이팅
        var startIndex = text?.indexOf(highlightKeyword) ?: -1
        while (startIndex != -1) {
            val endIndex = startIndex + highlightKeyword.length

            with(context) {
                // 색상 Span
                spannable.setSpan(
                    ForegroundColorSpan(getColor(R.color.dark_mode_text_tertiary_a)),
                    startIndex, endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )

                // 폰트 Span
                val typefaceSemiBold = Typeface.create(ResourceCompatHelper.getFont(context, R.font.pretendard_semibold), Typeface.NORMAL)
                spannable.setSpan(
                    TypefaceSpan(typefaceSemiBold),
                    startIndex, endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }

            startIndex = text?.indexOf(highlightKeyword, endIndex) ?: -1
        }

        return spannable
    }

    /**
     * Same matching as highlightKeyword, but only in MONITOR mode and with the blue text color.
     * onBindViewHolder uses this one for the inline message text.
     */
    internal fun highlightMonitorKeyword(text: String?): SpannableStringBuilder {
        val spannable = SpannableStringBuilder(text ?: "")

        // MONITOR 타입만 하이라이팅
        if (userType != ChatMode.MONITOR) return spannable

        // 키워드가 없으면 원본 반환
        highlightKeyword ?: return spannable

        // 모든 키워드 출현 위치 하이라이팅
        var startIndex = text?.indexOf(highlightKeyword) ?: -1
        while (startIndex != -1) {
            val endIndex = startIndex + highlightKeyword.length

            with(context) {
                // 색상 Span
                spannable.setSpan(
                    ForegroundColorSpan(getColor(R.color.mode_text_blue)),
                    startIndex, endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )

                // 폰트 Span
                val typefaceSemiBold = Typeface.create(ResourceCompatHelper.getFont(context, R.font.pretendard_semibold), Typeface.NORMAL)
                spannable.setSpan(
                    TypefaceSpan(typefaceSemiBold),
                    startIndex, endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }

            startIndex = text?.indexOf(highlightKeyword, endIndex) ?: -1
        }

        return spannable
    }

    /**
     * item comes from the submitted list. The first branch binds rows created as
     * MessageViewHolder2, which means other users' plain messages and, in STAR mode, every non-pop
     * message. Every other holder binds itself.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val item = getItem(position)
        when (holder) {
            is MessageViewHolder2 -> {
                item!!
                val binding = holder.binding
                binding.setItem(item)
                binding.setStatus(statusModel)

                // 다음 아이템 비교 - showProfile = 다음 아이템과 유저가 다르거나 날짜가 다름
                val nextPosition = position + 1
                var showProfile: Boolean
                // A row shows avatar, name and time when it ends a run of same-sender, same-date
                // messages. Example: positions 0 and 1 from A and 2 from B give 0 hidden, 1 shown
                // because the next sender differs, and 2 shown because it is last.
                if (itemCount > nextPosition) {
                    val nextItem = getItem(nextPosition)
                    showProfile = nextItem.user?.id != item.user?.id
                    if (!showProfile) {
                        val nextItemDate = Logger2.formatDate(AppUtils.parseIsoDateToMillis(nextItem.writtenAt ?: ""), Locale.getDefault())
                        val curItemDate = Logger2.formatDate(AppUtils.parseIsoDateToMillis(item.writtenAt ?: ""), Locale.getDefault())
                        showProfile = nextItemDate != curItemDate
                    }

                    // formatDay is compared separately from formatDate, so the day label appears
                    // where the next message falls on another day.
                    val sysLbl1 = Logger2.formatDay(AppUtils.parseIsoDateToMillis(nextItem.writtenAt ?: ""))
                    val sysLbl2 = Logger2.formatDay(AppUtils.parseIsoDateToMillis(item.writtenAt ?: ""))
                    val showSystemMsgLbl = sysLbl1 != sysLbl2
                    binding.layoutDate.visibility =
                        if (showSystemMsgLbl) View.VISIBLE else View.GONE
                    binding.textDate.visibility =
                        if (showSystemMsgLbl) View.VISIBLE else View.GONE
                } else if (itemCount > position && position == itemCount - 1) {
                    binding.layoutDate.visibility = View.VISIBLE
                    binding.textDate.visibility = View.VISIBLE
                    showProfile = true
                } else {
                    binding.layoutDate.visibility = View.GONE
                    binding.textDate.visibility = View.GONE
                    showProfile = false
                }

                // 이전 아이템 비교 - 결과는 사용되지 않음
                val prevPosition = position - 1
                if (prevPosition >= 0) {
                    val prevItem = getItem(prevPosition)
                    if (prevItem.user?.id == item.user?.id) {
                        val prevItemDate = Logger2.formatDate(AppUtils.parseIsoDateToMillis(prevItem.writtenAt ?: ""), Locale.getDefault())
                        val curItemDate = Logger2.formatDate(AppUtils.parseIsoDateToMillis(item.writtenAt ?: ""), Locale.getDefault())
                        prevItemDate == curItemDate
                    }
                }

                // Glide loads the avatar and the click listener is attached only when the avatar
                // is visible.
                if (showProfile) {
                    Glide
                        .with(context)
                        .load(item.user?.avatarImgPath)
                        .into(binding.imgStarProfile)

                    binding.imgStarProfile.setOnClickListener(ItemClickListener(2, item, this))
                }

                binding.imgStarProfile.visibility = if (showProfile) View.VISIBLE else View.GONE
                binding.layoutStarName.visibility = if (showProfile) View.VISIBLE else View.GONE
                binding.textTime.visibility = if (showProfile) View.VISIBLE else View.GONE
                binding.textTime.text = Logger2.formatTime(AppUtils.parseIsoDateToMillis(item.writtenAt ?: ""), Locale.getDefault())
                binding.textTime2.text = Logger2.formatTime(AppUtils.parseIsoDateToMillis(item.writtenAt ?: ""), Locale.getDefault())

                // A 16 dp top margin when the profile shows and 0 otherwise, so a new sender's run
                // is spaced apart while a continuing run stays tight.
                val params = binding.imgStarProfile.layoutParams as ConstraintLayout.LayoutParams
                params.setMargins(
                    params.leftMargin,
                    if (showProfile) AppUtils.dpToPx(16) else 0,
                    params.rightMargin,
                    params.bottomMargin,
                )
                binding.imgStarProfile.layoutParams = params

                binding.textStarName.text = buildSenderName(item)

                // binding system lbl to date
                binding.textDate.text = Logger2.formatDateLabel(AppUtils.parseIsoDateToMillis(item.writtenAt ?: ""), Locale.getDefault())

                // binding chat msg
                binding.textMessage.setOnLongClickListener(MessageActionListener(this, holder, 0))
                // Web links are auto-detected only in messages from the room creator. Other rows
                // get mask 0, which also clears links a recycled view had.
                binding.textMessage.autoLinkMask = if (item.user?.id == creator?.id) Linkify.WEB_URLS else 0

                // Without an avatar, the content gets a 40 dp left margin. With an avatar, the
                // margin is 0.
                val contentParams = binding.layoutContent.layoutParams as ConstraintLayout.LayoutParams
                contentParams.setMargins(
                    if (showProfile) 0 else AppUtils.dpToPx(40),
                    0,
                    0,
                    0,
                )
                binding.layoutContent.layoutParams = contentParams

                // A recycled view may hold a previous row's media, so all media views are hidden
                // and the image shape is reset here. Each branch below shows only what its type
                // needs.
                binding.imgEmoticon.visibility = View.GONE
                binding.iconEmoticonHidden.visibility = View.GONE
                binding.layoutPlayTime.visibility = View.GONE
                binding.imgProgress.visibility = View.GONE
                binding.layoutAudio.visibility = View.GONE

                setRequestedIcon(binding.imgEmoticon, null)

                // Non-image rows restore the default 104 by 112 dp size, 6 dp top margin and 4 dp
                // vertical padding, undoing the thumbnail size an image row left on this view. The
                // video branch then sets its own size.
                if (item.customType != "IMAGE") {
                    // 사진이 아닐 경우 원래 기본 사이즈 초기화
                    val layoutParams = binding.imgEmoticon.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.width = AppUtils.dpToPx(104)
                    layoutParams.height = AppUtils.dpToPx(112)
                    layoutParams.topMargin = AppUtils.dpToPx(6)
                    binding.imgEmoticon.layoutParams = layoutParams
                    binding.imgEmoticon.setPadding(0, AppUtils.dpToPx(4), 0, AppUtils.dpToPx(4))
                }

                // What ends up in text decides the bubble: null or empty hides it, as checked
                // further down.
                var text: String? = ""
                if (item.customType == "TEXT") {
                    text = item.message
                } else if (item.customType == "EMOTICON") {
                    // Any exception while binding the emoticon is swallowed, so the rest of the
                    // row still binds.
                    try {
                        text = item.message ?: ""

                        binding.imgEmoticon.setOnLongClickListener(MessageActionListener(this, holder, 1))
                        binding.imgEmoticon.setOnClickListener(ClickHandler(holder, 14))
                        binding.imgEmoticon.visibility = View.VISIBLE

                        val emoticonPath = item.emoticonPath
                        // A WebP emoticon loads as a drawable at size 240 into a custom target.
                        // Without one, the static img path loads straight into the view.
                        if (emoticonPath?.webp != null) {
                            val requestBuilder = Glide.with(context).asDrawable()
                            AppUtils.setSize(requestBuilder, 240)
                            requestBuilder.load(item.emoticonPath?.webp).into(DrawableTarget(holder, 4))
                        } else {
                            // WebP가 없으면 일반 이미지 사용
                            Glide
                                .with(context)
                                .load(item.emoticonPath?.img)
                                .into(binding.imgEmoticon)
                        }

                        // Hidden messages show the image at half opacity with the hidden icon. The
                        // image and video branches do the same.
                        if (item.hidden) {
                            binding.imgEmoticon.alpha = 0.5f
                            binding.iconEmoticonHidden.visibility = View.VISIBLE
                        } else {
                            binding.imgEmoticon.alpha = 1f
                            binding.iconEmoticonHidden.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                    }
                } else if (item.customType == "IMAGE") {
                    text = item.message
                    binding.imgEmoticon.visibility = View.VISIBLE
                    val layoutParams = binding.imgEmoticon.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.width = AppUtils.dpToPx(104)
                    layoutParams.height = AppUtils.dpToPx(112)

                    // The thumbnail size is used only when both width and height are known.
                    // Otherwise the 104 by 112 dp default set just above stays.
                    val imageWidth = item.image?.width
                    if (imageWidth != null) {
                        val imageHeight = item.image?.height
                        if (imageHeight != null) {
                            val size = AppUtils.getThumbnailSize(imageWidth.toInt(), imageHeight.toInt())
                            layoutParams.width = size.width
                            layoutParams.height = size.height
                        }
                    }
                    layoutParams.topMargin = AppUtils.dpToPx(4)
                    binding.imgEmoticon.layoutParams = layoutParams
                    binding.imgEmoticon.setPadding(0, 0, 0, 0)

                    // Photos and video thumbnails get 16 dp rounded corners. Other types keep the
                    // square shape set earlier.
                    setRequestedIcon(binding.imgEmoticon, AppUtils.dpToPx(16))

                    Glide
                        .with(context)
                        .load(item.image?.path ?: "")
                        .into(binding.imgEmoticon)

                    binding.imgEmoticon.setOnClickListener(ItemClickListener(3, item, this))
                    binding.imgEmoticon.setOnLongClickListener(MessageActionListener(this, holder, 2))

                    if (item.hidden) {
                        binding.imgEmoticon.alpha = 0.5f
                        binding.iconEmoticonHidden.visibility = View.VISIBLE
                    } else {
                        binding.imgEmoticon.alpha = 1f
                        binding.iconEmoticonHidden.visibility = View.GONE
                    }
                } else if (item.customType == "PRIVATE_MESSAGE_AUDIO") {
                    // The audio block starts 6 dp lower when the profile shows and 4 dp lower
                    // otherwise.
                    val layoutParams = binding.layoutAudio.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.topMargin = if (showProfile) AppUtils.dpToPx(6) else AppUtils.dpToPx(4)
                    binding.layoutAudio.layoutParams = layoutParams

                    binding.layoutAudio.visibility =
                        if (!item.hidden) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                    // A pending upload shows the spinner and hides the expand button. Otherwise
                    // the expand button shows and the spinner is hidden.
                    binding.pbAudioPending.visibility =
                        if (item.isPending) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                    binding.ivAudioExpand.visibility =
                        if (!item.isPending) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                    // The row whose path equals playingPath shows elapsed time, and every other
                    // row shows its full length. Example: a 95000 ms clip reads 01:35 when idle,
                    // and 00:30 when it is the loaded clip at 30000 ms. The visualizer uses the
                    // same values, with the duration as its maximum.
                    binding.tvAudioLength.text =
                        formatDuration(if (playingPath != item.audio?.audioLocalPath) item.audio?.duration ?: 0L else audioPlayer?.currentPosition ?: 0L)
                    binding.visualizer.max = (item.audio?.duration ?: 0L).toInt()
                    binding.visualizer.progress = if (playingPath != item.audio?.audioLocalPath) 0 else (audioPlayer?.currentPosition ?: 0L).toInt()
                    binding.ivAudioPlay.setImageResource(R.drawable.ico_default_16_play)

                    // Both the path and the position must match, so another row pointing at the
                    // same file is not treated as playing. This binding becomes playingHolder, so
                    // playback callbacks update this view.
                    if (playingPath == item.audio?.audioLocalPath && playingPosition == position) {
                        setPlayingHolder(binding)
                        val player = audioPlayer
                        if (player != null) {
                            if (player.isPlaying()) {
                                binding.ivAudioPlay.setImageResource(R.drawable.ico_default_16_pause)
                            } else {
                                binding.ivAudioPlay.setImageResource(R.drawable.ico_default_16_play)
                            }
                        }
                    }

                    // playAudio compares this tag with playingPosition to tell whether
                    // playingHolder still shows the playing row.
                    binding.root.tag = position

                    // Repeated taps on play within 200 ms are throttled.
                    ViewUtils.setThrottledClick(binding.btnAudioPlay, 200, AudioPlayClickListener(item, this, holder, position, 1))
                    binding.btnAudioExpand.setOnClick(MessageClickHandler(1, item, this))
                    binding.layoutAudio.setOnLongClickListener(PendingMessageLongClickListener(item, this, holder, 0))
                    binding.layoutAudioView.setOnLongClickListener(PendingMessageLongClickListener(item, this, holder, 1))

                    // A hidden voice message shows the p00344 string in place of the player. A
                    // visible one shows no text, so its bubble is hidden.
                    text = if (item.hidden) {
                        context.getString(R.string.p00344)
                    } else {
                        null
                    }
                } else if (item.customType == "PRIVATE_MESSAGE_VIDEO") {
                    binding.imgEmoticon.visibility = View.VISIBLE
                    val layoutParams = binding.imgEmoticon.layoutParams as ConstraintLayout.LayoutParams

                    val thumbnailWidth = item.video?.thumbnail?.width
                    if (thumbnailWidth != null) {
                        val thumbnailHeight = item.video?.thumbnail?.height
                        if (thumbnailHeight != null) {
                            val size = AppUtils.getThumbnailSize(thumbnailWidth.toInt(), thumbnailHeight.toInt())
                            layoutParams.width = size.width
                            layoutParams.height = size.height
                        }
                    }
                    layoutParams.topMargin = AppUtils.dpToPx(4)
                    binding.imgEmoticon.layoutParams = layoutParams
                    binding.imgEmoticon.setPadding(0, 0, 0, 0)

                    setRequestedIcon(binding.imgEmoticon, AppUtils.dpToPx(16))

                    // 썸네일이 없으면 기본 이미지 표시
                    val thumbnailPath = item.video?.thumbnail?.path
                    // Typed Any because Glide's load accepts both the placeholder resource id and
                    // the path string. A missing or empty thumbnail path shows the dim
                    // placeholder.
                    val thumbnailModel: Any =
                        if (thumbnailPath.isNullOrEmpty()) {
                            R.drawable.pm_select_bg_image_dim
                        } else {
                            item.video?.thumbnail?.path ?: ""
                        }
                    Glide
                        .with(context)
                        .asDrawable()
                        .load(thumbnailModel)
                        .into(binding.imgEmoticon)

                    binding.imgEmoticon.setOnClickListener(MessageClickListener(item, this, position, 1))
                    binding.imgEmoticon.setOnLongClickListener(PendingMessageLongClickListener(item, this, holder, 2))

                    // While downloading or pending, the progress image replaces the play-time
                    // label.
                    if (!item.isDowning && !item.isPending) {
                        binding.imgProgress.visibility = View.GONE
                        binding.layoutPlayTime.visibility = View.VISIBLE
                    } else {
                        binding.imgProgress.visibility = View.VISIBLE
                        binding.layoutPlayTime.visibility = View.GONE
                    }

                    if (item.hidden) {
                        binding.imgEmoticon.alpha = 0.5f
                        binding.iconEmoticonHidden.visibility = View.VISIBLE
                        binding.layoutPlayTime.alpha = 0.5f
                    } else {
                        binding.imgEmoticon.alpha = 1f
                        binding.iconEmoticonHidden.visibility = View.GONE
                        binding.layoutPlayTime.alpha = 1f
                    }

                    binding.tvVideoLength.text = AppUtils.formatPlayTime(item.video?.duration ?: 0L)

                    text = null
                } else {
                    // JSON 형식이 아닌 메시지만 그대로 표시
                    try {
                        JSONObject(item.message ?: "")
                    } catch (e: Exception) {
                        text = item.message
                    }
                }

                // replaceHighlight leaves the text unchanged in STAR and MONITOR modes, and
                // highlightMonitorKeyword only marks text in MONITOR mode. So a row either has the
                // keyword replaced or has it highlighted, never both.
                val displayText = replaceHighlight(text)
                binding.textMessage.text =
                    if (canReply) {
                        highlightMonitorKeyword(displayText)
                    } else if (useTranslate && item.isMsgTranslate) {
                        highlightMonitorKeyword(item.msgTranslate)
                    } else {
                        highlightMonitorKeyword(displayText)
                    }

                // 메시지 언어가 대상 언어와 다르고 알 수 있는 경우
                val isCurrentSameAsTarget =
                    if ((item.languageCode ?: "").lowercase() != targetLanguage.lowercase()) {
                        !item.languageCode.isNullOrEmpty() && (item.languageCode ?: "").lowercase() != "unknown"
                    } else {
                        false
                    }

                // The translated line needs translation to be on, non-empty display text, a stored
                // translation and a message language that is known and different from
                // targetLanguage.
                var showTranslated = true
                if (canReply && (useTranslate || translateEnabled) && (displayText ?: "").isNotEmpty()) {
                    if ((item.translatedMessage ?: "").isEmpty() || !isCurrentSameAsTarget) {
                        showTranslated = false
                    }
                } else {
                    showTranslated = false
                }

                AppUtils.logMax("papago // ${targetLanguage.lowercase()}|${item.message ?: ""} == ${item.languageCode ?: ""}|${item.translatedMessage ?: ""}")

                // translate message
                if (!canReply && useTranslate && !item.isMsgTranslate) {
                    synchronized(TranslateManager::class.java) {
                        if (TranslateManager.instance == null) {
                            val manager = TranslateManager()
                            TranslateManager.instance = manager
                            manager.refreshDownloadedModels()
                            TranslateManager.instance?.loadAvailableLanguages()
                        }
                    }
                    val managerInstance = TranslateManager.instance!!
                    managerInstance.identifyLanguage(
                        TranslateManager.defaultLanguage,
                        displayText ?: "",
                        item,
                        CircleActionCallback(13, this, holder, item),
                    )
                } else if (canReply && (useTranslate || translateEnabled)) {
                    // The stored translation goes through replaceHighlight just like the original,
                    // so keyword replacement also applies to it.
                    if ((item.translatedMessage ?: "").isNotEmpty() && isCurrentSameAsTarget) {
                        binding.textMessageTranslate.text = replaceHighlight(item.translatedMessage ?: "")
                    }
                }

                // Offered only in STAR or MONITOR mode with translateEnabled set, for non-empty
                // text that has no stored translation and is not flagged as translated.
                binding.btnTranslate.visibility =
                    if (translateEnabled &&
                        canReply &&
                        !item.isMsgTranslate &&
                        isStarOrMonitor() &&
                        (displayText ?: "").isNotEmpty() &&
                        (item.translatedMessage ?: "").isEmpty()
                    ) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                binding.btnTranslate.setOnClick(MessageClickHandler(this, item))

                // Media-only rows end here with empty text, which hides the text bubble entirely.
                if ((displayText ?: "").isEmpty()) {
                    binding.layoutMessage.visibility = View.GONE
                    binding.textMessage.visibility = View.GONE
                } else {
                    binding.layoutMessage.visibility = View.VISIBLE
                    binding.textMessage.visibility = View.VISIBLE
                }

                if (showTranslated) {
                    binding.textMessageTranslate.visibility = View.VISIBLE
                    binding.viewTranslateLine.visibility = View.VISIBLE
                    binding.textMessageTranslate.text = replaceHighlight(item.translatedMessage ?: "")
                } else {
                    binding.textMessageTranslate.visibility = View.GONE
                    binding.viewTranslateLine.visibility = View.GONE
                }

                // bind hidden message
                if (item.hidden) {
                    binding.llHidden.visibility = View.VISIBLE
                    binding.textMessage.setTextColor(context.getColor(R.color.light_mode_text_tertiary_a))
                } else {
                    binding.llHidden.visibility = View.GONE
                    if (showTranslated) {
                        binding.textMessage.setTextColor(context.getColor(R.color.light_mode_text_tertiary_a))
                    } else {
                        binding.textMessage.setTextColor(context.getColor(R.color.light_mode_text_primary))
                    }
                }
                // bind hidden message - end

                bindThreadLayout(binding.layoutThread, position, item)

                bindReadReceipt(binding.layoutRead, item)

                // Theme colors are applied after everything else so they override layout defaults.
                // executePendingBindings then runs the data bindings now instead of on the next
                // frame, so a recycled row does not show the previous item's values.
                binding.textStarName.setTextColor(nameColor)
                binding.badgeImage.imageTintList = ColorStateList.valueOf(nameColor)
                binding.textTime.setTextColor(quaternaryTextColor)
                binding.textTime2.setTextColor(quaternaryTextColor)
                binding.textDate.setTextColor(tertiaryTextColor)
                binding.executePendingBindings()
            }
            is PrivateMessageViewHolder3 -> holder.bind(position, item!!)
            is PrivateMessageViewHolder2 -> holder.bind(position, item!!)
            is PrivateMessageViewHolder -> holder.bind(position, item!!)
            is PrivateMessageTipHolder -> holder.showWelcomeTip(position, item!!)
        }
    }

    /**
     * Only stores colors and rebinds nothing, so rows already on screen keep their old colors
     * until rebound. COLOR themes take the bubble color from themeData, and Color.parseColor
     * throws IllegalArgumentException for a string it cannot parse. Image themes use the default
     * bubble and switch to white and dark-mode text colors when textInversionEnabled is set. A
     * null theme restores all the defaults.
     */
    fun applyThemeColors(
        theme: OfflineRoomUserBackgroundThemeResponseData.OfflineRoomUserTheme?,
        themeData: OfflineRoomThemeColorData?,
    ) {
        if (theme != null) {
            if (theme.type == "COLOR") {
                // THEME_COLOR
                if (themeData != null) {
                    bubbleColor = Color.parseColor(themeData.bubbleColor)
                }
                nameColor = context.getColor(R.color.always_black080_a)
                secondaryColor = context.getColor(R.color.light_mode_text_secondary_a)
                quaternaryTextColor = context.getColor(R.color.light_mode_text_quaternary_a)
                tertiaryTextColor = context.getColor(R.color.light_mode_text_tertiary_a)
            } else {
                // THEME_IMAGE
                bubbleColor = context.getColor(R.color.pop_bubble_tl1)
                if (theme.textInversionEnabled) {
                    nameColor = context.getColor(R.color.always_white080_a)
                    secondaryColor = context.getColor(R.color.dark_mode_text_secondary_a)
                    quaternaryTextColor = context.getColor(R.color.dark_mode_text_quaternary_a)
                    tertiaryTextColor = context.getColor(R.color.dark_mode_text_tertiary_a)
                } else {
                    nameColor = context.getColor(R.color.always_black080_a)
                    secondaryColor = context.getColor(R.color.light_mode_text_secondary_a)
                    quaternaryTextColor = context.getColor(R.color.light_mode_text_quaternary_a)
                    tertiaryTextColor = context.getColor(R.color.light_mode_text_tertiary_a)
                }
            }
        } else {
            // DEFAULT
            bubbleColor = context.getColor(R.color.pop_bubble_tl1)
            nameColor = context.getColor(R.color.always_black080_a)
            secondaryColor = context.getColor(R.color.light_mode_text_secondary_a)
            quaternaryTextColor = context.getColor(R.color.light_mode_text_quaternary_a)
            tertiaryTextColor = context.getColor(R.color.light_mode_text_tertiary_a)
        }
    }

    /**
     * Re-reads the preference with the same mode rule as the initializer, then rebinds every row
     * through notifyDataSetChanged.
     */
    fun loadTranslateSetting() {
        useTranslate =
            PreferenceHelper.getPreferences(context).getBoolean("KEY_USE_TRANSLATE", false) &&
                 userType != ChatMode.STAR &&
                 userType != ChatMode.MONITOR
        notifyDataSetChanged()
    }

    /**
     * A STAR sender who is not the room creator gets the p00282 label drawn as a pill, followed by
     * a space and the resolved nickname. Everyone else gets the nickname, or p00302 when it is
     * missing or the user is DEACTIVATED.
     */
    internal fun buildSenderName(item: CirclePrivateMessageItem): SpannableStringBuilder {
        val creatorId = creator
        val isOther = (item.user?.type == "STAR" && creatorId?.id != item.user?.id)

        return if (isOther) {
            val str1 = context.getString(R.string.p00282)
            val tempData = "$str1 ${AppUtils.resolveNickname(context, item.user?.nickname, item.user?.status)}"
            val spannable = SpannableStringBuilder(tempData)

            // tempData starts with str1, so the span runs from 0 to str1.length. With a
            // 4-character label it covers 0 to 4, and the nickname starts after the space at 5.
            val spanStart = tempData.indexOf(str1)
            val spanEnd = str1.length + spanStart
            if (spanStart != -1) {
                spannable.setSpan(
                    PillSpan(
                        BrowserUtils.getAppContext().getColor(R.color.always_lightgrey030_a),
                        BrowserUtils.getAppContext().getColor(R.color.light_mode_text_tertiary_a),
                        AppUtils.getTenDpInPixels(BrowserUtils.getAppContext()).toFloat(),
                        AppUtils.convertDpToPixel(BrowserUtils.getAppContext(), 4.0),
                        AppUtils.convertDpToPixel(BrowserUtils.getAppContext(), 1.0),
                        AppUtils.convertDpToPixel(BrowserUtils.getAppContext(), 10.0).toFloat(),
                    ),
                    spanStart, // 시작 위치
                    spanEnd, // 끝 위치
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }

            spannable
        } else {
            val user = item.user
            val nickName = user?.nickname
            val userStatus = user?.status
            val senderName = when {
                nickName.isNullOrEmpty() -> context.getString(R.string.p00302)
                userStatus == "DEACTIVATED" -> context.getString(R.string.p00302)
                else -> nickName
            }
            SpannableStringBuilder(senderName)
        }
    }

    /**
     * The thread block shows only when threadCount is above 0, and a null count counts as 0. The
     * click listener captures the position at bind time.
     */
    internal fun bindThreadLayout(
        bindingItem: PrivateMessageItemBinding5,
        position: Int,
        item: CirclePrivateMessageItem,
    ) {
        bindingItem.root.visibility =
            if ((item.threadCount ?: 0L) > 0L) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // The thread label (the reply count bound from the item).
        bindingItem.titleNickname.setTextColor(nameColor)

        // The random pick is written back to the item, so rebinding the same item object keeps the
        // same avatar. A new item object from a later submit gets a fresh pick.
        if (item.threadIcon == null) {
            item.threadIcon = defaultAvatars.random()
        }

        Glide
            .with(context)
            .load(item.threadIcon)
            .into(bindingItem.imgFanProfile)
        bindingItem.layoutThreadContent.setOnClick(ClickLambda(item, this, position, 2))
    }

    /**
     * Visible only when the message reports itself read against statusModel.readId.
     */
    internal fun bindReadReceipt(
        binding: MessageBaseBinding,
        item: CirclePrivateMessageItem,
    ) {
        binding.root.visibility = if (item.checkRead(statusModel.readId)) View.VISIBLE else View.GONE
    }

    // 이미지 모서리 둥글기 적용, null이면 기본 모양
    internal fun setRequestedIcon(view: ShapeableImageView, radius: Int?) {
        if (radius != null) {
            val builder = ShapeAppearanceModel.builder()
            builder.setAllCornerSizes(radius.toFloat())
            view.shapeAppearanceModel = builder.build()
        } else {
            // A fresh builder has zero-size corners, which clears rounding an image or video row
            // left on this recycled view.
            val builder = ShapeAppearanceModel.builder()
            view.shapeAppearanceModel = builder.build()
        }
    }

    fun setPlayingHolder( holder: ViewDataBinding) {
        playingHolder = holder
    }

    /**
     * Resets the recorded row to the play icon with an empty visualizer. When a player exists, the
     * row's time label is set to the player's position at the moment of stopping. With no player,
     * duration stays -1 and the label is left as it is. The player is then stopped, reset and
     * dropped, while playingPath and playingHolder keep their values.
     */
    fun stopPlayback() {
        var duration = -1L
        val playerRef = playingHolder
        val currentPlayer = audioPlayer
        if (playerRef != null) {
            if (currentPlayer != null) {
                duration = currentPlayer.position
            }
            var defaultDrawable = R.drawable.ico_default_16_play
            if (playerRef is PrivateMessageItemBinding) {
                playerRef.ivAudioPlay.setImageResource(defaultDrawable)
                if (duration >= 0L) {
                    playerRef.tvAudioLength.text = formatDuration(duration)
                }
                playerRef.visualizer.progress = 0
            } else if (playerRef is PrivateMessageItemBinding7) {
                playerRef.ivAudioPlay.setImageResource(defaultDrawable)
                if (duration >= 0L) {
                    playerRef.tvAudioLength.text = formatDuration(duration)
                }
                playerRef.visualizer.progress = 0
            }
        }
        currentPlayer?.stopPlayer()
        currentPlayer?.reset()
        audioPlayer = null
    }

    /**
     * Hides the loading spinner and shows the play icon on the recorded row. item is not read.
     */
    fun showPlayIcon(item: CirclePrivateMessageItem) {
        val holderRef = playingHolder
        if (holderRef != null) {
            if (holderRef is PrivateMessageItemBinding) {
                holderRef.ivAudioPlay.visibility = View.VISIBLE
                holderRef.pbAudio.visibility = View.GONE
            } else if (holderRef is PrivateMessageItemBinding7) {
                holderRef.ivAudioPlay.visibility = View.VISIBLE
                holderRef.pbAudio.visibility = View.GONE
            }
        }
    }

    /**
     * An item without a local audio path returns before anything changes. Otherwise the previous
     * player is reset and dropped. If the file differs from the last one and playingHolder still
     * shows the playing row, that row's spinner is replaced by the play icon. Then a new player is
     * set up and its start is posted 100 ms later. playingPosition is not changed here.
     */
    fun playAudio(item: CirclePrivateMessageItem) {
        val logPath = item.audio?.audioLocalPath.orEmpty()
        AppUtils.logError("setMediaStart=> $logPath", "max")

        val audioPath = item.audio?.audioLocalPath.orEmpty()
        if (audioPath.isEmpty()) return

        audioPlayer?.reset()
        audioPlayer = null

        // The root-tag check below keeps a recycled view that now shows another row from having
        // its icons changed.
        if (playingPath != item.audio?.audioLocalPath) {
            val holderRef = playingHolder
            if (holderRef != null && (holderRef.root.tag == playingPosition)) {
                if (holderRef is PrivateMessageItemBinding) {
                    holderRef.ivAudioPlay.visibility = View.VISIBLE
                    holderRef.pbAudio.visibility = View.GONE
                } else if (holderRef is PrivateMessageItemBinding7) {
                    holderRef.ivAudioPlay.visibility = View.VISIBLE
                    holderRef.pbAudio.visibility = View.GONE
                }
            }
        }

        playingPath = item.audio?.audioLocalPath.orEmpty()

        val player = AudioPlayer(context)
        val audioFile = File(item.audio?.audioLocalPath.orEmpty())
        player.loadFile(audioFile)
        // onPause and onFinish share the same updater mode, and onPlay uses the other one.
        player.onPlay = AudioPlayerUpdater(this, player, 0)
        player.onPause = AudioPlayerUpdater(this, player, 1)
        player.onFinish = AudioPlayerUpdater(this, player, 1)
        player.onPositionChanged = MessageActionHandler(3, this, player)::invoke
        player.onPlayingChanged = { CircleActionHandler(22, player, this).invoke(it) }

        // audioPlayer is assigned right after posting, so during the 100 ms delay togglePlayback
        // and stopPlayback already see the new player.
        mainHandler.postDelayed(DispatchRunnable(19, this, player), 100L)
        audioPlayer = player
    }

    // 버블 선택시 재생/정지 용도
    fun togglePlayback(item: CirclePrivateMessageItem?) {
        val audioPath = item?.audio?.audioLocalPath
        // A tap on the loaded clip while a player exists sets the play icon, then pauses the clip
        // if it is playing, calling onAudioComplete, or resumes it otherwise. A null item, another
        // clip or no player goes to stopPlayback.
        if (audioPath != null && playingPath == item.audio?.audioLocalPath) {
            val player = audioPlayer
            if (player != null) {
                val holderRef = playingHolder
                if (holderRef != null) {
                    if (holderRef is PrivateMessageItemBinding) {
                        holderRef.ivAudioPlay.setImageResource(R.drawable.ico_default_16_play)
                    } else if (holderRef is PrivateMessageItemBinding7) {
                        holderRef.ivAudioPlay.setImageResource(R.drawable.ico_default_16_play)
                    }
                }

                if (player.isPlaying()) {
                    // 재생 중이면 일시정지
                    player.pause()
                    onAudioComplete?.invoke()
                    return
                }
                // 재생 중이 아니면 재개
                player.play()
                return
            }
        }
        stopPlayback()
    }

    @Keep
    class StatusModel(
        myId: String?,
        creator: CircleRoomInfoResponseData.Creator?
    ) : PrivateMessageAdapterStatusModel(myId, creator)

    companion object {
        /**
         * A single diff callback shared by every adapter instance. ListAdapter uses it to compare
         * each submitted list with the previous one.
         */
        private val DIFF_CALLBACK = MessageDiffCallback<CirclePrivateMessageItem>(5)

        // Formats milliseconds as mm:ss, or hh:mm:ss when an hour or longer
        @JvmStatic
        fun formatDuration(millis: Long): String {
            // Minutes and seconds wrap at 60, while hours do not. Example: 3725000 ms gives hours
            // 1, minutes 2 and seconds 5, which formats as 01:02:05. 95000 ms has hours 0 and
            // formats as 01:35.
            val seconds = (TimeUnit.MILLISECONDS.toSeconds(millis) % 60).toInt()
            val minutes = (TimeUnit.MILLISECONDS.toMinutes(millis) % 60).toInt()
            val hours = (TimeUnit.MILLISECONDS.toHours(millis)).toInt()
            return if (hours == 0) {
                "%02d:%02d".format(minutes, seconds)
            } else {
                "%02d:%02d:%02d".format(hours, minutes, seconds)
            }
        }
    }
}
