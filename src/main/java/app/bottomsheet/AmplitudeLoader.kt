/*
 * Reads a recording's amplitudes on the IO dispatcher and turns them into the playback
 * visualizer's bars and timing. The rest of load runs on the caller's dispatcher, so it must be
 * called where views may be touched. Each sample is normalized, then spread over maxVisibleBars
 * slots. Tick duration, ticks per bar, bar duration and tick count are then derived from the bar
 * count and durationMs, in that order. Then the view is redrawn.
 */
package app.bottomsheet

import app.audio.AudioPlayer
import app.audio.WaveformReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AmplitudeLoader(
    private val recorder: AudioPlayer,
    private val sheet: AudioRecordSheet,
    private val durationMs: Long,
) {
    suspend fun load() {
        val amps = withContext(Dispatchers.IO) {
            WaveformReader(recorder).read()
        }

        val binding = sheet.binding
        val visualizer = binding.visualizer

        val normalized = amps.map { visualizer.ampNormalizer(it) }
        visualizer.amps.clear()

        // Spread the samples over the visible bars; a sample covering several bars is repeated
        val density = normalized.size.toFloat() / visualizer.maxVisibleBars
        // startIndex is the next sample to emit, and carry is the running fractional bar position.
        var startIndex = 0
        var carry = 0f

        // Only the sample at startIndex is taken, and samples in between are skipped. With 50
        // samples over 100 bars (density 0.5), each sample fills two bars. With 200 samples
        // (density 2), every second sample fills one bar. With no samples, amps stays empty.
        for (normalizedIndex in normalized.indices) {
            if (normalizedIndex == startIndex) {
                val max = normalized[normalizedIndex].toInt()

                // Count how many bars this sample covers
                var nextIndex = startIndex
                var increment = 0

                while (nextIndex == startIndex) {
                    carry += density
                    increment++
                    startIndex = carry.toInt()
                }

                for (i in 0 until increment) {
                    visualizer.amps.add(max)
                }
            }
        }

        // For example, 10000 ms over 100 bars gives 100 ms per tick. The divisor and the result
        // are each kept at 1 or more.
        visualizer.tickDuration =
            (durationMs / visualizer.amps.size.coerceAtLeast(1)).toInt().coerceAtLeast(1)
        visualizer.audioDuration = durationMs

        // Calculate samples (ticks) per bar
        visualizer.tickPerBar =
            (visualizer.approximateBarDuration / visualizer.tickDuration.toFloat().toInt())
                .coerceAtLeast(1)

        visualizer.barDuration = visualizer.tickDuration * visualizer.tickPerBar
        val sampleSize = visualizer.amps.size
        // One tick per bar slot, times tickPerBar.
        visualizer.tickCount = sampleSize * visualizer.tickPerBar

        visualizer.cursorPosition = 0f

        val max = visualizer.amps.maxOrNull()
        max?.let {
            // maxAmp only grows, so a quieter clip keeps an earlier larger scale.
            visualizer.maxAmp = it.coerceAtLeast(visualizer.maxAmp)
        }

        visualizer.invalidate()
    }
}
