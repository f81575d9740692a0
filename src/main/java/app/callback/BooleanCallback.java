package app.callback;

/** A one-argument callback: invoke(value). */
public interface BooleanCallback extends kotlin.jvm.functions.Function1<Object, Object> {
}
