/*
 * Hosts a video player with a thumbnail, a play/pause icon, 10-second seek jumps, a progress bar
 * and a dimmed control overlay. initializePlayer releases any earlier player and saves its
 * position, item index and play flag. It then builds a new player from a fresh builder, attaches
 * it to the player view and resumes from that saved point. releasePlayer saves the same state, so
 * a later initializePlayer picks up where playback stopped. One main-thread handler carries two
 * runnables: updateProgress posts its runnable again every 200 ms, and showControls can post the
 * other after 3 s. Detaching from the window releases the player.
 */
package com.elrivan.bstage.browser.ui.circle.view

import a5.m_2
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import callback.OnClickEventListener
import com.elrivan.bstage.kq.R
import app.binding.PlayerBaseBinding
import com.bumptech.glide.Glide
import app.player.MediaPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import app.circle2.SeekBarListener
import app.chat.ChatMessageWrapper
import playerview.VideoPlayerClickHandler as ClickCallback
import playerview.ControlClickListener
import playerview.PlayerEventListener
import playerview.PlayerRunnable
import playerview.PreviewAnimatorListener
import app.util.AppUtils
import app.view.ViewUtils

class VideoUiPlayerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    companion object {
        const val DEFAULT_VALUE = 0
        const val STATIC_INIT = DEFAULT_VALUE

        @JvmStatic
        fun updatePlayButton(s: VideoUiPlayerView) {
            // True only when a player exists, playWhenReady is set and playbackState is neither 4
            // nor 1; a null player makes the run block null, and the comparison with true turns
            // that into false.
            val isPlaying = s.player?.run {
                playbackState != 4 && playbackState != 1 && playWhenReady
            } == true

            if (isPlaying) {
                s.dataBinding.closeButton.setImageResource(R.drawable.ico_player_pause_solid_48)
            } else {
                s.dataBinding.closeButton.setImageResource(R.drawable.ico_player_play_solid_48)
            }
        }
    }
    var closeBtn = false
    var downBtn = false

    var onCloseClickListener: (() -> Unit)? = null
    var onDownClickListener: (() -> Unit)? = null

    @JvmField
    var thumbnailUrl: String? = null
    var videoUrl: String? = ""
    @JvmField
    var player: MediaPlayer? = null
    /**
     * playbackPosition, playWhenReady and currentWindowIndex hold the state saved from the last
     * released player and are fed back through seekTo and playWhenReady by initializePlayer; on a
     * first call they are 0, true and 0.
     */
    var playbackPosition: Long = 0L
    var playWhenReady = true
    @JvmField
    var currentWindowIndex: Int = DEFAULT_VALUE

    private val progressRunnable = PlayerRunnable(this, 0)

    private val hideRunnable = PlayerRunnable(this, 1)

    /**
     * Both runnables are posted on this one handler, so removeCallbacks here can cancel whichever
     * is pending.
     */
    private val handler = Handler(Looper.getMainLooper())

    lateinit var dataBinding: PlayerBaseBinding

    @JvmField
    var onClickEventListener: OnClickEventListener? = null
    var mMediaPreviewData: ChatMessageWrapper? = null

    var loopPlay: Boolean = false
    var serverDuration: Long? = null
    var title: String? = null
    init {
        val layoutInflater = LayoutInflater.from(context)
        dataBinding = PlayerBaseBinding.inflate(layoutInflater, this, true)
        dataBinding.tvName.visibility = if (title.isNullOrEmpty().not()) VISIBLE else GONE
        dataBinding.btnClose.visibility = if (closeBtn) VISIBLE else GONE
        if (downBtn) {
            dataBinding.btnClose.setImageResource(R.drawable.download_line_24)
            dataBinding.btnClose.visibility = VISIBLE
        }

        ViewUtils.setThrottledClick(dataBinding.btnClose, ClickCallback(this, 0))

        dataBinding.pre.addAnimatorListener(PreviewAnimatorListener(this, 0))

        dataBinding.next.addAnimatorListener(PreviewAnimatorListener(this, 1))

        AppUtils.attachTouchCallback(dataBinding.btnDimLeft, ClickCallback(this, 1))

        dataBinding.thumbnailImage.setOnClickListener(ControlClickListener(this, 0))

        AppUtils.attachTouchCallback(dataBinding.btnDimRight, ClickCallback(this, 2))

        dataBinding.muteButton.setOnClickListener(ControlClickListener(this, 1))

        dataBinding.adContainer.setOnClickListener(ControlClickListener(this, 2))

        dataBinding.progressSeekBar.setOnSeekBarChangeListener(SeekBarListener(this, 2))

    }

    /** Plays or pauses the loaded video and shows the matching button. */
    fun setPlaying(playing: Boolean) {
        // With no player this does nothing to playback, but the icon is still refreshed and then
        // shows the play drawable.
        player?.playWhenReady = playing
        updatePlayButton(this)
    }

    fun hideControls() {
        // Drops any pending delayed hide from showControls so it cannot run again later.
        handler.removeCallbacks(hideRunnable)
        dataBinding.flDim.visibility = GONE
        dataBinding.backgroundDim.visibility = GONE
        dataBinding.clProgress.visibility = GONE
        dataBinding.pre.visibility = GONE
        dataBinding.next.visibility = GONE
        dataBinding.tvPre10.visibility = GONE
        dataBinding.tvNext10.visibility = GONE
    }

    fun initializePlayer(
        videoUrl: String?,
        thumbnailUrl: String?,
        playWhenReady: Boolean,
        duration: Long?
    ) {
        this.videoUrl = videoUrl
        this.thumbnailUrl = thumbnailUrl
        this.playWhenReady = playWhenReady
        // Only a positive duration replaces serverDuration; null, 0 or a negative value keeps the
        // previous one.
        duration?.let {
            if (it > 0L) serverDuration = it
        }
        // If a player already exists, its own playWhenReady overwrites the argument stored just
        // above, so the old player's play state wins.
        player?.let {
            playbackPosition = it.currentPosition
            currentWindowIndex = it.currentMediaItemIndex
            this.playWhenReady = it.playWhenReady
            it.release()
            player = null
        }
        com.android.billingclient.api.a_2.w("initializePlayer ", this.videoUrl, "max")
        // The thumbnail is loaded and shown only for a non-empty URL, scaled to at most 1280 by
        // 1280.
        if (!this.thumbnailUrl.isNullOrEmpty()) {
            Glide.with(context)
                .load(this.thumbnailUrl)
                .override(1280, 1280)
                .diskCacheStrategy(m_2.a)
                .into(dataBinding.ivThumnail)
            dataBinding.ivThumnail.visibility = VISIBLE
        }

        serverDuration?.also {
            // Milliseconds are cut to whole seconds before formatting, e.g. 95500 becomes 95.
            dataBinding.errorText.text = AppUtils.formatDurationSeconds(((it / 1000).toInt()))}

        val mediaItemBuilder = MediaItem.Builder()
        mediaItemBuilder.setUri(Uri.parse(this.videoUrl.toString()))
        @Suppress("DEPRECATION")
        val playerBuilder = SimpleExoPlayer.Builder(context)
        // The player's constructor checks that this builder has not built a player before, and
        // marks it built.
        val newPlayer = MediaPlayer(playerBuilder)
        // The new player is attached to the view and stored before media is set, so the listener
        // and the calls below all act on it.
        dataBinding.playerView.setPlayer(newPlayer)
        player = newPlayer
        newPlayer.addListener(PlayerEventListener(this))
        player?.setMediaItems(listOf(mediaItemBuilder.build()))
        if (loopPlay) {
            player?.repeatMode = 1
        }

        player?.playWhenReady = this.playWhenReady
        // Restores the saved item index and position; 0 and 0 on a fresh view.
        player?.seekTo(currentWindowIndex, playbackPosition)

        player?.prepare()
        if (this.playWhenReady) {
            player?.playWhenReady = true
        }

        AppUtils.logError("VideoUiPlayerView play ${this.playWhenReady}, ${this.videoUrl}", "max")}

    fun releasePlayer() {
        // Stops the 200 ms progress loop before the player goes away.
        handler.removeCallbacks(progressRunnable)
        hideControls()
        player?.let {
            playbackPosition = it.currentPosition
            currentWindowIndex = it.currentMediaItemIndex
            playWhenReady = it.playWhenReady
            it.release()}

        // Cleared even when no player existed, leaving the saved state untouched in that case.
        player = null
    }

    fun seekForward() {
        player?.run {
            // Returns unless the state is 3 or 4; the run block otherwise yields Unit, so the
            // elvis return only fires for a null player.
            if (playbackState != 3 && playbackState != 4) return
        } ?: return
        hideControls()
        // Jumps 10000 ms past the current position, e.g. 42000 becomes 52000.
        player?.seekTo(
            (player?.currentPosition ?: return).plus(10000))
        // Cancelling first lets repeated taps restart the animation from the beginning.
        dataBinding.next.cancelAnimation()
        dataBinding.next.visibility = VISIBLE
        dataBinding.next.playAnimation()
        dataBinding.tvNext10.visibility = VISIBLE
        dataBinding.tvNext10.alpha = 1f
        // The "+10" label is fully visible, then after 600 ms fades out over 700 ms.
        dataBinding.tvNext10.animate().setStartDelay(600L).alphaBy(1f).alpha(0f).setDuration(700L).start()}

    fun seekBackward() {
        player?.run {
            if (playbackState != 3 && playbackState != 4) return
        } ?: return
        hideControls()
        player?.seekTo(
            (player?.currentPosition ?: return).minus(10000))
        dataBinding.pre.cancelAnimation()
        dataBinding.pre.visibility = VISIBLE
        dataBinding.pre.playAnimation()
        dataBinding.tvPre10.visibility = VISIBLE
        dataBinding.tvPre10.alpha = 1f
        dataBinding.tvPre10.animate().setStartDelay(600L).alphaBy(1f).alpha(0f).setDuration(700L).start()}

    fun showControls(hide: Boolean) {
        dataBinding.flDim.visibility = VISIBLE
        dataBinding.backgroundDim.visibility = VISIBLE
        dataBinding.clProgress.visibility = VISIBLE
        // The seek overlays are hidden whenever the controls are shown, so the two never overlap.
        dataBinding.pre.visibility = GONE
        dataBinding.next.visibility = GONE
        dataBinding.tvPre10.visibility = GONE
        dataBinding.tvNext10.visibility = GONE

        // With hide true, any pending hideRunnable is replaced by one due 3000 ms from now, so
        // each call restarts the timer.
        if (hide) {
            handler.removeCallbacks(hideRunnable)
            handler.postDelayed(hideRunnable, 3000L)}}

    fun updateProgress() {
        handler.removeCallbacks(progressRunnable)
        // Progress units per millisecond, based on the server duration when known
        val scale = serverDuration?.let {
            if (it <= 0L) 1f else 1000f / it
        } ?: player?.let { p ->
            val p1 = p.duration
            if (p1 <= 0L) 1f
            else 1000f / p1
        } ?: 1f

        // Without a player the position is -1 and the bar is set to 0.
        val position = player?.contentPosition ?: -1L
        dataBinding.progressSeekBar.progress =
            if (player != null && position >= 0L && scale > 0f) (position * scale).toInt() else 0

        player?.let {
            // titleText shows the elapsed time in whole seconds.
            dataBinding.titleText.text = AppUtils.formatDurationSeconds((it.contentPosition / 1000).toInt())
        }

        // Posts the progress runnable again, 200 ms after this update.
        handler.postDelayed(progressRunnable, 200L)
    }

    override fun onDetachedFromWindow() {
        // Saves the state and frees the player before the view leaves the window.
        releasePlayer()
        super.onDetachedFromWindow()}}
