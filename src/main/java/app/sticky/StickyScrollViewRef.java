/*
 * Holds one StickyScrollView in a final field, passing it through a_2.n before storing it.
 */
package app.sticky;

import com.amar.library.ui.StickyScrollView;
import com.google.gson.internal.a_2;

public final class StickyScrollViewRef {
    public final StickyScrollView scrollView;


    public StickyScrollViewRef(StickyScrollView scrollView) {
        a_2.n(scrollView, "this$0");
        this.scrollView = scrollView;
        }
        }
