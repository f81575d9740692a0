/*
 * Adapts a BooleanCallback to java.util.function.Predicate: test passes the object to the
 * callback's invoke and unboxes the result, so the callback must return a non-null Boolean.
 */
package app.circle.pm;

import com.google.gson.internal.a_2;

import java.util.function.Predicate;

import app.callback.BooleanCallback;

public final class PredicateWrapper implements Predicate {
    public final BooleanCallback function;

    public PredicateWrapper(BooleanCallback function) {
        this.function = function;
    }

    @Override
    public final boolean test(Object obj) {
        BooleanCallback function = this.function;
        a_2.n(function, "$tmp0");
        return ((Boolean) function.invoke(obj)).booleanValue();
    }
}
