package app.callback;

/** A callback that gets one result: invoke(result). */
public interface ResultCallback extends kotlin.jvm.functions.Function1<Object, Object> {
}
