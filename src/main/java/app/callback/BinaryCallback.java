package app.callback;

/** A two-argument callback: invoke(first, second). */
public interface BinaryCallback extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
