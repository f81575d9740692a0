/*
 * Holds defaultContext, set at class load to DefaultDispatcher.INSTANCE after q9.b_2.n(3,
 * dispatcher) is called.
 */
package flow.internal;

public abstract class CoroutineDefaults {
    public static final nd.d_2 defaultContext;

    static {
        DefaultDispatcher dispatcher = DefaultDispatcher.INSTANCE;
        q9.b_2.n(3, dispatcher);
        defaultContext = dispatcher;
    }
}
