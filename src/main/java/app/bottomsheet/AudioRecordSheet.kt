/*
 * Bottom-sheet fragment that records a voice clip, plays it back and hands it to dataProvider for
 * sending. The state is split three ways: audioPath names the clip, activeRecorder is non-null
 * only while recording, and player exists only in playback mode. stopRecording either discards a
 * too-short clip or calls startPlayback. startPlayback stops the recorder, swaps the live wave for
 * the seekable visualizer and builds a fresh player. updateRecordingStatus carries whether a clip
 * exists, and its observer shows or hides the play and trash buttons. audioPath and autoPlay must
 * be set before the view is bound, because onViewBound picks the initial mode from them.
 */
package app.bottomsheet

import android.Manifest
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.audio.AppComponents
import app.audio.AudioPlayer
import app.binding.VoiceRecordBaseBinding
import app.circle.live.SingleEventLiveData
import app.ui.BaseBottomSheetDialogFragment
import app.util.AppUtils
import app.visualizer.AudioVisualizingAction
import com.elrivan.bstage.kq.R
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Records a clip and then plays it back in the same sheet. The trash button discards the clip and
 * tells onDismiss, and onDestroyView deletes the file.
 */
class AudioRecordSheet(@JvmField val dataProvider: ((AudioRecordSheet, File?, (Boolean) -> Unit) -> Unit)? = null) :
    BaseBottomSheetDialogFragment<VoiceRecordBaseBinding>(
        R.layout.bottom_sheet_audio_record
    ), View.OnClickListener {
    /**
     * These permissions are requested by leftIcon while no clip exists.
     */
    val permissions = arrayOf(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    )

    val audioPermissions = arrayOf(
        Manifest.permission.RECORD_AUDIO
    )
    /**
     * refreshTask reposts itself on this handler to poll the recorder on the main thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * It forwards a recording state into updateRecordingStatus, and so to the button visibility
     * observer.
     */
    val recordingStatusCallback: (Boolean) -> Unit = { updateRecordingStatus.setValue(it) }
    @JvmField var audioPath: String? = null
    var activeRecorder: AppComponents? = null

    /** Every recorder update interval while recording: its peak level to the waveform (RecordingLambda kind 2). */
    val refreshTask: Runnable = object : Runnable {
        override fun run() {
            // The polling ends, without reposting, once the recorder is gone, has stopped, or the
            // fragment is no longer added.
            val recorder = activeRecorder ?: return
            if (!recorder.isRecording || !isAdded) return
            RecordingLambda(this@AudioRecordSheet, 2).invoke(recorder.maxAmplitude())
            mainHandler.postDelayed(this, recorder.updateInterval().toLong())
        }
    }
    @JvmField var player: AudioPlayer? = null
    /**
     * It is read only when the view is bound and passed to startPlayback.
     */
    var autoPlay: Boolean = false

    @JvmField var onDismiss: (() -> Unit)? = null

    override fun onPrepare(supportFragmentManager: FragmentManager) {
    }

    /**
     * true shows the play and trash buttons, and false hides them.
     */
    val updateRecordingStatus = SingleEventLiveData()

    override fun onViewBound(savedInstanceState: Bundle?) {
        binding.leftIcon.setOnClickListener { // record permission, then send
            // With no recording yet, tapping asks for the permissions instead of sending.
            if (audioPath.isNullOrEmpty()) {
                permissionLauncher.launch(permissions)
            } else if (binding.pbLoading.visibility != View.VISIBLE) {
                // With a recording it sends: the sheet and its clip go to dataProvider (the screen's
                // upload), loading shown; a true answer (nothing sent) closes the sheet. A second
                // tap while loading does nothing.
                binding.leftIcon.setImageResource(R.drawable.btn_audio_sharing)
                binding.pbLoading.visibility = View.VISIBLE
                // audioPath is non-empty in this branch, so the non-null assertion holds.
                dataProvider?.invoke(this, File(audioPath!!), RecordingLambda(this, 0))
                binding.uploadLoadView.visibility = View.VISIBLE
            }
        }
        binding.buttonPlay.setOnClickListener { // toggle record, then play/pause the recording
            // The player is toggled only when nothing is recording and a clip exists. Otherwise
            // the tap ends recording and switches to playback. If player is null, the tap does
            // nothing.
            if (activeRecorder == null && !audioPath.isNullOrEmpty()) {
                player?.let { p ->
                    if (p.isPlaying()) {
                        p.pause(); binding.leftIcon.setImageResource(R.drawable.btn_audio_replay)
                    } else {
                        p.play(); binding.leftIcon.setImageResource(R.drawable.btn_audio_shared)
                    }
                }
            } else stopRecording(true)
        }
        // The trash discards the clip: the sheet goes back to recording and its owner hears the close.
        binding.frameTrash.setOnClickListener(ClickHandler(this, 2))

        // The live wave and the playback visualizer each get their own normalizer.
        binding.wave.ampNormalizer = AudioVisualizingAction.ROOT_SQUARE
        binding.visualizer.ampNormalizer = AudioVisualizingAction.SQUARE

        // The observer is tied to the view lifecycle, so it stops when the view is destroyed.
        updateRecordingStatus.observe(viewLifecycleOwner) {
            if (it == true) {
                binding.buttonPlay.visibility = View.VISIBLE
                binding.frameTrash.visibility = View.VISIBLE
            } else {
                binding.buttonPlay.visibility = View.GONE
                binding.frameTrash.visibility = View.GONE
            }
        }

        // With no clip the sheet starts in recording mode, and otherwise it goes straight to
        // playback.
        if (audioPath.isNullOrEmpty()) {
            updateRecordingStatus.setValue(false)
        }
        else{
            startPlayback(autoPlay)
        }

        // The dialog window gets a transparent background and no title, then the app's fullscreen
        // flags.
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
                val ctx = requireContext()
                AppUtils.applyFullscreenFlags(ctx, dialog.window!!)
            }
        }

    }

    /**
     * Hours appear only when non-zero. For example, 65000 ms gives "1:05", and 3725000 ms gives
     * "01:02:05".
     */
    fun formatDuration(durationMillis: Long): String {
        val totalSeconds = TimeUnit.MILLISECONDS.toSeconds(durationMillis)
        val seconds = (totalSeconds % 60).toInt()
        val minutes = (TimeUnit.MILLISECONDS.toMinutes(durationMillis) % 60).toInt()
        val hours = TimeUnit.MILLISECONDS.toHours(durationMillis).toInt()

        return if (hours == 0) {
            "%01d:%02d".format(minutes, seconds) // m:ss format
        } else {
            "%02d:%02d:%02d".format(hours, minutes, seconds) // h:mm:ss format
        }
    }

    /**
     * It returns at once when audioPath is null. The autoPlay parameter shadows the field and
     * decides whether the player resumes after a finished seek.
     */
    fun startPlayback(autoPlay: Boolean) {
        val file = audioPath ?: return
        var debugInfo = ""
        // In debug builds, the file size in bytes and MB is appended to the play log. For example,
        // 2097152 bytes gives "2.0MB".
        if (AppUtils.isDebugBuild()) {
            try {
                val af = File(file)
                debugInfo = "\n${af.length()} >> ${af.length() / (1024 * 1024.0f)}MB"
            } catch (e: Exception) {
            }
        }

        binding.wave.apply {
            amps.clear()
            cursorPosition = 0f
            invalidate()
        }
        // Any recorder still running is stopped and released before playback takes over.
        activeRecorder?.stop()
        activeRecorder?.release()
        activeRecorder = null
        binding.wave.visibility = View.GONE
        binding.visualizer.visibility = View.VISIBLE
        binding.frameTrash.visibility = View.VISIBLE
        binding.hintText.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.mode_text_primary
            )
        )
        val playerVisualizer = binding.visualizer
        // Playback pauses while the user drags, so the position does not move under the finger.
        playerVisualizer.setOnStartSeeking {
            if(player!=null && player!!.isPlaying()){
                player!!.pause()
            }
        }
        playerVisualizer.setOnSeeking { }

        playerVisualizer.setOnFinishedSeeking { position ->
            binding.hintText.text = formatDuration(position.toLong())
            if(player!=null){
                if(!autoPlay) {
                    player!!.seekTo(position.toInt())
                }else{
                    player!!.seekTo(position.toInt())
                    player!!.play()
                }
            }
        }

        playerVisualizer.setOnAnimateToPositionFinished {
            binding.hintText.text = formatDuration(it.toLong())
            if(player!=null) {
                player!!.seekTo(it.toInt())
            }
        }


        // The old player is released before it is replaced, so only one player holds the file.
        player?.release()
        player = AudioPlayer.DEFAULT.create(requireContext())
        val p = player!!
        p.loadFile(File(file))
        // If playback starts while a recording is running, the recording is ended first.
        p.onStart = {
            if (activeRecorder != null) stopRecording(true)
        }
        // When playback finishes, the hint shows the full length.
        p.onFinish = {
            binding.hintText.text = formatDuration(p.duration.toLong())
            playerVisualizer.onFinished()
        }

        p.onPause = {

        }

        p.onPlay = {
            AppUtils.logError("Started at @${p.currentPosition}${debugInfo}", "max")
        }

        // Player updates are ignored during a drag, so the cursor does not jump away from the
        // user's finger.
        p.onPositionChanged = { position, _ ->
            if(!playerVisualizer.isSeeking) {
                playerVisualizer.updatePosition(position.toFloat())
            }
        }

        p.onPlayingChanged = {
        }

        binding.leftIcon.setImageResource(R.drawable.btn_audio_shared)
    }


    /**
     * It leaves recording mode and either discards the clip or moves to playback.
     */
    fun stopRecording(autoPlay: Boolean) {
        binding.leftIcon.setImageResource(R.drawable.btn_audio_record)
        binding.statusText.text = getString(R.string.p00331)
        val hintStyle = ContextCompat.getColor(
            requireContext(),
            R.color.mode_text_quaternary
        )
        binding.statusText.setTextColor(hintStyle)

        // The elapsed time is read before the recorder is released and nulled. With no recorder it
        // is 0.
        val duration = activeRecorder?.elapsedMs() ?: 0L
        val recorder = activeRecorder
        recorder?.stop(); activeRecorder?.release(); activeRecorder = null
        AppUtils.logError("stopAudioRecord = $duration", "max")
        // Clips longer than 0 ms but under 1000 ms are deleted and the sheet resets to recording.
        // For example, 600 ms is discarded and 1000 ms is kept. A duration of 0 goes to
        // startPlayback, which returns when audioPath is null.
        if (duration < 1000 && duration > 0) {
            player?.release()
            player?.reset()
            player = null
            binding.hintText.text = formatDuration(0)
            try {
                audioPath?.let { File(it).delete() }
            } catch (ignored: Exception) {
            }
            audioPath = null
            updateRecordingStatus.setValue(false)
            binding.wave.visibility = View.VISIBLE
            binding.visualizer.visibility = View.GONE
            binding.buttonPlay.visibility = View.GONE
            binding.frameTrash.visibility = View.GONE

        } else {
            startPlayback(autoPlay)
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // A tap on layoutRoot closes the sheet.
            R.id.layoutRoot -> dismiss()
        }
    }


    /**
     * The launcher is registered in a property initializer, so registration happens at
     * construction, as the Activity Result API requires. The callback does nothing with the grant
     * result.
     */
    @JvmField val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { _ ->
        }

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * The player and recorder are released and the clip file is deleted, so none of them outlive
     * the view. Failures are swallowed so that teardown always reaches the delete.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        try {
            player?.release(); player?.reset()
        } catch (ignored: Exception) {
        }
        activeRecorder?.stop(); activeRecorder?.release(); activeRecorder = null
        try { audioPath?.let { File(it).delete() } } catch (ignored: Exception) {}
    }

    override fun show(manager: FragmentManager, tag: String?) {
        removeExistingDialog(manager)
        val ft = manager.beginTransaction()
        // Add the sheet without a container view
        ft.add(this, "sheet")
        // commitAllowingStateLoss lets the sheet be shown even after the host has saved its state,
        // but the add may then be lost on restore.
        ft.commitAllowingStateLoss()
    }


}
