package banner

import android.content.Context
import android.widget.Scroller

/** A pager scroller whose page moves always take [duration] ms (the rolling banners' scrolling delay). */
class FixedSpeedScroller(context: Context, private val duration: Int, flags: Int = 0) : Scroller(context) {
    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, this.duration)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, duration)
    }
}
