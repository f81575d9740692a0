/*
 * Binds one circle chat history entry into a reused row of the profile detail layout, showing
 * either a live replay/video card or a regular message body. bindMessage compares the entry with
 * its neighbours in adapter.currentList to decide whether the avatar, time, date header and sender
 * name appear. It then fills the video card or the text, emoticon, image or ask body, followed by
 * the reply preview. Because views are reused, bindMessage sets visibility and layout params on
 * them explicitly rather than relying on layout defaults. Translation depends on a shared
 * preference; when text is not yet translated, the TranslateManager singleton is created on demand
 * and handed a callback that receives the result.
 */
package app.circle2

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProfileDetailBaseBinding
import app.browser.callbacks.CircleActionCallback
import app.circle.CircleActionHandler
import app.click.ClickDispatcher
import app.util.Logger2 as DateUtils
import app.context.BrowserUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CenterCropTransform
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundCornersTransform
import app.util.PreferenceHelper
import app.util.ResourceCompatHelper
import app.util.AppUtils
import app.util.CenteredImageSpan
import app.util.ClickHandler
import app.view.ViewUtils
import com.elrivan.bstage.browser.BrowserApplication
import com.elrivan.bstage.browser.network.data.CircleHistoryItem
import com.elrivan.bstage.browser.network.data.FirebaseConfigAskGradientResponseData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.data.AskMessageData
import com.elrivan.bstage.browser.ui.circle.data.EmoticonMessageData
import com.elrivan.bstage.browser.ui.circle.data.FileMessageData
import com.elrivan.bstage.kq.R
import com.bumptech.glide.Glide
import com.google.gson.Gson
import org.json.JSONObject
import translate.TranslateManager
import java.util.Locale

/**
 * Row holder that keeps the owning CircleHistoryAdapter so binding can read neighbouring items,
 * the activity used for Glide and strings, and the adapter's gradient list.
 */
class CircleChatViewHolder(private val adapter: CircleHistoryAdapter, @JvmField val binding: ProfileDetailBaseBinding) :
    BaseItemViewHolder(adapter, binding) {
    /**
     * Runs once per holder. bindMessage never resets these colors or the translate click handler,
     * so they persist across every item the holder later shows.
     */
    init {
        binding.layoutFooter.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
        binding.textLocation.setTextColor(Color.parseColor("#121212"))
        binding.textIntro.setTextColor(Color.parseColor("#121212"))
        binding.textAge.setTextColor(Color.parseColor("#121212"))

        // The translate tap goes to ClickHandler with only the adapter and code 7, so this
        // listener is not tied to any particular message.
        binding.tvTranslate.setOnClickListener(ClickHandler(adapter, 7)
        )
    }

    /**
     * Fills every part of the row for the item at position; entries of adapter.currentList are
     * cast to CircleHistoryItem when neighbours are read. Neighbour comparisons use formatted
     * minute and day strings, so two timestamps count as equal when the DateUtils formatter turns
     * them into the same text.
     */
    fun bindMessage(position: Int, message: CircleHistoryItem) {
        AppUtils.logMax(AppUtils.TAG, "message = $message")

        var showAvatar = true
        // The avatar and date header depend on the following item. With a next item from the same
        // creator, the avatar shows only if the formatted minute differs, and the date header
        // appears whenever the next item falls on a different formatted day. Example: the same
        // creator at 10:05:10 and 10:05:50 gives equal minute strings, so this row hides its
        // avatar.
        if (adapter.itemCount > position + 1) {
            val itemNext = adapter.currentList[position + 1] as CircleHistoryItem
            if (itemNext.creatorId == message.creatorId) {
                showAvatar = DateUtils.formatMinute(AppUtils.parseIsoDateToMillis(itemNext.createdAt), Locale.getDefault()) !=
                        DateUtils.formatMinute(AppUtils.parseIsoDateToMillis(message.createdAt), Locale.getDefault())
                binding.layoutDate.visibility =
                    if (DateUtils.formatDay(AppUtils.parseIsoDateToMillis(itemNext.createdAt)) != DateUtils.formatDay(
                            AppUtils.parseIsoDateToMillis(
                                message.createdAt
                            )
                        )
                    ) View.VISIBLE else View.GONE
            } else {
                binding.layoutDate.visibility =
                    if (DateUtils.formatDay(AppUtils.parseIsoDateToMillis(itemNext.createdAt)) != DateUtils.formatDay(
                            AppUtils.parseIsoDateToMillis(
                                message.createdAt
                            )
                        )
                    ) View.VISIBLE else View.GONE
            }
        } else if (adapter.itemCount > position && position == adapter.itemCount - 1) {
            // The last item has no successor, so it always gets both the avatar and the date
            // header.
            showAvatar = true
            binding.layoutDate.visibility = View.VISIBLE
        } else {
            // Reached only when position is not below itemCount, so everything that depends on
            // neighbours is hidden.
            showAvatar = false
            binding.layoutDate.visibility = View.GONE
        }

        // Read on every bind, so a change to the preference takes effect the next time a row is
        // bound. It is false when never set.
        val isUseTranslate =
            PreferenceHelper.getPreferences(adapter.activity).getBoolean("KEY_USE_TRANSLATE", false)


        // The name line mirrors the avatar rule but looks backwards. It shows on the first row, on
        // a row after a different creator, or on a row whose previous same-creator item has a
        // different formatted minute.
        var showName = false
        if (position - 1 < 0) {
            showName = true
        } else {
            val itemPrev = adapter.currentList[position - 1] as CircleHistoryItem
            if (itemPrev.creatorId == message.creatorId) {
                showName = DateUtils.formatMinute(AppUtils.parseIsoDateToMillis(itemPrev.createdAt), Locale.getDefault()) !=
                        DateUtils.formatMinute(AppUtils.parseIsoDateToMillis(message.createdAt), Locale.getDefault())
            } else {
                showName = true
            }
        }
        // The translate button follows the name visibility, so in a run of same-minute messages
        // from one sender only the first row offers it.
        binding.tvTranslate.visibility = if (isUseTranslate && showName) View.VISIBLE else View.GONE



        // The Glide load and click listener are attached only when the avatar is visible. A hidden
        // avatar keeps whatever listener an earlier bind left, but it cannot be tapped while GONE.
        if (showAvatar) {
            Glide.with(adapter.activity).load(message.creator?.avatarImgPath)
                .into(binding.imgStarProfile)
            binding.imgStarProfile.setOnClickListener(
                ClickDispatcher(
                    2,
                    message,
                    adapter
                )
            )
        }
        binding.imgStarProfile.visibility = if (showAvatar) View.VISIBLE else View.GONE
        binding.layoutStarName.visibility = if (showAvatar) View.VISIBLE else View.GONE
        binding.textTime.visibility = if (showAvatar) View.VISIBLE else View.GONE
        // textTime and textDate receive the same formatTime string, while textName below gets
        // formatDate.
        binding.textTime.text =
            DateUtils.formatTime(AppUtils.parseIsoDateToMillis(message.createdAt), Locale.getDefault())
        binding.textDate.text =
            DateUtils.formatTime(AppUtils.parseIsoDateToMillis(message.createdAt), Locale.getDefault())

        // The top margin is 16dp only while the avatar shows; rows without an avatar get no top
        // gap here.
        val avatarParams = binding.imgStarProfile.layoutParams as ConstraintLayout.LayoutParams
        avatarParams.setMargins(
            avatarParams.leftMargin,
            if (showAvatar) AppUtils.dpToPx(16) else 0,
            avatarParams.rightMargin,
            avatarParams.bottomMargin
        )
        binding.imgStarProfile.layoutParams = avatarParams
        binding.textTag.text = CircleHistoryAdapter.buildTitle(adapter, message)
        binding.textName.text =
            DateUtils.formatDate(AppUtils.parseIsoDateToMillis(message.createdAt), Locale.getDefault())

        // The long-press listener reads the holder's current position when pressed.
        binding.textAge.setOnLongClickListener { v ->
            val currentPos = adapterPosition
            // Returning false leaves the long press unconsumed when the holder is no longer bound
            // to an adapter position.
            if (currentPos == RecyclerView.NO_POSITION) false
            else HistoryItemLongClickListener(
                adapter,
                currentPos
            ).onLongClick(v)
        }

        // A row takes the live layout if it carries a video or its type is LIVE_REPLAY. The live
        // and middle containers are never visible together.
        val isStarMessage = message.video != null || message.type == "LIVE_REPLAY"
        binding.clMiddle.visibility = if (isStarMessage) View.GONE else View.VISIBLE
        binding.clLive.visibility = if (isStarMessage) View.VISIBLE else View.GONE

        if (isStarMessage) {
            // Without an avatar, the live card is indented 48dp and given a 2dp top margin; with
            // the avatar, both are 0.
            val liveParams = binding.clLive.layoutParams as ConstraintLayout.LayoutParams
            liveParams.setMargins(
                if (showAvatar) 0 else AppUtils.dpToPx(48),
                if (showAvatar) AppUtils.dpToPx(0) else AppUtils.dpToPx(2),
                0, 0
            )
            binding.clLive.layoutParams = liveParams

            // Hidden entries show only the reason text. This check precedes every replay and video
            // status check, so it wins over them.
            if (message.status == "HIDE_WITH_REASON") {
                binding.liveReply.visibility = View.GONE
                binding.cvVodMain.visibility = View.GONE
                binding.textFollow.text = message.reason ?: ""
            } else {
                // The chain is ordered: replayStatus is checked before video.status, so ENCODING,
                // NO_RECORD or EXPIRED replay states decide the card even when the video reports
                // COMPLETE. A null replayStatus becomes empty and falls through to the video
                // checks.
                val replayStatus = message.replayStatus ?: ""
                if (replayStatus == "ENCODING" || replayStatus == "NO_RECORD") {
                    binding.liveReply.visibility = View.VISIBLE
                    binding.cvVodMain.visibility = View.VISIBLE
                    binding.clEncoding.visibility = View.VISIBLE
                    binding.clVod.visibility = View.GONE
                    binding.textFollow.text =
                        adapter.activity.getString(R.string.p00189)
                } else if (replayStatus == "EXPIRED") {
                    binding.liveReply.visibility = View.GONE
                    binding.cvVodMain.visibility = View.GONE
                    binding.textFollow.text =
                        adapter.activity.getString(R.string.p00191)
                } else if ((message.video?.status ?: "") == "COMPLETE") {
                    binding.liveReply.visibility = View.VISIBLE
                    binding.cvVodMain.visibility = View.VISIBLE
                    binding.clEncoding.visibility = View.GONE
                    binding.clVod.visibility = View.VISIBLE
                    // The expiry string is formatted with the timestamp parsed from expiredAt; a
                    // null expiredAt is passed to the parser as an empty string.
                    val expiryText = adapter.activity.getString(R.string.p00190)
                        .format(DateUtils.formatTimestamp(AppUtils.parseIsoDateToMillis(message.expiredAt ?: "")))
                    binding.textFollow.text = expiryText
                } else if ((message.video?.status ?: "") == "PROGRESSING") {
                    binding.liveReply.visibility = View.VISIBLE
                    binding.cvVodMain.visibility = View.VISIBLE
                    binding.clEncoding.visibility = View.VISIBLE
                    binding.clVod.visibility = View.GONE
                    binding.textFollow.text =
                        adapter.activity
                            .getString(R.string.p00189)
                } else {
                    // Any other combination hides the card. The text falls back to the expired
                    // string only when there is no video at all.
                    binding.liveReply.visibility = View.GONE
                    binding.cvVodMain.visibility = View.GONE
                    binding.textFollow.text =
                        if (message.video == null) adapter.activity.getString(
                            R.string.p00191
                        ) else ""
                }
            }

            // This runs after the status chain, so values set here override what it chose.
            message.video?.let { video ->
                binding.textReport.text =
                    AppUtils.formatDurationSeconds(video.duration / 1000)

                // A video-level EXPIRED status replaces the follow text chosen above, including a
                // reason set for HIDE_WITH_REASON rows.
                if (video.status == "EXPIRED") {
                    binding.textFollow.text =
                        adapter.activity.getString(R.string.p00191)
                }

                // Portrait default: a fixed 138dp width, a height derived from the 138:220 ratio
                // and capped at 220dp, no end constraint, and a centre bias.
                val cardWidth = AppUtils.dpToPx(138)
                val cardHeight = AppUtils.dpToPx(220)

                val cardParams = binding.cvVodMain.layoutParams as ConstraintLayout.LayoutParams
                cardParams.width = cardWidth
                cardParams.height = 0
                cardParams.matchConstraintMaxWidth = cardWidth
                cardParams.matchConstraintMaxHeight = cardHeight
                cardParams.dimensionRatio = "138:220"
                cardParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
                cardParams.horizontalBias = 0.5f

                // Landscape thumbnails get a wide card
                video.thumbnail?.let { thumb ->
                    val w = thumb.width?.toInt()
                    val h = thumb.height?.toInt()
                    // Only thumbnails with positive sizes that are strictly wider than tall switch
                    // layout. For example, 1920x1080 becomes a 220:138 card up to 220dp wide,
                    // stretched to the parent end and pinned to the start by bias 0. A 1080x1920
                    // thumbnail, a square one, or one with missing sizes keeps the portrait card.
                    if (w != null && h != null && w > 0 && h > 0 && w > h) {
                        cardParams.width = 0
                        cardParams.height = 0
                        cardParams.matchConstraintMaxWidth = cardHeight
                        cardParams.matchConstraintMaxHeight = cardWidth
                        cardParams.dimensionRatio = "220:138"
                        cardParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        cardParams.horizontalBias = 0.0f
                    }
                }

                // Reassigning the params object is what makes the view request a new layout with
                // the values set above.
                binding.cvVodMain.layoutParams = cardParams

                // The listener receives the video and this holder, so it runs with the card's
                // bounds after each layout change.
                binding.cvVodMain.addOnLayoutChangeListener(
                    VideoThumbnailLayoutListener(adapter, video, this)
                )
            }

            // Tapping the card goes through CircleActionHandler with code 13 and this message. The
            // handler is set even when the status chain hid the card.
            ViewUtils.bindClickHandler(
                binding.cvVodMain, CircleActionHandler(
                    13,
                    message,
                    adapter
                )
            )
        } else {
            // For regular messages, the body is indented 40dp when no avatar is shown.
            val middleParams = binding.clMiddle.layoutParams as ConstraintLayout.LayoutParams
            middleParams.setMargins(
                if (showAvatar) 0 else AppUtils.dpToPx(40),
                0, 0, 0
            )
            binding.clMiddle.layoutParams = middleParams
            // Both optional bodies start hidden, so only the branch matching customType makes one
            // visible again.
            binding.imgEmoticon.visibility = View.GONE
            binding.llAsk.visibility = View.GONE

            // Every type except IMAGE resets the emoticon frame to 104x112dp with 4dp vertical
            // padding. This undoes any image sizing a previous bind applied; IMAGE sets its own
            // size below.
            if (message.customType != "IMAGE") {
                val emoticonParams = binding.imgEmoticon.layoutParams as ConstraintLayout.LayoutParams
                emoticonParams.width = AppUtils.dpToPx(104)
                emoticonParams.height = AppUtils.dpToPx(112)
                emoticonParams.topMargin = AppUtils.dpToPx(6)
                binding.imgEmoticon.layoutParams = emoticonParams
                binding.imgEmoticon.setPadding(0, AppUtils.dpToPx(4), 0, AppUtils.dpToPx(4))
            }

            // Stays empty for ASK and for JSON payloads, which hides the text view further down.
            var messageText: String? = ""

            when {
                message.customType == "TEXT" ->
                    messageText = message.message

                // Parse failures are swallowed: messageText stays empty, and any listeners or
                // visibility set before the failing line remain.
                message.customType == "EMOTICON" -> {
                    try {
                        val request = Gson().fromJson(
                            message.message,
                            EmoticonMessageData::class.java
                        )
                        messageText = request.message
                        binding.imgEmoticon.setOnLongClickListener(
                            CircleItemLongClickListener(
                                4,
                                adapter,
                                this
                            )
                        )
                        binding.imgEmoticon.setOnClickListener(ClickHandler(this, 8))
                        binding.imgEmoticon.visibility = View.VISIBLE

                        // Animated webp is loaded as a drawable with size 240 into DrawableTarget
                        // with code 1; otherwise the static img is loaded straight into the view.
                        if (request.item.webp != null) {
                            Glide.with(adapter.activity)
                                .asDrawable()
                                .apply { AppUtils.applyImageSize(this, 240) }
                                .load(request.item.webp)
                                .into(DrawableTarget(this, 1))
                        } else {
                            Glide.with(adapter.activity)
                                .load(request.item.img)
                                .into(binding.imgEmoticon)
                        }
                    } catch (exc: Exception) {
                    }
                }

                message.customType == "IMAGE" -> {
                    // The payload is parsed as FileMessageData to get the caption, the image
                    // dimensions and the url.
                    val itemFile = Gson().fromJson(
                        message.message,
                        FileMessageData::class.java
                    )
                    messageText = itemFile.message
                    binding.imgEmoticon.visibility = View.VISIBLE

                    val imageParams = binding.imgEmoticon.layoutParams as ConstraintLayout.LayoutParams
                    val imageWidth = itemFile.item?.width
                    val imageHeight = itemFile.item?.height
                    // If either dimension is missing, the default 104x112dp frame is used;
                    // otherwise getThumbnailSize decides them.
                    imageParams.width = AppUtils.dpToPx(104)
                    imageParams.height = AppUtils.dpToPx(112)
                    if (imageWidth != null && imageHeight != null) {
                        // getThumbnailSize receives the raw width and height as ints, and its
                        // result is used as the pixel size without further scaling.
                        val sizeOut = AppUtils.getThumbnailSize(imageWidth.toInt(), imageHeight.toInt())
                        imageParams.width = sizeOut.width
                        imageParams.height = sizeOut.height
                    }
                    imageParams.topMargin = AppUtils.dpToPx(4)
                    binding.imgEmoticon.layoutParams = imageParams
                    binding.imgEmoticon.setPadding(0, 0, 0, 0)

                    // A null url loads an empty string; corners are rounded by 16dp after a centre
                    // crop.
                    Glide.with(adapter.activity)
                        .load(itemFile.item?.url ?: "")
                        .transform(
                            CenterCropTransform(),
                            RoundCornersTransform(AppUtils.dpToPx(16))
                        )
                        .into(binding.imgEmoticon)

                    // The click passes both the raw message and the parsed file data, with code 2.
                    binding.imgEmoticon.setOnClickListener(
                        MultiClickListener(
                            adapter, message, itemFile,
                            2
                        )
                    )
                }

                // ASK rows show the question card; messageText stays empty, so the plain text view
                // is hidden.
                message.customType == "ASK" -> {
                    binding.llAsk.visibility = View.VISIBLE
                    val request = Gson().fromJson(
                        message.message,
                        AskMessageData::class.java
                    )

                    Glide.with(adapter.activity)
                        .load(request.question.user?.avatarImgPath ?: "")
                        .centerCrop()
                        .into(binding.profileImage)

                    binding.textCount.text = adapter.activity.getString(R.string.p00267)
                    binding.textPrice.text = request.question.message ?: ""

                    // The answer line appears only when the answer text is non-empty.
                    binding.tvAskReplay.visibility =
                        if (request.answer.message.isNullOrEmpty()) View.GONE else View.VISIBLE
                    binding.tvAskReplay.text = request.answer.message ?: ""
                    // The asker's profile row is visible when the asker is a STAR or is the
                    // current broadcaster. If both user ids are null they compare equal, which
                    // also shows it.
                    binding.llAskMeProfile.visibility =
                        if (request.question.user?.type != "STAR" && request.question.user?.id != CircleActivity.getBroadCaster()?.user?.id
                        )
                            View.GONE else View.VISIBLE

                    // A STAR asker who is not the broadcaster gets a styled caption that replaces
                    // the default string set above.
                    if (request.question.user?.type == "STAR" && request.question.user?.id != CircleActivity.getBroadCaster()?.user?.id) {
                        var str = adapter.activity.getString(R.string.p00268)
                            .format(AppUtils.getUserDisplayName(adapter.activity, request.question.user) + " ^$@ ")

                        // indexOf of a string within itself from 0 is 0, so both spans cover the
                        // whole text.
                        var startIdx = str.indexOf(str, 0)
                        var endIdx = startIdx + str.length

                        val spannableString = SpannableStringBuilder(str)

                        spannableString.setSpan(
                            ForegroundColorSpan(BrowserUtils.getAppContext().getColor(R.color.light_mode_text_primary)),
                            startIdx,
                            endIdx,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        spannableString.setSpan(
                            TypefaceSpan(
                                Typeface.create(
                                    ResourceCompatHelper.getFont(
                                        BrowserUtils.getAppContext(),
                                        R.font.pretendard_semibold
                                    ), Typeface.NORMAL
                                )
                            ),
                            startIdx,
                            endIdx,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        // The "^$@" marker is drawn as the star icon
                        val spanStartPos = str.indexOf("^$@", startIdx + 1)
                        // The search starts at index 1 and the marker is three characters long, so
                        // the image span covers exactly those characters. A result of -1 means the
                        // formatted text lacks the marker, and no icon is added.
                        val spanEndPos = spanStartPos + 3

                        if (spanStartPos != -1) {
                            val starDrawable = BrowserUtils.getAppContext().getDrawable(R.drawable.icon_circle_star)
                            if (starDrawable != null) {
                               // A Drawable has empty bounds until they are set; the intrinsic
                               // size keeps the icon at its resource size.
                               starDrawable.setBounds(0, 0, starDrawable.intrinsicWidth, starDrawable.intrinsicHeight)
                                starDrawable.setTintList(ColorStateList.valueOf(BrowserUtils.getAppContext().getColor(R.color.light_mode_text_primary_a)))
                                spannableString.setSpan(CenteredImageSpan(starDrawable), spanStartPos, spanEndPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                         }

                        binding.textCount.text = spannableString
                    }

                    // A question with no gradientImage uses id "1". If no entry in
                    // adapter.gradients has that id, the overlay keeps the colors from a previous
                    // bind.
                    val gradientColor = request.question.gradientImage ?: "1"

                    (adapter.gradients as List<FirebaseConfigAskGradientResponseData.AskGradient>).firstOrNull { it.id == gradientColor }
                        ?.let {
                            binding.gradientOverlay.setStart(Color.parseColor(it.start))
                            binding.gradientOverlay.setEnd(Color.parseColor(it.end))
                        }


                }

                else -> {
                    // A JSON payload is not shown as text
                    try {
                        JSONObject(message.message ?: "")
                    } catch (exc: Exception) {
                        // Only text that fails to parse as a JSON object is shown. A null message
                        // becomes an empty string here, fails to parse, and leaves messageText
                        // null.
                        messageText = message.message
                    }
                }
            }

            // The reply frames depend on what the branch above produced. The emoticon frame needs
            // a visible image, the chat frame needs non-empty text, and both need a replyParent.
            binding.clEmojiReplay.visibility =
                if (binding.imgEmoticon.visibility == View.VISIBLE && message.replyParent != null) View.VISIBLE else View.GONE
            binding.clChatReplay.visibility =
                if (!messageText.isNullOrEmpty() && message.replyParent != null) View.VISIBLE else View.GONE
            // The top padding of the button row depends on whether the chat reply frame is
            // visible, passing 6 or 0 to the helper.
            binding.layoutButtons.setPadding(
                binding.layoutButtons.paddingLeft,
                com.android.billingclient.api.a_2.b(
                    1,
                    if (binding.clChatReplay.visibility == View.VISIBLE) 6 else 0
                ).toInt(),
                binding.layoutButtons.paddingRight,
                binding.layoutButtons.paddingBottom
            )
            // When translation is on, an already translated message shows msgTranslate instead of
            // the parsed text.
            binding.textAge.text =
                if (isUseTranslate && message.isMsgTranslate) message.msgTranslate else messageText

            // The manager is created lazily under a lock on the TranslateManager class, so two
            // binds cannot both create it. The result reaches the row through CircleActionCallback
            // with code 7.
            if (isUseTranslate && message.isMsgTranslate == false) {
                synchronized(TranslateManager::class.java) {
                    if (TranslateManager.instance == null) {
                        val created = TranslateManager()
                        TranslateManager.instance = created
                        created.initialize()
                        TranslateManager.instance?.prepare()
                    }
                }
                val translateManager = TranslateManager.instance!!
                translateManager.identifyLanguage(TranslateManager.defaultLanguage, messageText
                ?: "", message, CircleActionCallback(7, adapter, this, message))
            }

            binding.layoutFooter.visibility = View.VISIBLE
            binding.textAge.visibility = View.VISIBLE
            // Empty text hides the text view. The whole footer is hidden too, unless a reply
            // preview still needs it.
            if ((messageText ?: "").isEmpty()) {
                binding.textAge.visibility = View.GONE

                if (message.replyParent == null) {
                    binding.layoutFooter.visibility = View.GONE
                }
            }

            // The reply thumbnail starts hidden and is shown only when the parent's payload yields
            // an image.
            binding.iconSecond.visibility = View.GONE
            if (message.replyParent != null) {
                var replyText = message.replyParent?.message
                // customType is upper-cased with Locale.ROOT, so "emoticon" and "EMOTICON" match
                // alike and the device locale cannot change the result.
                if ((message.replyParent?.customType
                        ?: "").uppercase(Locale.ROOT) == "EMOTICON"
                ) {
                    try {
                        val emoticonData = Gson().fromJson(
                            replyText,
                            EmoticonMessageData::class.java
                        )
                        if (!emoticonData.item.img.isNullOrEmpty()) {
                            binding.iconSecond.visibility = View.VISIBLE
                            Glide.with(adapter.activity)
                                .load(emoticonData.item.img)
                                .into(binding.iconSecond)
                        }
                        // If parsing fails, replyText keeps the raw JSON; the fallback string
                        // below is used only when the text ends up empty.
                        replyText = emoticonData.message
                    } catch (exc: Exception) {
                    }
                    if ((replyText ?: "").isEmpty()) {
                        replyText = BrowserUtils.getAppContext().getString(R.string.p00177)
                    }
                } else if ((message.replyParent?.customType ?: "").uppercase(Locale.ROOT) == "IMAGE") {
                    // IMAGE parents load the url with 4dp rounded corners sized from the system
                    // display metrics, and fall back to another string when there is no caption.
                    try {
                        val fileData = Gson().fromJson(
                            replyText,
                            FileMessageData::class.java
                        )
                        if (!fileData.item?.url.isNullOrEmpty()) {
                            binding.iconSecond.visibility = View.VISIBLE
                            Glide.with(adapter.activity)
                                .load(fileData.item?.url ?: "")
                                .transform(
                                    CenterCropTransform(),
                                    RoundCornersTransform(
                                        TypedValue.applyDimension(
                                            TypedValue.COMPLEX_UNIT_DIP, 4f,
                                            Resources.getSystem().displayMetrics
                                        ).toInt()
                                    )
                                )
                                .into(binding.iconSecond)
                        }
                        replyText = fileData.message ?: ""
                    } catch (exc: Exception) {
                    }
                    if ((replyText ?: "").isEmpty()) {
                        replyText = BrowserUtils.getAppContext().getString(R.string.p00216)
                    }
                }

                // layoutTabs holds the reply preview and is shown only while a replyParent exists.
                binding.layoutTabs.visibility = View.VISIBLE

                // For a STAR parent, the sender label gets the star marker and the tertiary color;
                // other senders get the same format without the marker, in the tertiary_a color.
                // An empty nickname or a DEACTIVATED user is replaced by a fixed string.
                if ((message.replyParent?.userType
                        ?: "") == "STAR"
                ) {
                    var s = adapter.activity
                        .getString(R.string.p00176)
                        .format(
                            (if (message.replyParent?.userNickname.isNullOrEmpty() || message.replyParent?.userStatus == "DEACTIVATED") adapter.activity
                                .getString(R.string.p00302) else (message.replyParent?.userNickname
                                ?: "")) + " ^$@ "
                        )

                    // As in the ASK caption, startIdx is 0, so the color and font spans cover the
                    // whole label.
                    var startIdx = s.indexOf(s, 0)
                    var endIdx = startIdx + s.length

                    var spannableString = SpannableStringBuilder(s)

                    spannableString.setSpan(
                        ForegroundColorSpan(BrowserUtils.getAppContext().getColor(R.color.light_mode_text_tertiary)),
                        startIdx,
                        endIdx,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    spannableString.setSpan(
                        TypefaceSpan(
                            Typeface.create(
                                ResourceCompatHelper.getFont(
                                    BrowserUtils.getAppContext(),
                                    R.font.pretendard_semibold
                                ), Typeface.NORMAL
                            )
                        ),
                        startIdx,
                        endIdx,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // This uses the same marker lookup as the ASK caption: the three characters
                    // from the found index become the tinted icon.
                    val spanStartPos = s.indexOf("^$@", startIdx + 1)
                    val spanEndPos = spanStartPos + 3

                    if (spanStartPos != -1) {
                        val starDrawable = BrowserUtils.getAppContext().getDrawable(R.drawable.icon_circle_star)
                        if (starDrawable != null) {
                            starDrawable.setBounds(0, 0, starDrawable.intrinsicWidth, starDrawable.intrinsicHeight)
                            starDrawable.setTintList(ColorStateList.valueOf(BrowserUtils.getAppContext().getColor(R.color.light_mode_text_tertiary_a)))
                            spannableString.setSpan(CenteredImageSpan(starDrawable), spanStartPos, spanEndPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }

                    binding.textIntro.text = spannableString

                } else {
                    // No marker is appended here, so no image span is needed.
                    var s = adapter.activity.getString(R.string.p00176).format(
                        if (message.replyParent?.userNickname.isNullOrEmpty() || message.replyParent?.userStatus == "DEACTIVATED") adapter.activity
                            .getString(R.string.p00302) else (message.replyParent?.userNickname ?: "")
                    )

                    var startIdx = s.indexOf(s, 0)
                    var endIdx = startIdx + s.length

                    var spannableString = SpannableStringBuilder(s)

                    spannableString.setSpan(
                        ForegroundColorSpan(BrowserUtils.getAppContext().getColor(R.color.light_mode_text_tertiary_a)),
                        startIdx,
                        endIdx,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    spannableString.setSpan(
                        TypefaceSpan(
                            Typeface.create(
                                ResourceCompatHelper.getFont(
                                    BrowserUtils.getAppContext(),
                                    R.font.pretendard_semibold
                                ), Typeface.NORMAL
                            )
                        ),
                        startIdx,
                        endIdx,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )


                    binding.textIntro.text = spannableString

                }

                // Non-STAR parents always show the raw reply text; translation below applies only
                // to STAR parents.
                binding.textLocation.text = replyText ?: ""
                if ((message.replyParent?.userType
                        ?: "") == "STAR"
                ) {
                    // Shows the parent's stored translation only when translation is on and the
                    // parent is already translated; a null translation falls back to an empty
                    // string.
                    binding.textLocation.text =
                        if (isUseTranslate && message.replyParent?.isMsgTranslate == true) message.replyParent?.msgTranslate ?: "" else (replyText ?: "")

                    // Uses the same lazy manager setup as the message body. The parent is the item
                    // being identified, and the result goes to TranslateResultHandler with the
                    // adapter, this holder and the child message.
                    if (isUseTranslate && message.replyParent?.isMsgTranslate == false) {
                        synchronized(TranslateManager::class.java) {
                            if (TranslateManager.instance == null) {
                                val created = TranslateManager()
                                TranslateManager.instance = created
                                created.initialize()
                                TranslateManager.instance?.prepare()
                            }
                        }
                        val translateManager = TranslateManager.instance!!
                        translateManager.identifyLanguage( TranslateManager.defaultLanguage, replyText ?: "",  message.replyParent,
                            TranslateResultHandler(adapter, this,message))
                    }
                }
            } else {
                // Without a reply parent the preview is hidden; the text views inside it keep
                // their old values, which are not shown.
                binding.layoutTabs.visibility = View.GONE
            }
        }
    }

    companion object {
        internal const val BASE_TYPE: Int = 0
    }
}
