package kotlin.jvm.internal;

import java.io.Serializable;

/** A mutable reference shared with a lambda (Kotlin's Ref.ObjectRef): e holds the value. */
public final class y_2 implements Serializable {
    public Object e;

    @Override
    public String toString() {
        return String.valueOf(e);
    }
}
