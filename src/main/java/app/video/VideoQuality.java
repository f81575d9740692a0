package app.video;

import android.util.Size;

/** Camera preview resolution by device class. */
public enum VideoQuality {
    LOW(new Size(640, 360)),
    MEDIUM(new Size(1280, 720)),
    HIGH(new Size(1920, 1080));

    public final Size size;

    VideoQuality(Size size) {
        this.size = size;
    }
}
