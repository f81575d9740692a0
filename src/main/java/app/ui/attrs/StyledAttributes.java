/*
 * Holds the TypedArray that context.obtainStyledAttributes returns for the given attribute set and
 * attribute ids. The array is stored as is, and this class never recycles it.
 */
package app.ui.attrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.gson.internal.a_2;

public final class StyledAttributes {

    public final TypedArray typedArray;

    public StyledAttributes(Context context,
                            AttributeSet attrs,
                            int[] attributeIds) {
        a_2.n(context, "context");
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, attributeIds);
        a_2.m(obtainStyledAttributes, "context.obtainStyledAttributes(attrs, styleRes)");
        this.typedArray = obtainStyledAttributes;
    }
}
