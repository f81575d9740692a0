/*
 * A TypedLambda holding a target and a kind; op casts the target and argument as the kind requires
 * and forwards them to Session or DeviceDiscovery.
 */
package com.amazonaws.ivs.broadcast;

public final class g_2 implements TypedLambda {
    public final int a;
    public final Object b;

    public g_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void op(final Object obj) {
        int kind = this.a;
        Object target = this.b;
        switch (kind) {
            // Kinds 0 and 1 do the same thing; the Boolean is unboxed, so a null argument throws
            // NullPointerException.
            case 0:
                ((Session) target).checkCurrentThread((boolean) (Boolean) obj);
                break;
            case 1:
                ((Session) target).checkCurrentThread((boolean) (Boolean) obj);
                break;
            case 2:
                Session.k((Session) target, (Double) obj);
                break;
            default:
                // Any kind other than 0, 1 and 2 needs a DeviceDiscovery target and a Double
                // argument.
                DeviceDiscovery.b((DeviceDiscovery) target, (Double) obj);
                break;
        }
    }
}
