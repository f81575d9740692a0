package app.gesture;

/** The touch state of a TouchImageView: which gesture, if any, is moving its image. */
public enum LockerAdapter {
    NONE,
    DRAG,
    ZOOM,
    FLING,
    ANIMATE_ZOOM
}
