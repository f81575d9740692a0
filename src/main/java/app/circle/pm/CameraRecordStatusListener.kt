package app.circle.pm

import camera.StatusCallback
import com.android.billingclient.api.a_2
import app.coroutines.CoroutineLauncher
import app.util.PathBuilder
import androidx.lifecycle.lifecycleScope
import app.ui.UiTimerTask
import java.util.Timer

/**
 * Reacts to camera recording status changes: status 3 starts the recording
 * timer, status 2 stops it.
 */
class CameraRecordStatusListener(
    private val recorder: PrivateVideoRecordFragment,
) : StatusCallback {

    override fun onStatusChange(status: Int) {
        // 0 stands for "no status" and is logged without a name.
        a_2.w(
            "CameraRecord>>onStatusChange.Status ",
            if (status != 0) PathBuilder.statusName(status) else null,
            "max"
        )

        when (status) {
            // Status 1 and any value other than 2 or 3 leave the timer as it is.
            1 -> Unit
            3 -> {
                // ── Start the recording timer ──
                CoroutineLauncher.launch(recorder.lifecycleScope, null, RecordingStartedTask(recorder), 3) // j_2.x by its library name (Robolectric loads kotlin.* outside its sandbox)

                recorder.recordStartTime = System.currentTimeMillis()
                // A repeated status 3 would otherwise leave the old timer ticking alongside the
                // new one.
                recorder.timer?.let {
                    it.cancel()
                    recorder.timer = null
                }
                recorder.timer = Timer()
                val task = UiTimerTask(recorder, 2)
                // Ticks every second, starting right away.
                recorder.timer?.schedule(task, 0 * 1000L, 1 * 1000L)
            }
            2 -> {
                // ── Stop the recording timer ──
                recorder.cancelTimer()
            }
            else -> Unit
        }
    }
}
