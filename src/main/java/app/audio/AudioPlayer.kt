/*
 * Plays one local audio file through ExoPlayer and reports playback progress through optional
 * callback properties. loadFile must run first: it releases any earlier player, builds a new one
 * for the file and registers this object as its listener. Every other method that touches the
 * player assumes a file is loaded, while the position and duration getters return 0 until then.
 * Once playback starts, a coroutine on the main thread ticks and reports the position until
 * playback stops. When playback ends, the player reports the full duration, calls onFinish and
 * rewinds to the start in a paused state.
 */
package app.audio

import android.content.Context
import android.media.AudioRecord
import android.net.Uri
import android.util.Log
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.FileDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import java.io.File

class AudioPlayer(context: Context) : Player.Listener {

    lateinit var player: SimpleExoPlayer
        private set

    private val appContext = context.applicationContext
    var onPlayingChanged: ((isPlaying: Boolean) -> Unit)? = null
    var onPositionChanged: ((position: Long, isPlaying: Boolean) -> Unit)? = null
    var onStart: (() -> Unit)? = null
    var onFinish: (() -> Unit)? = null

    init {
        // Runs initialize on the AppComponents for the application context each time an
        // AudioPlayer is constructed.
        AppComponents.get(appContext).initialize()
    }

    override fun onIsPlayingChanged(enabled: Boolean) {

        // Cancelling before relaunching keeps a single ticker running; onStart fires on every
        // switch into playing, including resuming after a pause.
        if (enabled) {
            collectJob?.cancel()
            collectJob = scope.launch {
                stateFlow.collect {
                    updatePosition()
                }
            }
            onStart?.invoke()

        } else {
            // Stopping the ticker means no position callbacks arrive while paused or stopped.
            collectJob?.cancel()
        }
    }
    /**
     * Holds the running ticker collection; null until playback first starts.
     */
    private var collectJob: Job? = null

    /**
     * Main dispatcher, so callbacks and player reads run on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)


    // Ticks every 20 ms while collected to drive position updates.
    private val stateFlow = flow<Unit> {

        // The loop ends only when the collecting job is cancelled, at delay; one second of
        // playback gives about 50 updates.
        while (true) {
            emit(Unit)
            delay(20)
        }
    }


    private fun updatePosition() {
        notifyPosition(player.currentPosition)
    }

    private fun notifyPosition(position: Long) {
        // The flag comes from isPlaying() below, so it is false in the ended or idle state.
        onPositionChanged?.invoke(position, player.isPlaying())

    }

    var file: File? = null


    /**
     * Chunk size in bytes that WaveformReader reads per step, derived from the configured sample
     * rate, channel layout and encoding.
     */
    val minBufferSize =
        AppComponents.get(context).audioConfig.let {
            AudioRecord.getMinBufferSize(it.sampleRate, it.channelConfig, it.encoding)
        }

    var onPause: (() -> Unit)? = null
    var onPlay: (() -> Unit)? = null

    fun release() {
        collectJob?.cancel()
        player.release()
    }

    /**
     * Also drops the callbacks, so a new loadFile and new callbacks are needed before reuse.
     */
    fun reset() {
        collectJob?.cancel()
        player.release()
        onPositionChanged = null
        onStart = null
        onFinish = null
        onPause = null
        onPlay = null
    }


    override fun onPlaybackStateChanged(state: Int) {
        when (state) {
            Player.STATE_ENDED -> {
                // Reports the duration so listeners see the end position, then re-prepares, pauses
                // and seeks to 0 so the next play() starts from the beginning.
                notifyPosition(player.duration)
                onFinish?.invoke()
                player.prepare()
                player.setPlayWhenReady(false)
                player.seekTo(0)

            }

            Player.STATE_READY -> {
                onPlayingChanged?.invoke(player.isPlaying())

            }
        }
    }

    val position: Long
        get() = if (::player.isInitialized)
            player.contentDuration
        else 0


    val currentPosition: Long
        get() {
            return if (!::player.isInitialized)
                0
            else
                player.currentPosition
        }

    fun getFilePath(): String? {
        return file?.absolutePath
    }

    /** The loaded file's length in ms, 0 before any file is loaded. */
    val duration: Long
        get() = if (::player.isInitialized) player.duration.coerceAtLeast(0) else 0

    /**
     * Ignored before a file is loaded.
     */
    fun seekTo(positionMs: Int) {
        if (::player.isInitialized) player.seekTo(positionMs.toLong())
    }

    fun stopPlayer() {
        // stop leaves the player idle, which is why restart() prepares again; unlike a natural end
        // there is no rewind.
        player.stop()
        updatePosition()
        onFinish?.invoke()
    }

    /**
     * Builds a new player on every call, so listeners and state from the previous player do not
     * carry over.
     */
    fun loadFile(file: File){
        this.file = file
        if (::player.isInitialized){
            player.release()
        }
        val playerBuilder = SimpleExoPlayer.Builder(appContext)
        val player = playerBuilder.build()
        val uri = Uri.fromFile(file)
        val mediaSpec = DataSpec(uri)
        val factory_builder = FileDataSource()
        // Opening once makes an unopenable file throw here, before the new player is assigned.
        factory_builder.open(mediaSpec)
        factory_builder.close()
        // Every request gets back this one FileDataSource instance.
        val dataSourceFactory = DataSource.Factory { factory_builder }
        val factory = ProgressiveMediaSource.Factory(dataSourceFactory)
        val progressive_uri = Uri.fromFile(file)
        val mediaItem = MediaItem.fromUri(progressive_uri)
        val mediaSource = factory.createMediaSource(mediaItem)
        player.setMediaSource(mediaSource)
        // Registers this object so the listener methods above receive this player's events.
        player.addListener(this)
        player.prepare()
        this.player = player

    }

    fun play() {
        player.setPlayWhenReady(true)
        // Reports the position at once instead of waiting for the first tick.
        updatePosition()
        onPlay?.invoke()
    }

    fun pause() {
        player.setPlayWhenReady(false)
        updatePosition()
        onPause?.invoke()
    }

    fun restart() {
        val state = player.playbackState
        Log.w("jdoe", "audioDuration restart $state")

        if (state == Player.STATE_IDLE) {
            // Needed after stopPlayer(); after a natural end the ended handler has already
            // prepared again.
            player.prepare()
        }
        player.seekTo(0)
        player.setPlayWhenReady(true)
    }

    fun isPlaying(): Boolean {
        // Returns false in the ended and idle states; otherwise it defers to the player.
        if (player.playbackState == Player.STATE_ENDED ||
            player.playbackState == Player.STATE_IDLE
        ) {
            return false
        }

        return player.isPlaying
    }

    companion object {
        val DEFAULT = PositionInfo(0, 0)
        private val TAG = AudioPlayer::class.simpleName
    }

}
