/*
 * Cancellation signal that ends a flow early and records which collector aborted it.
 */
package flow.internal;

import java.util.concurrent.CancellationException;

public final class AbortFlowException extends CancellationException {

    /**
     * Marked transient, so the collector is left out if the exception is serialized.
     */
    public final transient kotlinx.coroutines.flow.FlowCollector flow;

    public AbortFlowException(kotlinx.coroutines.flow.FlowCollector owner) {
        super("Flow was aborted, no more elements needed");
        this.flow = owner;
    }

    // No stack trace is collected for this exception.
    @Override
    public final Throwable fillInStackTrace() {
        this.setStackTrace(new StackTraceElement[0]);
        return (Throwable)this;
    }
}
