/*
 * CoroutineContext that forwards every operation to delegate while carrying a Throwable alongside.
 */
package flow.internal;

public final class CoroutineContextWrapper implements kotlin.coroutines.CoroutineContext {

    /**
     * Carried only; none of the context operations read it.
     */
    public final Throwable cause;

    public final kotlin.coroutines.CoroutineContext delegate;

    @Override
    public final Object fold(Object initial, kotlin.jvm.functions.Function2 operation) {
        // Folds over the delegate's elements only; the wrapper adds none of its own.
        return this.delegate.fold(initial, operation);
    }

    @Override
    public final kotlin.coroutines.CoroutineContext.Element get(kotlin.coroutines.CoroutineContext.Key key) {
        return this.delegate.get(key);
    }


    @Override
    public final kotlin.coroutines.CoroutineContext minusKey(kotlin.coroutines.CoroutineContext.Key key) {
        // Results come straight from delegate, so minusKey and plus return plain contexts without
        // this wrapper or its cause.
        return this.delegate.minusKey(key);
    }


    @Override
    public final kotlin.coroutines.CoroutineContext plus(kotlin.coroutines.CoroutineContext context) {
        return this.delegate.plus(context);
    }

    public CoroutineContextWrapper(kotlin.coroutines.CoroutineContext delegate, Throwable cause) {
        this.cause = cause;
        this.delegate = delegate;
    }
}
