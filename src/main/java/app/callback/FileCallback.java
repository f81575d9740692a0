package app.callback;

/** A three-argument callback: invoke(first, second, third). */
public interface FileCallback extends kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
}
