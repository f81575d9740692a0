/*
 * A Comparator over android.util.Size values that delegates to CameraSource.d; non-Size arguments
 * throw ClassCastException.
 */
package com.amazonaws.ivs.broadcast;

import android.util.Size;

import java.util.Comparator;

public final class b_2 implements Comparator {
    @Override
    public final int compare(Object lhs, Object rhs) {
        return CameraSource.d((Size) lhs, (Size) rhs);
    }
}
