/*
 * Static helpers that Kotlin-compiled code calls for null checks, equality, lateinit failures,
 * string building and small lists, plus passing on an uncaught coroutine exception. Each null
 * check throws NullPointerException with a message built from the name or expression it is given.
 * The list helpers return singleton, empty or array-backed lists rather than copies.
 */
package com.google.gson.internal;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import kotlin.UninitializedPropertyAccessException;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

/** The program's outlined null-check, equality and list helpers (Kotlin Intrinsics and friends). */
public final class a_2 {
    /**
     * The private constructor leaves the static methods as the only way to use the class.
     */
    private a_2() {
    }

    /** checkNotNullParameter */
    public static void n(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
        }
    }

    /** checkNotNullExpressionValue */
    public static void m(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /** checkNotNull */
    public static void k(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /** areEqual */
    public static boolean c(Object first, Object second) {
        // Null equals only null; otherwise the first argument's equals decides.
        return first == null ? second == null : first.equals(second);
    }

    /** throwUninitializedPropertyAccessException */
    public static void R(String property) {
        throw new UninitializedPropertyAccessException("lateinit property " + property + " has not been initialized");
    }

    /** prefix + value */
    public static String L(Object value, String prefix) {
        // The value comes first and the prefix second, so L(3, "n=") gives "n=3"; a null value
        // becomes "null".
        return prefix + value;
    }

    /** listOf(element) */
    public static <T> List<T> w(T element) {
        return Collections.singletonList(element);
    }

    /** listOf(elements) */
    @SafeVarargs
    public static <T> List<T> x(T... elements) {
        // No elements gives the shared empty list; otherwise it is a fixed-size list backed by the
        // array, so later writes to the array show through it.
        return elements.length > 0 ? Arrays.asList(elements) : Collections.<T>emptyList();
    }

    /** listOfNotNull(element) */
    public static <T> List<T> y(T element) {
        // A null element gives an empty list, not a list holding null.
        return element != null ? Collections.singletonList(element) : Collections.<T>emptyList();
    }

    /** throwIndexOverflow */
    public static void O() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /** Hands an uncaught coroutine exception to the context's handler. */
    public static void u(Object context, Throwable exception) {
        if (context instanceof CoroutineContext) {
            CoroutineExceptionHandlerKt.handleCoroutineException((CoroutineContext) context, exception);
        } else {
            // Without a coroutine context, the exception goes to the current thread's
            // uncaught-exception handler instead.
            Thread thread = Thread.currentThread();
            thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
        }
    }
}
