package app.circle.pm

import android.os.Handler
import android.os.Looper

/**
 * Drives the hold-to-record screen while it is shown: every recorder update interval (50 ms) on
 * the main thread it hands the tick count to onTick (CircleActionHandler kind 16: waveform level,
 * elapsed time, and the save at the length limit). Ticks while nothing records are ignored there.
 */
class RecordTicker(
    private val fragment: PrivateAudioRecordFragment,
    private val onTick: (Any?) -> Any?,
) : Runnable {
    private val handler = Handler(Looper.getMainLooper())
    private var count = 0
    private var running = false

    fun start() {
        if (running) return
        running = true
        handler.post(this)
    }

    fun stop() {
        running = false
        handler.removeCallbacks(this)
    }

    override fun run() {
        if (!running || !fragment.isAdded) return
        onTick(count++)
        handler.postDelayed(this, (fragment.recorder?.updateInterval() ?: 50).toLong())
    }
}
