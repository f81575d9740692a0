package app.circle.pm

import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageAdapter

import android.content.res.ColorStateList
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.CircleHistoryItemBinding
import app.binding.PrivateMessageItemBinding
import app.circle2.DrawableTarget
import app.util.AppUtils
import app.util.ClickHandler
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.kq.R
import com.bumptech.glide.Glide
import java.util.Locale
import org.json.JSONObject
import app.util.Logger2
import app.view.ViewUtils

open class PrivateMessageViewHolder2(private val adapter: PrivateMessageAdapter, @JvmField val binding:PrivateMessageItemBinding) : MessageViewHolder(adapter, binding) {
    
    
    init {
        // This tint only lasts until the first bind, which always replaces it with
        // adapter.bubbleColor.
        binding.layoutMessage.backgroundTintList = android.content.res.ColorStateList.valueOf(adapter.context.getColor(R.color.pop_bubble_tl1))
        // Apply text color
        binding.textMessage.setTextColor(adapter.context.getColor(R.color.dark_mode_text_primary_a))
    }

    

    /**
     * Binds one message at position. Neighbours at position - 1 and position + 1 are read from the
     * adapter, so the adapter's item list must already contain this message's final neighbours.
     */
    fun bind(position: Int, message: CirclePrivateMessageItem) {
        AppUtils.logError("message = $message", tag = "max")


        // App Binding
        binding.messageItem = message
        binding.statusModel = adapter.statusModel
        binding.invalidateAll()


        
        // Show thread time if:
        // - Different users (new conversation) OR
        // - Different day (new date)
        var isNewThreadTime = false
        
        // Pending messages never get a day divider or thread header, so the avatar, name and time
        // stay hidden for them.
        if (message.isPending) {
            binding.layoutDate.visibility = (View.GONE)
            binding.textDate.visibility = (View.GONE)
            isNewThreadTime = false
        } else if (adapter.getItemCount() > position + 1) {
            val nextMessage = adapter.getItemAt(position + 1)
            isNewThreadTime = if (nextMessage.user?.id != message.user?.id) {
                true
            } else {
                val nextTime = AppUtils.parseIsoDateToMillis(nextMessage.writtenAt ?: "")
                val nextDate = Logger2.formatDate(nextTime, Locale.getDefault())
                val currentTime = AppUtils.parseIsoDateToMillis(message.writtenAt ?: "")
                val currentDate = Logger2.formatDate(currentTime, Locale.getDefault())
                nextDate != currentDate
            }
            
            // Check if day changed between current and next message
            val nextTime = AppUtils.parseIsoDateToMillis(nextMessage.writtenAt ?: "")
            // The day divider is decided separately from the thread check, using formatDayKey. A
            // change of user alone never shows the divider.
            val nextDay = Logger2.formatDayKey(nextTime)
            val currentTime = AppUtils.parseIsoDateToMillis(message.writtenAt ?: "")
            val currentDay = Logger2.formatDayKey(currentTime)
            val dayChanged = nextDay != currentDay
            binding.layoutDate.visibility = (if (dayChanged) View.VISIBLE else View.GONE)
            binding.textDate.visibility = (if (dayChanged) View.VISIBLE else View.GONE)

        } else if (adapter.getItemCount() > position && position == adapter.getItemCount() - 1) {
            // Last message in list - show thread time
            binding.layoutDate.visibility = (View.VISIBLE)
            binding.textDate.visibility = (View.VISIBLE)
            isNewThreadTime = true
        }else{
            binding.layoutDate.visibility = (View.GONE)
            binding.textDate.visibility = (View.GONE)
        }
        
        // Compare with the previous message (same user, same day); the result does not affect the layout
        var isFirstMessageAfterThreadTime = false
        if (position - 1 >= 0) {
            val prevMessage = adapter.getItemAt(position - 1)
            if (prevMessage.user?.id == message.user?.id) {
                // Same user - check if same day
                val prevTime = AppUtils.parseIsoDateToMillis(prevMessage.writtenAt ?: "")
                val prevDate = Logger2.formatDate(prevTime, Locale.getDefault())
                val currentTime = AppUtils.parseIsoDateToMillis(message.writtenAt ?: "")
                val currentDate = Logger2.formatDate(currentTime, Locale.getDefault())
                if (prevDate == currentDate) {
                    isFirstMessageAfterThreadTime = true
                }
            }
        }
        
        // Show avatar, name and time only when a new thread starts
        val showAvatar = isNewThreadTime


        
        // Show/hide avatar, name and time
        binding.imgStarProfile.visibility = (if (showAvatar) View.VISIBLE else View.GONE)
        binding.layoutStarName.visibility = (if (showAvatar) View.VISIBLE else View.GONE)
        binding.textTime.visibility = (if (showAvatar) View.VISIBLE else View.GONE)
        binding.textTime.text = (Logger2.formatTime(AppUtils.parseIsoDateToMillis(message.writtenAt ?: ""), Locale.getDefault()))
        // Update avatar margin to 16dp when a new thread starts, otherwise 0
        val avatarParams = binding.imgStarProfile.layoutParams as ConstraintLayout.LayoutParams
        // Only the top margin changes here: 16 dp when the avatar shows, 0 otherwise. The other
        // margins are kept as they are.
        avatarParams.setMargins(
            avatarParams.leftMargin,
            if (showAvatar) AppUtils.dpToPx(16) else 0,
            avatarParams.rightMargin,
            avatarParams.bottomMargin
        )
        binding.imgStarProfile.layoutParams = avatarParams
        
        binding.textDate.text = (Logger2.formatDateLabel(AppUtils.parseIsoDateToMillis(message.writtenAt ?: ""), Locale.getDefault()))
        
        
        // Setup click listeners
        binding.textMessage.setOnLongClickListener(ItemLongClickListener(adapter, this, 0))
        
        // Apply auto-link mask for URLs on the creator's messages
        binding.textMessage.autoLinkMask =
            if (message.user?.id == adapter.creator?.id) android.text.util.Linkify.WEB_URLS else 0


        
        // Hide sticker and image views initially
        binding.imgEmoticon.visibility = (View.GONE)
        // Each bind turns these views off before the type branches, and each branch re-enables
        // only what it uses. A reused holder therefore keeps nothing from its previous message.
        binding.iconEmoticonHidden.visibility = (View.GONE) // Hide hidden-state indicator
        binding.layoutPlayTime.visibility = (View.GONE) // Hide play time layout
        binding.imgProgress.visibility = (View.GONE) // Hide progress overlay
        
        // Hide audio layout initially
        binding.layoutAudio.visibility = (View.GONE)

        
        // Reset corner drawable of imgEmoticon
        adapter.setRequestedIcon(binding.imgEmoticon, null)

        // Reset emoticon view size to default
        if (message.customType != "IMAGE") {
            val avatarParams = binding.imgEmoticon.layoutParams as ConstraintLayout.LayoutParams
            avatarParams.width = AppUtils.dpToPx(104) // Default width in dp
            avatarParams.height = AppUtils.dpToPx(112) // Default height in dp
            avatarParams.topMargin = AppUtils.dpToPx(6) // Default top margin in dp
            binding.imgEmoticon.layoutParams = avatarParams
            // Reset padding
            binding.imgEmoticon.setPadding(0, AppUtils.dpToPx(4), 0, AppUtils.dpToPx(4))
        }
        
        // Handle different message types

        var displayText: String? = ""
        // displayText starts as "". A type that never assigns it ends with an empty, hidden
        // bubble.
        if (message.customType == "TEXT") {
            displayText = message.message
        } else if (message.customType == "EMOTICON") {
            // Any exception here is swallowed. The emoticon view keeps whatever visibility,
            // listeners and alpha were applied before the failure.
            try {
                val emoticonUrl = message.message ?: ""
                displayText = emoticonUrl
                // Show emoticon in the emoticon image view
                binding.imgEmoticon.setOnLongClickListener(ItemLongClickListener(adapter, this, 1))

                binding.imgEmoticon.setOnClickListener(ClickHandler(this,13))


                
                binding.imgEmoticon.visibility = (View.VISIBLE)
                
                // Check if emoticon has webp and use DrawableTarget
                if (message.emoticonPath?.webp != null) {
                    // The webp is decoded at 240x240 and handed to DrawableTarget rather than
                    // loaded straight into the view.
                    val request = Glide.with(adapter.context)
                        .asDrawable()
                        .override(240, 240)
                        .diskCacheStrategy(a5.m_2.a)
                        .load(message.emoticonPath?.webp)

                    
                    request.into(DrawableTarget(this,3))
                } else {
                    // Use regular img
                    Glide.with(adapter.context)
                        .load(message.emoticonPath?.img)
                        .into(binding.imgEmoticon)
                }
                // Apply opacity based on isHidden state
                if (message.hidden) {
                    binding.imgEmoticon.alpha = 0.5f
                    binding.iconEmoticonHidden.visibility = (View.VISIBLE) // Show hidden-state indicator
                } else {
                    binding.imgEmoticon.alpha = 1.0f
                    binding.iconEmoticonHidden.visibility = (View.GONE) // Hide hidden-state indicator
                }
            } catch (e: Exception) {
                // Ignore emoticon loading errors
            }
        } else if (message.customType == "IMAGE") {
            // Show image in imgEmoticon view

            displayText = message.message

            
            binding.imgEmoticon.visibility = (View.VISIBLE)
            
            // Calculate optimal thumbnail size
            val imageParams = binding.imgEmoticon.layoutParams as ConstraintLayout.LayoutParams
            // The thumbnail size is applied only when both width and height are present. Each Long
            // is narrowed with toInt().
            imageParams.width = AppUtils.dpToPx(104) // Default width in dp
            imageParams.height = AppUtils.dpToPx(112) // Default height in dp
            message.image?.width?.let { width ->
                message.image?.height?.let { height ->
                    val thumbnailSize = AppUtils.getThumbnailSize(
                        width.toInt(),
                        height.toInt()
                    )
                    imageParams.width = thumbnailSize.width
                    imageParams.height = thumbnailSize.height
                }
            }
            imageParams.topMargin = AppUtils.dpToPx(4)
            binding.imgEmoticon.layoutParams = imageParams
            // Reset padding
            binding.imgEmoticon.setPadding(0, 0, 0, 0)
            
            // Apply corner drawable to imgEmoticon
            adapter.setRequestedIcon(binding.imgEmoticon, AppUtils.dpToPx(16))
            
            // Load image from its path

            Glide.with(adapter.context)
                .load(message.image?.path?:"")
                .into(binding.imgEmoticon)
            
            // Show/hide overlay based on isPending


            if (message.isPending) {
                binding.imgProgress.visibility = (View.VISIBLE)
            } else {
                binding.imgProgress.visibility = (View.GONE)
            }
            
            // Set click listener for image
            binding.imgEmoticon.setOnClickListener(ItemClickListener(0, message, adapter))
            binding.imgEmoticon.setOnLongClickListener(ItemLongClickListener(adapter, this, 2))
            
            // Apply opacity based on isHidden state
            if (message.hidden) {
                binding.imgEmoticon.alpha = 0.5f
                binding.iconEmoticonHidden.visibility = (View.VISIBLE) // Show hidden-state indicator
            } else {
                binding.imgEmoticon.alpha = 1.0f
                binding.iconEmoticonHidden.visibility = (View.GONE) // Hide hidden-state indicator
            }

        } else if (message.customType == "PRIVATE_MESSAGE_AUDIO") {
            
            // Update audio layout margin based on thread start
            val audioParams = binding.layoutAudio.layoutParams as ConstraintLayout.LayoutParams
            // The top margin is 6 dp under a thread header and 4 dp otherwise.
            audioParams.topMargin = if (isNewThreadTime) AppUtils.dpToPx(6) else AppUtils.dpToPx(4)
            binding.layoutAudio.layoutParams = audioParams
            
            // Show audio layout
            binding.layoutAudio.visibility = (if (!message.hidden) View.VISIBLE else View.GONE)
            binding.pbAudioPending.visibility = (if (message.isPending) View.VISIBLE else View.GONE)
            binding.ivAudioExpand.visibility = (if (!message.isPending) View.VISIBLE else View.GONE)
            
            // Get duration
            val duration = if (adapter.playingPath != message.audio?.audioLocalPath) (message.audio?.duration ?: 0L) else (adapter.audioPlayer?.currentPosition?.toLong() ?: 0L)
            binding.tvAudioLength.text = (PrivateMessageAdapter.formatDuration(duration))
            
            // Set progress bar
            binding.visualizer.max = (message.audio?.duration ?: 0L).toInt()
            binding.visualizer.progress = (if (adapter.playingPath != message.audio?.audioLocalPath) 0 else (adapter.audioPlayer?.currentPosition?.toLong()?:0L).toInt())
            
            // Update play/pause icon
            binding.ivAudioPlay.setImageResource(R.drawable.ico_default_16_play)
            
            // Check if this is the currently playing audio
            if (adapter.playingPath == message.audio?.audioLocalPath && adapter.playingPosition == position) {
                adapter.playingHolder = binding

                if (adapter.audioPlayer?.isPlaying() == true) {
                    binding.ivAudioPlay.setImageResource(R.drawable.ico_default_16_pause)
                } else {
                    binding.ivAudioPlay.setImageResource(R.drawable.ico_default_16_play)
                }
            }
            
            // Set click listeners
            binding.btnAudioPlay.tag = (position)
            
            // Play/pause button listener
            ViewUtils.A(binding.btnAudioPlay, 200, AudioPlayClickListener(message, adapter, this, position, 0))
            
            // Expand button listener
            ViewUtils.z(binding.btnAudioExpand, MessageClickHandler(0, message, adapter))
            
            // Long click listeners
            binding.layoutAudio.setOnLongClickListener(MessageLongClickListener(message, adapter, this, 0))
            binding.btnVisualizer.setOnLongClickListener(MessageLongClickListener(message, adapter, this, 1))
            binding.btnAudioPlay.setOnLongClickListener(MessageLongClickListener(message, adapter, this, 2))
            
            // Show hidden message text if needed
            if (message.hidden) {
                // When not hidden, the audio text is null, which hides the text bubble further
                // down.
                displayText = adapter.context.getString(R.string.p00344)
            } else {
                displayText = null
            }

        } else if (message.customType == "PRIVATE_MESSAGE_VIDEO") {

            // Show video thumbnail in imgEmoticon view
            
            binding.imgEmoticon.visibility = (View.VISIBLE)
            
            // Calculate optimal thumbnail size
            val imageParams = binding.imgEmoticon.layoutParams as ConstraintLayout.LayoutParams
            var thumbnailSet = false

            
            // Height is checked separately below. A missing width or height falls through to the
            // 220x120 dp default.
            if (message.video != null && message.video?.thumbnail != null && message.video?.thumbnail?.width != null) {
                val width = message.video?.thumbnail?.width?.toInt() ?: 0
                val height = message.video?.thumbnail?.height
                if (width != null && height != null) {
                    val thumbnailSize = AppUtils.getThumbnailSize(width, height.toInt())
                    imageParams.width = thumbnailSize.width
                    imageParams.height = thumbnailSize.height
                    thumbnailSet = true

                }
            }
            
            // Fallback if thumbnail data is not available
            if (!thumbnailSet) {
                imageParams.width = AppUtils.dpToPx(220) // Default width in dp
                imageParams.height = AppUtils.dpToPx(120) // Default height in dp

            }


            
            imageParams.topMargin = AppUtils.dpToPx(4)
            binding.imgEmoticon.layoutParams = imageParams
            // Reset padding
            binding.imgEmoticon.setPadding(0, 0, 0, 0)
            
            // Apply corner drawable to imgEmoticon
            adapter.setRequestedIcon(binding.imgEmoticon, AppUtils.dpToPx(16))
            
            // Load thumbnail, or a placeholder when there is none

            
            Glide.with(adapter.context)
                .asDrawable()
                .load(if (message.video?.thumbnail?.path.isNullOrEmpty()) R.drawable.pm_select_bg_image_dim else message.video?.thumbnail?.path ?: "")
                .into(binding.imgEmoticon)
            
            // Show/hide overlay based on isPending
            if (message.isPending) {
                binding.imgProgress.visibility = (View.VISIBLE)
                binding.layoutPlayTime.visibility = (View.GONE)
            } else if (message.isDowning) {
                binding.imgProgress.visibility = (View.VISIBLE)
                binding.layoutPlayTime.visibility = (View.GONE)
            } else {
                binding.imgProgress.visibility = (View.GONE)
                binding.layoutPlayTime.visibility = (View.VISIBLE) // Show play time when not pending
            }

            
            // Set click listener for video
            binding.imgEmoticon.setOnClickListener(MessageClickListener(message, adapter, position, 0))
            binding.imgEmoticon.setOnLongClickListener(MessageLongClickListener(message, adapter, this, 3))
            
            // Apply opacity based on isHidden state
            if (message.hidden) {
                binding.imgEmoticon.alpha = 0.5f
                binding.iconEmoticonHidden.visibility = (View.VISIBLE) // Show hidden-state indicator
                binding.layoutPlayTime.alpha = 0.5f
            } else {
                binding.imgEmoticon.alpha = 1.0f
                binding.iconEmoticonHidden.visibility = (View.GONE) // Hide hidden-state indicator
                binding.layoutPlayTime.alpha = 1.0f
            }

            // Set duration text
            binding.tvVideoLength.text =
                (AppUtils.formatDurationMillis(message.video?.duration ?: 0L))
            
            // Video messages never show the text bubble.
            displayText = null

        } else {

            // Any other type shows its raw text only when it does not parse as a JSON object. A
            // JSON payload leaves displayText as "" and the bubble is hidden. A null message
            // becomes "", which throws, so displayText ends up null.
            try {
                val jsonObject = JSONObject(message.message ?: "")

            } catch (e: Exception) {
                displayText = message.message
            }


        }



        // Replace highlight keywords with nickname
        val processedText = adapter.replaceHighlight(displayText, true)
        binding.textMessage.text =adapter.highlightKeyword(processedText)
        
        // Show/hide textContainer based on message text content
        if ((processedText ?: "").isEmpty()) {
            binding.layoutMessage.visibility = (View.GONE)
            binding.textMessage.visibility = (View.GONE)
        } else {
            binding.layoutMessage.visibility = (View.VISIBLE)
            binding.textMessage.visibility = (View.VISIBLE)
        }
        
        // Handle hidden status
        if (message.hidden) {
            binding.llHidden.visibility = (View.VISIBLE)

            binding.textMessage.setTextColor(adapter.context.getColor(R.color.dark_mode_text_tertiary_a))
        } else {
            binding.llHidden.visibility = (View.GONE)

            binding.textMessage.setTextColor(adapter.context.getColor(R.color.dark_mode_text_primary_a))
        }
        
        // Setup thread layout
        adapter.bindThreadLayout(binding.layoutThread, position, message)



        
        // Setup read receipt
        adapter.bindReadReceipt(binding.layoutRead, message)


        
        // Apply color overrides
        binding.layoutMessage.backgroundTintList = android.content.res.ColorStateList.valueOf(adapter.bubbleColor)
        binding.layoutAudioView.backgroundTintList = android.content.res.ColorStateList.valueOf(adapter.bubbleColor) // Apply same color to audio play icon container
        binding.btnAudioExpand.backgroundTintList = android.content.res.ColorStateList.valueOf(adapter.bubbleColor) // Apply same color to audio expand button
        binding.textStarName.setTextColor(adapter.nameColor)
        binding.textTime.setTextColor(adapter.quaternaryTextColor)
        binding.textDate.setTextColor(adapter.tertiaryTextColor)
        
        // This applies the item and status model now instead of on the next frame, so the row is complete
        // before it is drawn.
        binding.executePendingBindings()
        
    }

}
