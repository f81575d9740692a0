/*
 * A Runnable carrying two objects and a kind. run casts both objects to the pair the kind expects
 * and calls the matching static Session entry. Kinds 0 to 3 are listed, and any other value goes
 * to Session.d.
 */
package com.amazonaws.ivs.broadcast;

import java.util.ArrayList;

public final class f_2 implements Runnable {
    public final int e;
    public final Object v;
    public final Object w;

    public f_2(int kind, Object first, Object second) {
        this.e = kind;
        this.v = first;
        this.w = second;
    }

    @Override
    public final void run() {
        int kind = this.e;
        Object second = this.w;
        Object first = this.v;

        // Kinds 0, 1 and the default need a Session first and kinds 2 and 3 a TypedLambda; the
        // second object must be a Device.Descriptor, Device, ArrayList or Runnable to match.
        switch (kind) {
            case 0:
                Session.g((Session) first, (Device.Descriptor) second);
                break;
            case 1:
                Session.f((Session) first, (Device) second);
                break;
            case 2:
                Session.a((TypedLambda) first, (Device) second);
                break;
            case 3:
                Session.c((TypedLambda) first, (ArrayList) second);
                break;
            default:
                Session.d((Session) first, (Runnable) second);
                break;
        }
    }
}
