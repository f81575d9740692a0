/*
 * Runnable that does one of two jobs on a StickyScrollView, chosen by mode. Mode 0 copies the top
 * of the View held in c0 into lastOffset of the SheetOffsetHelper held in d0, and uses 0 when c0
 * is null. Any other mode calls StickyScrollView.w on the view.
 */
package app.sticky;

import android.view.View;

import com.amar.library.ui.StickyScrollView;
import com.google.gson.internal.a_2;

import ui.sheet.SheetOffsetHelper;

public final class StickyScrollTask implements Runnable {

public final StickyScrollView scrollView;



public final int mode;

@Override
public final void run() {
int mode = this.mode;
StickyScrollView scrollView = this.scrollView;
// Only 0 is matched; every other mode value, for example 1, goes to default.
switch (mode) {
case 0:
        a_2.n(scrollView, "this$0");
        View child = scrollView.c0;
        Integer integer;
        if (child == null) {
                integer = null;
                } else {
                integer = Integer.valueOf(child.getTop());
                }


        // The cast throws ClassCastException if d0 holds anything other than a SheetOffsetHelper.
        SheetOffsetHelper helper = (SheetOffsetHelper) scrollView.d0;
        // A null integer means c0 was null, so the offset resets to 0 instead of keeping a stale
        // value.
        if (integer == null) {
                helper.lastOffset = 0;
                } else {
                int intValue = integer.intValue();
                helper.getClass();
                helper.lastOffset = intValue;
                }
        return;
default:
        a_2.n(scrollView, "this$0");
        StickyScrollView.w(scrollView);
        return;
}
}


public StickyScrollTask(StickyScrollView scrollView, int mode) {
        this.mode = mode;

        this.scrollView = scrollView;
        }
        }
