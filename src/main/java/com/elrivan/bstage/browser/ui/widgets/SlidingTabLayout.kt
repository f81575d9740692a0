package com.elrivan.bstage.browser.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import app.util.ClickHandler
import com.elrivan.bstage.kq.R

/**
 * A scrolling strip of tab titles over a ViewPager2, with an underline that follows the pager.
 * A tab click selects its page (ClickHandler kind 20); the pager's scroll and selection come back
 * through a kind-4 page callback, which moves the underline and marks the selected tab.
 */
class SlidingTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    @JvmField
    val tabContainer = LinearLayout(context)
    var viewPager: ViewPager2? = null
    var smoothScroll = true
    var currentPosition = 0
    var currentPositionOffset = 0f
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.mode_text_primary)
    }
    private val indicatorHeight = 2 * resources.displayMetrics.density

    init {
        isFillViewport = true
        isHorizontalScrollBarEnabled = false
        setWillNotDraw(false)
        addView(tabContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** One tab per title; the strip then follows pager. */
    fun setViewPager(pager: ViewPager2, titles: List<String>) {
        viewPager = pager
        tabContainer.removeAllViews()
        val inflater = LayoutInflater.from(context)
        for (title in titles) {
            val tab = inflater.inflate(R.layout.widget_layout_tab, tabContainer, false)
            tab.findViewById<TextView>(R.id.tvTabTitle).text = title
            tab.setOnClickListener(ClickHandler(this, 20))
            tabContainer.addView(tab, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT))
        }
        pager.registerOnPageChangeCallback(androidx.viewpager2.adapter.b_2(this, 4))
        currentPosition = pager.currentItem
        currentPositionOffset = 0f
        updateTabSelection(pager.currentItem)
    }

    fun updateTabSelection(position: Int) {
        for (i in 0 until tabContainer.childCount) {
            tabContainer.getChildAt(i).isSelected = i == position
        }
    }

    /** Scrolls so the current tab (moved on by the page offset) sits in the middle. */
    fun scrollToCurrentTab() {
        val tab = tabContainer.getChildAt(currentPosition) ?: return
        val offset = (currentPositionOffset * tab.width).toInt()
        smoothScrollTo(tab.left + offset - (width - tab.width) / 2, 0)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val tab = tabContainer.getChildAt(currentPosition) ?: return
        var left = tab.left.toFloat()
        var right = tab.right.toFloat()
        val next = tabContainer.getChildAt(currentPosition + 1)
        if (next != null && currentPositionOffset > 0f) {
            left += (next.left - left) * currentPositionOffset
            right += (next.right - right) * currentPositionOffset
        }
        canvas.drawRect(left, height - indicatorHeight, right, height.toFloat(), indicatorPaint)
    }
}
