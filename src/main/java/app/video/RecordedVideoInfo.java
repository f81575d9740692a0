/*
 * Immutable record of a recorded video's length and file path, whose toString prints both fields.
 */
package app.video;

import java.util.Locale;

public final class RecordedVideoInfo {
  public final long recordedLength;
  public final String filePath;

  public RecordedVideoInfo(long recordedLength, String filePath) {
    this.recordedLength = recordedLength;
    this.filePath = filePath;
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder();
    // Locale.ENGLISH keeps the %d digits the same on every device locale; the formatted text ends
    // with a trailing space.
    sb.append(
        String.format(
            Locale.ENGLISH,
            "RecordedVideoInfo {filePath = %s, recordedLength = %d} ", filePath, recordedLength));
    return sb.toString();
  }
}
