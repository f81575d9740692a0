/*
 * Serves AudioRecordSheet's record, permission and level callbacks, with kind choosing the action.
 * invoke(Any?) casts the value and passes every kind except 2 on to invoke(Boolean), while kind 2
 * takes a recorder amplitude and updates the waveform and elapsed time. On true, kind 1 starts a
 * recording into a fresh cache file, and on false it stops the recording through the sheet. Kind 0
 * closes the sheet on true, and any other kind opens the app's settings page on true. All kinds
 * read and change the sheet's recorder, player, path or binding.
 */
package app.bottomsheet

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import app.audio.AppComponents
import app.binding.VoiceRecordBaseBinding
import app.context.BrowserUtils
import com.elrivan.bstage.kq.R
import kotlin.jvm.internal.Lambda
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// audio record callbacks; kind 2 receives the recorder amplitude
class RecordingLambda(
    val sheet: AudioRecordSheet,
    val kind: Int
) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            // A non-Boolean value for these kinds, or a non-Number for kind 2, throws
            // ClassCastException.
            0 -> invoke(p1 as Boolean)
            1 -> invoke(p1 as Boolean)
            2 -> {
                val amp = (p1 as Number).toInt()
                val recorder = sheet.activeRecorder
                // Amplitudes that arrive after the recorder has stopped or been cleared are
                // ignored.
                if (recorder != null && recorder.isRecording) {
                    val binding = sheet.binding as VoiceRecordBaseBinding
                    val interval = sheet.activeRecorder?.updateInterval() ?: 0
                    binding.wave.d(amp, interval)
                    (sheet.binding as VoiceRecordBaseBinding).hintText.setText(
                        sheet.formatDuration(sheet.activeRecorder?.recordedDuration() ?: 0L)
                    )
                    // stop once the recording passes five minutes
                    if ((sheet.activeRecorder?.recordedDuration() ?: 0L) >= 300100L) {
                        // 300100 ms is 300000 plus 100, so the stop fires on the first update at
                        // or past that mark; this passes true, where a manual stop from kind 1
                        // passes false.
                        sheet.stopRecording(true)
                    }
                }
            }
            3 -> invoke(p1 as Boolean)
            else -> invoke(p1 as Boolean)
        }
    }

    fun invoke(value: Boolean) {
        when (kind) {
            0 -> if (value) {
                sheet.dismiss()
            }
            1 -> {
                val binding = sheet.binding as VoiceRecordBaseBinding
                // Both branches first reset the displayed time to zero.
                binding.hintText.setText(sheet.formatDuration(0L))
                if (value) {
                    binding.leftIcon.setImageResource(R.drawable.btn_audio_record_pause)
                    val visualizer = binding.wave
                    visualizer.amps.clear()
                    visualizer.setCursorPosition(0.0f)
                    visualizer.invalidate()
                    binding.statusText.setText(sheet.getString(R.string.p00332))
                    binding.statusText.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.mode_text_quaternary))
                    binding.hintText.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.mode_text_primary))
                    binding.wave.visibility = View.VISIBLE
                    binding.visualizer.visibility = View.GONE
                    binding.buttonPlay.visibility = View.GONE
                    binding.frameTrash.visibility = View.GONE
                    // With a recorder already set, only the view is reset; a new recording starts
                    // only when none is active.
                    if (sheet.activeRecorder == null) {
                        // delete path file
                        val path = sheet.audioPath
                        if (path != null) {
                            try {
                                // Removes the previous take; a failed delete is ignored and
                                // recording goes on.
                                File(path).delete()
                            } catch (_: Exception) {
                            }
                        }
                        // The old player is paused, reset and dropped before a new file is made,
                        // so no earlier playback continues.
                        sheet.player?.pause()
                        sheet.player?.reset()
                        sheet.player = null
                        val cacheDir = BrowserUtils.getAppContext().cacheDir
                        val cachePath = cacheDir?.absolutePath
                        val locale = Locale.KOREA
                        var timestamp: String? = null
                        try {
                            val date = Date()
                            date.time = System.currentTimeMillis()
                            // The timestamp names the file; if formatting fails it stays null, and
                            // the file becomes null_audioFile.wav in the cache directory.
                            timestamp = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", locale).format(date)
                        } catch (_: Exception) {
                        }
                        sheet.audioPath = "$cachePath/${timestamp}_audioFile.wav"
                        // The path is set before start(), so the first buffers already have a
                        // destination.
                        val recorder = AppComponents.instanceHolder.getInstance(sheet.requireContext()) as AppComponents
                        val recordPath = sheet.audioPath ?: ""
                        recorder.filePath = recordPath
                        // Stored before start so that kind 2 updates find the recorder and see it
                        // recording.
                        sheet.activeRecorder = recorder
                        recorder.start()
                        // While it records, the level and time follow every update interval.
                        sheet.mainHandler.post(sheet.refreshTask)
                    }
                } else {
                    // On false the zeroed time is dimmed and the sheet stops with false, unlike
                    // the automatic stop.
                    val color = ContextCompat.getColor(sheet.requireContext(), R.color.mode_text_quaternary_a)
                    binding.hintText.setTextColor(color)
                    sheet.stopRecording(false)
                }
            }
            3 -> if (value) {
                // Opens this app's details page in system settings through its package URI; kind 3
                // and any other kind do the same.
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    .setData(Uri.parse("package:" + sheet.requireContext().packageName))
                sheet.startActivity(intent)
            }
            else -> if (value) {
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    .setData(Uri.parse("package:" + sheet.requireContext().packageName))
                sheet.startActivity(intent)
            }
        }
    }
}
