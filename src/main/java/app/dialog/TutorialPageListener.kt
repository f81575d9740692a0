package app.dialog

import androidx.viewpager.widget.ViewPager
import com.elrivan.bstage.browser.ui.main.rollingbanner.RollingCustomViewPager
import com.elrivan.bstage.browser.ui.main.rollingbanner.RollingViewPager
import com.elrivan.bstage.browser.ui.main.rollingbanner.RollingViewPagerIndicator

/**
 * Page changes of the rolling pagers: kinds 1 and 2 (RollingCustomViewPager, RollingViewPager)
 * schedule the next auto-scroll after each page change, so a page swiped by hand gets the full
 * delay too; kind 3 (RollingViewPagerIndicator) moves the selected dot.
 */
class TutorialPageListener(private val target: Any, private val kind: Int) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageSelected(position: Int) {
        when (kind) {
            1 -> (target as RollingCustomViewPager).let { if (it.autoScroll) it.setAutoScroll(true) }
            2 -> (target as RollingViewPager).let { if (it.autoScroll) it.setAutoScroll(true) }
            else -> (target as RollingViewPagerIndicator).populateDots()
        }
    }
}
