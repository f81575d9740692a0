package app.camera;

/** An open-camera request: facing (1 none, 2 front, 3 back), zoom, display rotation (quarter turns), mirroring. */
public final class CameraConfig {
    public final int facing;
    public final Float zoom;
    public final int orientation;
    public final boolean mirrored;

    public CameraConfig(int facing, Float zoom, int orientation, boolean mirrored) {
        this.facing = facing;
        this.zoom = zoom;
        this.orientation = orientation;
        this.mirrored = mirrored;
    }
}
