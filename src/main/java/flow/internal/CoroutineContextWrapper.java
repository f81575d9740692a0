package flow.internal;

/**
 * Every context operation is forwarded unchanged to delegate; cause is held but no method here
 * reads it.
 */
public final class CoroutineContextWrapper implements gd.h_2 {

    public final Throwable cause;

    public final gd.h_2 delegate;

    @Override
    public final Object m(Object initial, nd.c_2 operation) {
        return this.delegate.m(initial, operation);
    }

    @Override
    public final gd.f_2 l(gd.g_2 key) {
        return this.delegate.l(key);
    }


    @Override
    public final gd.h_2 e(gd.g_2 key) {
        return this.delegate.e(key);
    }


    @Override
    public final gd.h_2 r(gd.h_2 context) {
        return this.delegate.r(context);
    }

    public CoroutineContextWrapper(gd.h_2 delegate, Throwable cause) {
        this.cause = cause;
        this.delegate = delegate;
    }
}
