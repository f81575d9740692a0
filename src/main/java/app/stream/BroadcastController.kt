package app.stream

import android.app.Activity
import android.view.Surface
import android.view.ViewManager
import androidx.activity.b_2
import androidx.fragment.app.FragmentActivity
import audio.broadcast.AudioInput
import audio.broadcast.AudioInputTask
import com.amazonaws.ivs.broadcast.AudioDevice
import com.amazonaws.ivs.broadcast.BroadcastConfiguration
import com.amazonaws.ivs.broadcast.BroadcastException
import com.amazonaws.ivs.broadcast.BroadcastSession
import com.amazonaws.ivs.broadcast.Device
import com.amazonaws.ivs.broadcast.ImagePreviewView
import com.amazonaws.ivs.broadcast.SurfaceSource
import app.listeners.DispatchListener as SlotConfigurator

/**
 * Base manager class to handle Broadcast sessions and devices
 */
abstract class BroadcastController(activity: FragmentActivity) {
    @JvmField val activity: Activity = activity

    abstract var title: String?

    private val sessionListener: ListenerForwarder = ListenerForwarder(this)
    var session: BroadcastSession? = null
    private var surfaceSource: SurfaceSource? = null
    private var descriptor: Device.Descriptor? = null
    private var audioInput: AudioInput? = null
    private var previewView: ImagePreviewView? = null
    private var pending = false
    var onReady: ((Any?) -> Unit)? = null
    private var videoEnabled = false
    private var muted = false

    @JvmField var listener: BroadcastSession.Listener? = null

    var started = false

    var url: String = ""
    var streamKey: String = ""
    @set:JvmName("assignAspectMode")
    var aspectMode: BroadcastConfiguration.AspectMode = BroadcastConfiguration.AspectMode.FILL
    @JvmField var width = 720
    @JvmField var height = 1280

    abstract fun onReset()

    /** The same state under the names the host screen uses. */
    var isVideoEnabled: Boolean
        get() = videoEnabled
        set(value) {
            videoEnabled = value
        }
    var isMuted: Boolean
        get() = muted
        @JvmName("assignMuted")
        set(value) {
            muted = value
        }
    var isPending: Boolean
        get() = pending
        set(value) {
            pending = value
        }
    var isStarted: Boolean
        get() = started
        @JvmName("assignStarted")
        set(value) {
            started = value
        }
    val context: Activity get() = activity

    /** Takes the preview away and detaches the inputs; the session stays for a later start. */
    fun reset() = teardown()

    /** Detaches every device still attached to the session. */
    fun releaseDevices() {
        session?.let { s -> s.listAttachedDevices().forEach { s.detachDevice(it) } }
    }

    /** Reattaches the audio input as needed and applies the mute state (see [setMuted]). */
    fun resetMute(muted: Boolean) = setMuted(muted)

    open fun onDeviceEvent(key: String?, x: Float, y: Float, z: Float) {
        // Implement if desired
    }

    abstract fun showPreview(previewView: ImagePreviewView?)

    /**
     * Recreates the session and attaches or detaches the image and audio inputs
     */
    fun start(onReady: () -> Any?) {
        // Release the previous session first so each start leaves exactly one live session.
        session?.release()

        val config = BroadcastConfiguration().apply {
            // Reconnection is left to the caller, who must call startStream again after a drop.
            autoReconnect.isEnabled = false
        }

        // Single slot; setAspectMode reads slot 0, so this slot must stay first.
        config.mixer.slots = arrayOf(
            BroadcastConfiguration.Mixer.Slot.with(SlotConfigurator(this, 4))
        )

        // Must match the image source size set in attachImageSource; change both together.
        config.video.setSize(BroadcastConfiguration.Vec2(width.toFloat(), height.toFloat()))
        session = BroadcastSession(activity, sessionListener, config, null)

        // Only if the session is ready right after construction; otherwise nothing is attached and
        // onReady is not called.
        if (session?.isReady == true) {
            onReady()
            // Attach the image input unless video is enabled
            if (!videoEnabled) attachImageSource() else detachImageSource()
            // Attach the audio input unless muted
            if (!muted) attachAudioSource() else detachAudioSource()
        }
    }

    /**
     * Creates a new surface and attaches it to the session via the image input device
     */
    fun attachImageSource() {
        // Detach first so repeated calls never leave two image sources on the session.
        detachImageSource()

        session?.createImageInputSource()?.apply {
            surfaceSource = this
            this.descriptor

            // Remove the old preview from its parent; an unattached view throws and is ignored.
            this@BroadcastController.previewView?.let {
                try {
                    (it.parent as ViewManager).removeView(it)
                } catch (e: Exception) {
                    // Not attached to parent
                }
            }
            // Keep the new source's own preview view for later removal in teardown.
            this@BroadcastController.previewView = this.previewView
            this.setSize(width, height) // same as config.video.size
            session?.awaitDeviceChanges(b_2(this@BroadcastController, 7))

            refreshPreview()
            // Hand the source's input surface to the subclass
            inputSurface?.let {
                onSurfaceReady(this@apply, it)
            }
        }
    }

    open abstract fun onSurfaceReady(deviceSource: SurfaceSource, surface: Surface)

    /**
     * Creates a new audio input source and attaches it to the session with the preferred configuration settings
     */
    fun attachAudioSource() {
        // Detach first so only one audio source and feed thread exist at a time.
        detachAudioSource()

        val input = AudioInput(activity)

        // Unlisted rates fall back to 44100, e.g. 32000 Hz gives RATE_44100.
        val sampleRate = when (input.sampleRate) {
            8000 -> BroadcastConfiguration.AudioSampleRate.RATE_8000
            16000 -> BroadcastConfiguration.AudioSampleRate.RATE_16000
            22050 -> BroadcastConfiguration.AudioSampleRate.RATE_22050
            44100 -> BroadcastConfiguration.AudioSampleRate.RATE_44100
            48000 -> BroadcastConfiguration.AudioSampleRate.RATE_48000
            else -> BroadcastConfiguration.AudioSampleRate.RATE_44100
        }

        // Other depths, e.g. 24, fall back to INT16.
        val inputFormat = when (input.bitDepth) {
            16 -> AudioDevice.Format.INT16
            32 -> AudioDevice.Format.FLOAT32
            else -> AudioDevice.Format.INT16
        }

        session?.createAudioInputSource(
            input.deviceName,
            sampleRate,
            inputFormat
        )?.let {
            audioInput = input
            // Start feeding the device once
            synchronized(input) {
                if (!input.isRunning) {
                    input.isRunning = true
                    input.timestamp = 0.0
                    input.audioDevice = it
                    input.handler.post(AudioInputTask(input, 0))
                }
            }

            // A non-null descriptor marks audio as attached; setMuted and detachAudioSource rely
            // on it.
            descriptor = it.descriptor

            // Gain 0 keeps the device attached but silent.
            it.setGain(if (muted) 0f else 1f)
        } ?: input.stop()
    }

    /**
     * Updates the image preview to match the new source.
     */
    abstract fun refreshPreview()

    fun setAspectMode(aspectMode: BroadcastConfiguration.AspectMode) {
        this.aspectMode = aspectMode

        // Any failure, e.g. no slot 0, is ignored; aspectMode is still stored.
        try {
            session?.mixer?.slots?.get(0)?.let {
                it.setAspect(aspectMode)
                session?.awaitDeviceChanges(b_2(this, 7))
            }
        } catch (e: Exception) {
            // IGNORE
        }
    }

    abstract fun showError(message: String?)

    /**
     * Removes the preview and detaches the image and audio inputs
     */
    fun teardown() {
        previewView?.let {
            try {
                (it.parent as ViewManager).removeView(it)
            } catch (e: Exception) {
                // Not attached
            }
        }
        refreshPreview()
        detachImageSource()
        detachAudioSource()
    }

    /**
     * Disconnects and detaches the preview input
     */
    fun detachImageSource() {
        // refreshPreview runs even when no source was attached.
        surfaceSource?.let {
            session?.detachDevice(it)
            surfaceSource = null
        }
        refreshPreview()
    }

    /**
     * Cancels and detaches the audio input source if present
     */
    fun detachAudioSource() {
        descriptor?.let {
            session?.detachDevice(it)
            descriptor = null
        }

        audioInput?.let {
            synchronized(it) {
                it.stop()
                // Done under the input's lock so no feed task starts while stopping; quitSafely
                // lets already due messages finish.
                it.handlerThread.quitSafely()
            }
            audioInput = null
        }
    }

    /**
     * Attempts to start streaming to the broadcast server. Triggers the callback with null or the error
     */
    fun startStream(url: String, streamKey: String, callback: (String?) -> Any?) {
        // Prepend the protocol prefix if it is missing
        var url = url
        if (!url.startsWith("rtmps://", false)) url = "rtmps://$url"

        // Shut down the session before reconnecting.
        session?.stop()

        // Reset before the attempt so started is true only when start returns without throwing.
        started = false

        // Stored even if the start below fails.
        this@BroadcastController.url = url
        this@BroadcastController.streamKey = streamKey

        try {
            val s = session
            if (s == null) {
                callback("No broadcast session")
                return
            }
            s.start(url, streamKey)
            started = true
            // Null means success; only BroadcastException is reported, others propagate.
            callback(null)
        } catch (exception: BroadcastException) {
            exception.printStackTrace()
            callback(exception.toString())
        }
    }

    /**
     * Makes sure an audio input is running, then applies the gain for the muted state
     */
    fun setMuted(muted: Boolean) {
        // Reattach when audio is missing or stopped; failures are ignored so gain and flag still
        // update.
        try {
            if (descriptor != null) {
                val input = audioInput
                if (input == null || !input.isRunning) attachAudioSource()
            } else {
                attachAudioSource()
            }
        } catch (e: Exception) {
            // IGNORE
        }
        val gain = if (muted) 0f else 1f
        session?.let {
            // Gain is applied once pending device changes complete.
            it.awaitDeviceChanges(GainRunnable(it, gain, this))
        }
        // Stored last, so attachAudioSource above still uses the previous muted value for its
        // initial gain.
        this.muted = muted
    }

}
