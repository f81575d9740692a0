/*
 * Mutable holder for start position, scale and rotation. copyFrom overwrites all four fields from
 * another instance.
 */
package app.util;

public final class PositionState {
    public float rotation;
    public float scale;
    public int startX;
    public int startY;

    public final void copyFrom(PositionState other) {
        this.scale = other.scale;
        this.startX = other.startX;
        this.startY = other.startY;
        this.rotation = other.rotation;
    }
}
