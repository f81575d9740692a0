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
    /** The helper keeping the header's offset (ui.sheet.SheetOffsetHelper in the app); typed
     *  Object so that the stand-in does not depend on app code. */
    public Object d0;
    /** The views kept stuck to the top and to the bottom. */
    public View headerView;
    public View footerView;

    public StickyScrollView(Context context, AttributeSet attrs) { super(context, attrs); }

    public StickyScrollView(Context context) { this(context, null); }

    /** Re-lays the sticky header after a scroll (the shrunk name of its post-layout step). */
    public static void w(StickyScrollView view) { view.requestLayout(); }
}
