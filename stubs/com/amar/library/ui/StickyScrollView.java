// Stand-in for StickyScrollView (com.github.amarjain07:StickyScrollView, from JitPack, not
// served): a plain ScrollView with the fields the app's shared lambdas read.
package com.amar.library.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class StickyScrollView extends ScrollView {
    /** The sticky header view (shrunk field name, read by the app). */
    public View c0;
    /** The sticky footer view. */
    public View footerView;
    /** The helper keeping the header's and footer's offsets (shrunk field name, read by the app). */
    public ui.sheet.SheetOffsetHelper d0;

    public StickyScrollView(Context context, AttributeSet attrs) { super(context, attrs); }

    public StickyScrollView(Context context) { this(context, null); }

    /** Re-lays the sticky header after a scroll (the shrunk name of its post-layout step). */
    public static void w(StickyScrollView view) { view.requestLayout(); }
}
