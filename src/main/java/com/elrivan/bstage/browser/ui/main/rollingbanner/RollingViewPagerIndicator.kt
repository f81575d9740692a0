/*
 * A horizontal row of dot images, one per real page of a RollingViewPagerAdapter, with the current
 * page's dot selected. setViewPager must run before populateDots, because viewPager is lateinit
 * and adapter is read from it; a pager whose adapter is not a RollingViewPagerAdapter makes the
 * cast throw. populateDots rebuilds every dot from scratch on each call.
 */
package com.elrivan.bstage.browser.ui.main.rollingbanner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import banner.DotClickListener
import banner.RollingViewPagerAdapter
import com.elrivan.bstage.kq.R
import app.dialog.TutorialPageListener
import androidx.viewpager.widget.ViewPager as BasePager

class RollingViewPagerIndicator : LinearLayout {

    internal lateinit var viewPager: BasePager

    var hideIndicator = false
    /**
     * -1 means dots use R.drawable.dots_default.
     */
    var dotRes = -1

    /**
     * Read and cast on every access, so it follows an adapter swap on the pager.
     */
    private val adapter get() = viewPager.adapter as RollingViewPagerAdapter<*>

    fun populateDots() {
        removeAllViews()

        // Returns after clearing the dots but leaves visibility as it was.
        if (hideIndicator) return

        // 이미지가 1장이면 하부 Indicator 를 표시하지 않음.
        if (adapter.realCount() < 2) {
            visibility = View.GONE
            return
        } else {
            visibility = View.VISIBLE
        }

        // currentItem is folded into 0 until realCount; item 7 with 3 real pages selects dot 1.
        val currentPosition = viewPager.currentItem % adapter.realCount()
        val realCount = adapter.realCount()
        for (i in 0 until realCount) {
            val dot = context.let { ImageView(it) }
            if (dotRes == -1) dot.setImageResource(R.drawable.dots_default)
            else dot.setImageResource(dotRes)

            if (currentPosition == i) dot.isSelected = true

            // 6 dp to pixels with rounding: at density 2.0, 6 × 2 + 0.5 = 12.5 gives 12 px, and
            // the 5 dp gap before each dot after the first gives 10 px.
            val dotSize = (6.0 * context.resources.displayMetrics.density + 0.5).toInt()
            val lm = LinearLayout.LayoutParams(dotSize, dotSize)
            if (i != 0) lm.leftMargin = (5.0 * context.resources.displayMetrics.density + 0.5).toInt()
            dot.layoutParams = lm
            dot.setOnClickListener(DotClickListener(this, i, 0))
            addView(dot)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setViewPager(viewPager: BasePager) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(TutorialPageListener(this, 3));
    }

    companion object {
        private const val DEFAULT_DOT = 0
    }
}
