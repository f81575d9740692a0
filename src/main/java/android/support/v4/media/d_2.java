package android.support.v4.media;

import java.util.Arrays;

/** The program's outlined string helpers (not part of the media support library). */
public final class d_2 {
    private d_2() {
    }

    /** String.format(format, the first count args); expression names what the caller formatted. */
    public static String s(Object[] args, int count, String format, String expression) {
        return String.format(format, Arrays.copyOf(args, count));
    }

    /** first + second + third */
    public static String n(Object first, Object second, Object third) {
        return String.valueOf(first) + second + third;
    }

    /** first + second */
    public static String m(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    /** A builder holding first, a, second, b and third in turn. */
    public static StringBuilder u(String first, int a, String second, int b, String third) {
        return new StringBuilder(first).append(a).append(second).append(b).append(third);
    }

    /** Null check: throws NullPointerException when value is null. */
    public static void y(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
