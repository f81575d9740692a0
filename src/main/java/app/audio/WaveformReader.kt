/*
 * Builds a coarse waveform from the player's loaded file, one peak value per buffer-sized chunk of
 * 16-bit little-endian samples.
 */
package app.audio

import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

class WaveformReader(private val player: AudioPlayer) {
  fun read(): ArrayList<Int> {
    val list = ArrayList<Int>() as ArrayList<Int>
    // A missing or unset file gives an empty list.
    if (player.file?.exists() != true) {
      return (list)
    }
    val bufferSize = player.minBufferSize
    val buffer = ByteArray(bufferSize)
    FileInputStream(File(player.file.toString())).use { fis ->
      // Skip the WAV header.
      val HEADER_SIZE = 44
      fis.skip(HEADER_SIZE.toLong())
      var k: Int
      k = fis.read(buffer)
      while (k > 0) {
        // The byte count is halved with rounding down, so 4096 bytes give 2048 samples, and an odd
        // trailing byte is dropped.
        val samples = ShortArray(k / 2)
        val bb = ByteBuffer.wrap(buffer, 0, k)
        bb.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples)
        // Peak sample of each buffer.
        list.add(samples.maxOrNull()?.toInt() ?: 0)
        k = fis.read(buffer)
      }
    }
    return (list)
  }
}
