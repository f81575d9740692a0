/*
 * A Runnable that carries a device, two floats and a kind, and when run passes the floats to a
 * static entry chosen by the kind.
 */
package com.amazonaws.ivs.broadcast;

public final class a_2 implements Runnable {
    public final int e;
    public final Device x;
    public final float v;
    public final float w;

    public a_2(Device device, float posX, float posY, int kind) {
        this.e = kind;
        this.x = device;
        this.v = posX;
        this.w = posY;
    }

    @Override
    public final void run() {
        int kind = this.e;
        float posY = this.w;
        float posX = this.v;
        Device device = this.x;
        switch (kind) {
            case 0:
                // Kind 0 requires an AudioSource; with any other device the cast throws when run
                // executes.
                AudioSource.a((AudioSource) device, posX, posY);
                break;
            default:
                // Any other kind requires a SurfaceSource; SurfaceSource.onFrame builds this with
                // kind 1 and puts the frame's timestamp and transform in the two floats, whatever
                // the parameter names say.
                SurfaceSource.a((SurfaceSource) device, posX, posY);
                break;
        }
    }
}
