package app.util

import android.graphics.Rect
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Item spacing for a list: every item gets top and bottom, and start and end on its leading and
 * trailing sides (startRtl and endRtl in a right-to-left layout). The first item adds topLeft and
 * topRight (topLeftRtl and topRightRtl when right-to-left) on its left and right, the last item
 * bottomLeft and bottomRight.
 */
class BannerPageItemAdapter(
    val top: Int, val bottom: Int, val start: Int, val end: Int, val startRtl: Int, val endRtl: Int,
    val topLeft: Int, val topRight: Int, val bottomLeft: Int, val bottomRight: Int,
    val topLeftRtl: Int, val topRightRtl: Int,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val rtl = ViewCompat.getLayoutDirection(parent) == ViewCompat.LAYOUT_DIRECTION_RTL
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.top = top
        outRect.bottom = bottom
        outRect.left = if (rtl) endRtl else start
        outRect.right = if (rtl) startRtl else end
        if (position == 0) {
            outRect.left += if (rtl) topLeftRtl else topLeft
            outRect.right += if (rtl) topRightRtl else topRight
        }
        if (position == last) {
            outRect.left += bottomLeft
            outRect.right += bottomRight
        }
    }
}
