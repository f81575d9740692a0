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

class PrivateMessageViewHolder2(private val adapter: PrivateMessageAdapter, val binding:PrivateMessageItemBinding) : MessageViewHolder(adapter, binding) {
    
    
    init {
        // This tint only lasts until the first bind, which always replaces it with
        // adapter.bubbleColor.
        binding.X.backgroundTintList = android.content.res.ColorStateList.valueOf(adapter.context.getColor(R.color.pop_bubble_tl1))
        // Apply text color
        binding.g0.setTextColor(adapter.context.getColor(R.color.dark_mode_text_primary_a))
    }

    

    /**
     * Binds one message at position. Neighbours at position - 1 and position + 1 are read from the
     * adapter, so the adapter's item list must already contain this message's final neighbours.
     */
    fun bind(position: Int, message: CirclePrivateMessageItem) {
        AppUtils.logError("message = $message", tag = "max")


        // App Binding
        binding.context = adapter.context
        (binding as CircleHistoryItemBinding).n0 = message
        binding.m0 = adapter.statusModel


        
        // Show thread time if:
        // - Different users (new conversation) OR
        // - Different day (new date)
        var isNewThreadTime = false
        
        // Pending messages never get a day divider or thread header, so the avatar, name and time
        // stay hidden for them.
        if (message.isPending) {
            binding.W.visibility = (View.GONE)
            binding.f0.visibility = (View.GONE)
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
            binding.W.visibility = (if (dayChanged) View.VISIBLE else View.GONE)
            binding.f0.visibility = (if (dayChanged) View.VISIBLE else View.GONE)

        } else if (adapter.getItemCount() > position && position == adapter.getItemCount() - 1) {
            // Last message in list - show thread time
            binding.W.visibility = (View.VISIBLE)
            binding.f0.visibility = (View.VISIBLE)
            isNewThreadTime = true
        }else{
            binding.W.visibility = (View.GONE)
            binding.f0.visibility = (View.GONE)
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
        binding.Q.visibility = (if (showAvatar) View.VISIBLE else View.GONE)
        binding.a0.visibility = (if (showAvatar) View.VISIBLE else View.GONE)
        binding.i0.visibility = (if (showAvatar) View.VISIBLE else View.GONE)
        binding.i0.text = (Logger2.formatTime(AppUtils.parseIsoDateToMillis(message.writtenAt ?: ""), Locale.getDefault()))
        // Update avatar margin to 16dp when a new thread starts, otherwise 0
        val avatarParams = binding.Q.layoutParams as ConstraintLayout.LayoutParams
        // Only the top margin changes here: 16 dp when the avatar shows, 0 otherwise. The other
        // margins are kept as they are.
        avatarParams.setMargins(
            avatarParams.leftMargin,
            if (showAvatar) AppUtils.dpToPx(16) else 0,
            avatarParams.rightMargin,
            avatarParams.bottomMargin
        )
        binding.Q.layoutParams = avatarParams
        
        binding.f0.text = (Logger2.formatDateLabel(AppUtils.parseIsoDateToMillis(message.writtenAt ?: ""), Locale.getDefault()))
        
        
        // Setup click listeners
        binding.g0.setOnLongClickListener(ItemLongClickListener(adapter, this, 0))
        
        // Apply auto-link mask for URLs on the creator's messages
        binding.g0.autoLinkMask =
            if (message.user?.id == adapter.creator?.id) android.text.util.Linkify.WEB_URLS else 0


        
        // Hide sticker and image views initially
        binding.O.visibility = (View.GONE)
        // Each bind turns these views off before the type branches, and each branch re-enables
        // only what it uses. A reused holder therefore keeps nothing from its previous message.
        binding.N.visibility = (View.GONE) // Hide hidden-state indicator
        binding.Y.visibility = (View.GONE) // Hide play time layout
        binding.P.visibility = (View.GONE) // Hide progress overlay
        
        // Hide audio layout initially
        binding.T.visibility = (View.GONE)

        
        // Reset corner drawable of imgEmoticon
        adapter.setRequestedIcon(binding.O, null)

        // Reset emoticon view size to default
        if (message.customType != "IMAGE") {
            val avatarParams = binding.O.layoutParams as ConstraintLayout.LayoutParams
            avatarParams.width = AppUtils.dpToPx(104) // Default width in dp
            avatarParams.height = AppUtils.dpToPx(112) // Default height in dp
            avatarParams.topMargin = AppUtils.dpToPx(6) // Default top margin in dp
            binding.O.layoutParams = avatarParams
            // Reset padding
            binding.O.setPadding(0, AppUtils.dpToPx(4), 0, AppUtils.dpToPx(4))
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
                binding.O.setOnLongClickListener(ItemLongClickListener(adapter, this, 1))

                binding.O.setOnClickListener(ClickHandler(this,13))


                
                binding.O.visibility = (View.VISIBLE)
                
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
                        .into(binding.O)
                }
                // Apply opacity based on isHidden state
                if (message.hidden) {
                    binding.O.alpha = 0.5f
                    binding.N.visibility = (View.VISIBLE) // Show hidden-state indicator
                } else {
                    binding.O.alpha = 1.0f
                    binding.N.visibility = (View.GONE) // Hide hidden-state indicator
                }
            } catch (e: Exception) {
                // Ignore emoticon loading errors
            }
        } else if (message.customType == "IMAGE") {
            // Show image in imgEmoticon view

            displayText = message.message

            
            binding.O.visibility = (View.VISIBLE)
            
            // Calculate optimal thumbnail size
            val imageParams = binding.O.layoutParams as ConstraintLayout.LayoutParams
            // The thumbnail size is applied only when both width and height are present. Each Long
            // is narrowed with toInt().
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
            binding.O.layoutParams = imageParams
            // Reset padding
            binding.O.setPadding(0, 0, 0, 0)
            
            // Apply corner drawable to imgEmoticon
            adapter.setRequestedIcon(binding.O, AppUtils.dpToPx(16))
            
            // Load image from its path

            Glide.with(adapter.context)
                .load(message.image?.path?:"")
                .into(binding.O)
            
            // Show/hide overlay based on isPending


            if (message.isPending) {
                binding.P.visibility = (View.VISIBLE)
            } else {
                binding.P.visibility = (View.GONE)
            }
            
            // Set click listener for image
            binding.O.setOnClickListener(ItemClickListener(0, message, adapter))
            binding.O.setOnLongClickListener(ItemLongClickListener(adapter, this, 2))
            
            // Apply opacity based on isHidden state
            if (message.hidden) {
                binding.O.alpha = 0.5f
                binding.N.visibility = (View.VISIBLE) // Show hidden-state indicator
            } else {
                binding.O.alpha = 1.0f
                binding.N.visibility = (View.GONE) // Hide hidden-state indicator
            }

        } else if (message.customType == "PRIVATE_MESSAGE_AUDIO") {
            
            // Update audio layout margin based on thread start
            val audioParams = binding.T.layoutParams as ConstraintLayout.LayoutParams
            // The top margin is 6 dp under a thread header and 4 dp otherwise.
            audioParams.topMargin = if (isNewThreadTime) AppUtils.dpToPx(6) else AppUtils.dpToPx(4)
            binding.T.layoutParams = audioParams
            
            // Show audio layout
            binding.T.visibility = (if (!message.hidden) View.VISIBLE else View.GONE)
            binding.e0.visibility = (if (message.isPending) View.VISIBLE else View.GONE)
            binding.R.visibility = (if (!message.isPending) View.VISIBLE else View.GONE)
            
            // Get duration
            val duration = if (adapter.playingPath != message.audio?.audioLocalPath) (message.audio?.duration ?: 0L) else (adapter.audioPlayer?.currentPosition?.toLong() ?: 0L)
            binding.j0.text = (PrivateMessageAdapter.formatDuration(duration))
            
            // Set progress bar
            binding.l0.max = (message.audio?.duration ?: 0L).toInt()
            binding.l0.progress = (if (adapter.playingPath != message.audio?.audioLocalPath) 0 else (adapter.audioPlayer?.currentPosition?.toLong()?:0L).toInt())
            
            // Update play/pause icon
            binding.S.setImageResource(R.drawable.ico_default_16_play)
            
            // Check if this is the currently playing audio
            if (adapter.playingPath == message.audio?.audioLocalPath && adapter.playingPosition == position) {
                adapter.playingHolder = binding

                if (adapter.audioPlayer?.isPlaying() == true) {
                    binding.S.setImageResource(R.drawable.ico_default_16_pause)
                } else {
                    binding.S.setImageResource(R.drawable.ico_default_16_play)
                }
            }
            
            // Set click listeners
            binding.x.tag = (position)
            
            // Play/pause button listener
            ViewUtils.A(binding.L, 200, AudioPlayClickListener(message, adapter, this, position, 0))
            
            // Expand button listener
            ViewUtils.z(binding.K, MessageClickHandler(0, message, adapter))
            
            // Long click listeners
            binding.T.setOnLongClickListener(MessageLongClickListener(message, adapter, this, 0))
            binding.M.setOnLongClickListener(MessageLongClickListener(message, adapter, this, 1))
            binding.L.setOnLongClickListener(MessageLongClickListener(message, adapter, this, 2))
            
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
            
            binding.O.visibility = (View.VISIBLE)
            
            // Calculate optimal thumbnail size
            val imageParams = binding.O.layoutParams as ConstraintLayout.LayoutParams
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
            binding.O.layoutParams = imageParams
            // Reset padding
            binding.O.setPadding(0, 0, 0, 0)
            
            // Apply corner drawable to imgEmoticon
            adapter.setRequestedIcon(binding.O, AppUtils.dpToPx(16))
            
            // Load thumbnail, or a placeholder when there is none

            
            Glide.with(adapter.context)
                .asDrawable()
                .load(if (message.video?.thumbnail?.path.isNullOrEmpty()) R.drawable.pm_select_bg_image_dim else message.video?.thumbnail?.path ?: "")
                .into(binding.O)
            
            // Show/hide overlay based on isPending
            if (message.isPending) {
                binding.P.visibility = (View.VISIBLE)
                binding.Y.visibility = (View.GONE)
            } else if (message.isDowning) {
                binding.P.visibility = (View.VISIBLE)
                binding.Y.visibility = (View.GONE)
            } else {
                binding.P.visibility = (View.GONE)
                binding.Y.visibility = (View.VISIBLE) // Show play time when not pending
            }

            
            // Set click listener for video
            binding.O.setOnClickListener(MessageClickListener(message, adapter, position, 0))
            binding.O.setOnLongClickListener(MessageLongClickListener(message, adapter, this, 3))
            
            // Apply opacity based on isHidden state
            if (message.hidden) {
                binding.O.alpha = 0.5f
                binding.N.visibility = (View.VISIBLE) // Show hidden-state indicator
                binding.Y.alpha = 0.5f
            } else {
                binding.O.alpha = 1.0f
                binding.N.visibility = (View.GONE) // Hide hidden-state indicator
                binding.Y.alpha = 1.0f
            }

            // Set duration text
            binding.k0.text =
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
        binding.g0.text =adapter.highlightKeyword(processedText)
        
        // Show/hide textContainer based on message text content
        if ((processedText ?: "").isEmpty()) {
            binding.X.visibility = (View.GONE)
            binding.g0.visibility = (View.GONE)
        } else {
            binding.X.visibility = (View.VISIBLE)
            binding.g0.visibility = (View.VISIBLE)
        }
        
        // Handle hidden status
        if (message.hidden) {
            binding.c0.visibility = (View.VISIBLE)

            binding.g0.setTextColor(adapter.context.getColor(R.color.dark_mode_text_tertiary_a))
        } else {
            binding.c0.visibility = (View.GONE)

            binding.g0.setTextColor(adapter.context.getColor(R.color.dark_mode_text_primary_a))
        }
        
        // Setup thread layout
        adapter.bindThreadLayout(binding.b0, position, message)



        
        // Setup read receipt
        adapter.bindReadReceipt(binding.Z, message)


        
        // Apply color overrides
        binding.X.backgroundTintList = android.content.res.ColorStateList.valueOf(adapter.bubbleColor)
        binding.U.backgroundTintList = android.content.res.ColorStateList.valueOf(adapter.bubbleColor) // Apply same color to audio play icon container
        binding.K.backgroundTintList = android.content.res.ColorStateList.valueOf(adapter.bubbleColor) // Apply same color to audio expand button
        binding.h0.setTextColor(adapter.nameColor)
        binding.i0.setTextColor(adapter.quaternaryTextColor)
        binding.f0.setTextColor(adapter.tertiaryTextColor)
        
        // This applies context, n0 and m0 now instead of on the next frame, so the row is complete
        // before it is drawn.
        binding.executePendingBindings()
        
    }

}
