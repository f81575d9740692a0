package app.callback;

/** A callback without arguments: invoke(). */
public interface Action extends kotlin.jvm.functions.Function0<Object> {
}
