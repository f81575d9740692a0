package flow.internal;

public final class EmptyContinuation implements gd.d_2 {
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();

    @Override
    public final gd.h_2 getContext() {
        return gd.i_2.e;
    }

    /**
     * Results are discarded; the context is always gd.i_2.e.
     */
    @Override
    public final void resumeWith(Object result) {
    }

}
