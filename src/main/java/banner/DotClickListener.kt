package banner

import android.view.View
import com.elrivan.bstage.browser.ui.main.rollingbanner.RollingViewPagerIndicator

/** A tapped indicator dot (kind 0): the pager moves to that dot's page in its current round. */
class DotClickListener(private val target: Any, private val index: Int, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val indicator = target as RollingViewPagerIndicator
        val pager = indicator.viewPager
        val count = (pager.adapter as RollingViewPagerAdapter<*>).realCount()
        pager.currentItem = pager.currentItem - pager.currentItem % count + index
    }
}
