package app.registry;

import gl.Framebuffer;

/**
 * Holds one value for its owner: {@link #value} as handed in, and {@link #current}, the framebuffer
 * {@link #obtain} keeps and replaces when a frame of another size asks for one.
 */
public final class RecorderRegistry {
    public final Object value;
    public final int kind;
    public Object current;

    public RecorderRegistry(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    /** The held framebuffer when it has this size, else a new one in its place (the old one released). */
    public Framebuffer obtain(int width, int height) {
        Framebuffer fb = (Framebuffer) current;
        if (fb != null && fb.width == width && fb.height == height) return fb;
        if (fb != null) fb.release();
        fb = new Framebuffer(width, height);
        current = fb;
        return fb;
    }
}
