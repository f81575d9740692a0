package com.elrivan.bstage.browser.common

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView

/**
 * A NestedScrollView whose content children tagged "sticky" stay pinned to its top edge once the
 * scroll passes them (the ask list keeps its header in view this way).
 */
class StickyNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : NestedScrollView(context, attrs, defStyleAttr) {

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        val content = getChildAt(0) as? ViewGroup ?: return
        for (i in 0 until content.childCount) {
            val child = content.getChildAt(i)
            if (child.tag == "sticky") child.translationY = maxOf(0, t - child.top).toFloat()
        }
    }
}
