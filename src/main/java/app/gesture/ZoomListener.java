package app.gesture;

/** Told the current zoom each time a TouchImageView's image moves or scales. */
public interface ZoomListener {
    void onMove(float currentZoom);
}
