/*
 * A Runnable holding one target object and a kind. run casts the target to the type the kind
 * expects and calls that type's static entry. Kinds 0 to 2 are listed, and every other value goes
 * to DeviceDiscovery.a.
 */
package com.amazonaws.ivs.broadcast;

public final class c_2 implements Runnable {
    public final int e;
    public final Object v;

    public c_2(Object target, int kind) {
        this.e = kind;
        this.v = target;
    }

    @Override
    public final void run() {
        int kind = this.e;
        Object obj = this.v;
        switch (kind) {
            case 0:
                // A kind that does not match its target shows up only here, when run executes, as
                // a ClassCastException.
                CameraSource$3.a((CameraSource$3) obj);
                break;
            case 1:
                Session.i((Session) obj);
                break;
            case 2:
                CameraSource.c((CameraSource) obj);
                break;
            default:
                DeviceDiscovery.a((DeviceDiscovery) obj);
                break;
        }
    }
}
