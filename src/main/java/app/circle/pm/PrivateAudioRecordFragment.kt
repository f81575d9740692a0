package app.circle.pm

import android.annotation.SuppressLint
import app.audio.AppComponents
import app.binding.RecorderBase
import app.circle.CircleActionHandler
import app.context.BrowserUtils
import app.ui.BaseBindingFragment
import app.util.ClickHandler
import com.elrivan.bstage.kq.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ui.layout.LayoutCallback

/**
 * Records audio to the cache directory and hands the file to onResult. The drag gesture decides
 * between locking and finishing.
 */
class PrivateAudioRecordFragment(onResult: UploadAudioHandler) : BaseBindingFragment<RecorderBase>(R.layout.fragment_private_audio_record) {
    val onResult = onResult
    var recorder: AppComponents? = null
    var ticker: RecordTicker? = null

    val touchListener = DragTouchListener(this)

    val isVoiceMode = true
    var onCancelCallback: (() -> Unit)? = null
    var onLockCallback: (() -> Unit)? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView() {
        // Stays null if formatting fails, which gives the name "null_audioFile.wav".
        var timestamp: String? = null
        try {
            timestamp = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.KOREA).format(
                Date(System.currentTimeMillis())
            )
        } catch (e: Exception) {}
        // Millisecond timestamps give each view creation its own file.
        val fileName = "${timestamp}_audioFile.wav"
        // Set once the recording has been saved at its length limit, so it is saved only once.
        val callbackState = kotlin.jvm.internal.Ref.BooleanRef()

        val theAppCompo = AppComponents.getInstance(requireContext()).apply {
            this.filePath = "${BrowserUtils.getAppContext().cacheDir?.absolutePath}/${fileName}"
        }
        // Kept so the drag listener and lifecycle callbacks can stop the recorder. It starts once
        // the record button is laid out (LayoutCallback kind 4).
        recorder = theAppCompo

        // While recording, the level and time are shown every tick (CircleActionHandler kind 16),
        // which also saves the recording at its length limit.
        ticker?.stop()
        ticker = RecordTicker(this, CircleActionHandler(16, this, callbackState)).also { it.start() }

        binding.containerLayout.setOnClickListener(ClickHandler(this, 12))

        if (isVoiceMode) {
            binding.iconView.setImageResource(R.drawable.ico_default_voice_solid_24)
        } else {
            binding.iconView.setImageResource(R.drawable.ico_default_video_solid_24)
        }

        binding.containerLayout.viewTreeObserver.addOnGlobalLayoutListener(LayoutCallback(this, 4))
    }

    /**
     * Detaches the drag handling and stops recording. Each step is independent, so a missing
     * binding still lets the recorder stop.
     */
    fun releaseTouch() {
        try {
            binding.containerLayout.requestDisallowInterceptTouchEvent(false)
            binding.containerLayout.setOnTouchListener(null)
        } catch(e: Exception) {}
        recorder?.stop()
    }

    /**
     * Leaving the screen stops recording rather than leaving it running in the background.
     */
    override fun onStop() {
        super.onStop()
        releaseTouch()
    }

    /**
     * Stop, then release, before the view is torn down.
     */
    override fun onDestroyView() {
        try {
            binding.containerLayout.requestDisallowInterceptTouchEvent(false)
            binding.containerLayout.setOnTouchListener(null)
        } catch(e: Exception) {}
        ticker?.stop()
        ticker = null
        recorder?.stop()
        recorder?.release()
        super.onDestroyView()
    }

    /** The recording is over (its length limit): the recorder stops, finishing the file, before it is saved. */
    fun updateSaveButtonState() {
        releaseTouch()
    }

    fun saveRecording(path: String?, divideByPixelsOnResponse: Boolean, recordTime: Long?) {
        // A null path throws here.
        val file = File(path!!)
        // Only hand over recordings that exist, have content and last at least one second
        if (file.exists() && (file.length() > 1L) && (recordTime ?: 0L) >= 1000L) {
            onResult.invoke(this, path, divideByPixelsOnResponse)
        } else {
            // A null path tells onResult that the recording was unusable.
            onResult.invoke(this, null, divideByPixelsOnResponse)
        }
    }


    companion object {
        const val DEFAULT_MODE5 = 0
    }
}
