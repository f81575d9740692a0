package flow.internal;

public final class EmptyContinuation implements kotlin.coroutines.Continuation<Object> {
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();

    @Override
    public final kotlin.coroutines.CoroutineContext getContext() {
        return kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
    }

    /**
     * Results are discarded; the context is always the empty one.
     */
    @Override
    public final void resumeWith(Object result) {
    }

}
