package app.offscreen;

/** Output pixel formats of the offscreen player: RGBA, or I420 under one of four colour conversions. */
public enum DownloadTaskBase {
    RGBA(true),
    I420_BT601_FULL(false),
    I420_BT601_VIDEO(false),
    I420_BT709_FULL(false),
    I420_BT709_VIDEO(false);

    /** true for RGBA read back as is, false for a YUV conversion. */
    public final boolean flag;

    DownloadTaskBase(boolean flag) {
        this.flag = flag;
    }
}
