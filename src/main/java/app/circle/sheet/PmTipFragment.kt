/*
 * Shows a tip bottom sheet with a pager of pages, a dot indicator, and an OK button that dismisses
 * the sheet, all colored from CircleActivity. The pager's adapter receives this fragment, its
 * context and the page indices 0 and 1.
 */
package app.circle.sheet

import app.binding.RollingBannerBaseBinding2
import app.view.setOnSingleClickListener
import app.ui.BaseSheetFragment
import app.util.applyButtonColors
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.kq.R

class PmTipFragment(
    val onClose: (() -> Unit)? = null
) : BaseSheetFragment<RollingBannerBaseBinding2>(R.layout.bottom_sheet_circle_pm_tip) {

    /**
     * Each language array holds two entries, the same count as the indices given to the adapter.
     */
    val guideUrlsKo = arrayOf(
        "https://cdn.assets.example/static/app-assets/guide_img_01_ko.png?t=",
        "https://cdn.assets.example/static/app-assets/guide_img_02_ko.png?t=",
    )

    val guideUrlsEn = arrayOf(
        "https://cdn.assets.example/static/app-assets/guide_img_01_en.png?t=",
        "https://cdn.assets.example/static/app-assets/guide_img_02_en.png?t=",
    )

    override fun onCreateView() {
        exactBinding.buttonOk.applyButtonColors(
            CircleActivity.primaryColor,
            CircleActivity.secondaryColor
        )
        exactBinding.buttonOk.setOnSingleClickListener {
            dismiss()
        }
        val urlList = mutableListOf<Int>()
        urlList.add(0)
        urlList.add(1)
        val adapter = TipRowAdapter(this, requireContext(), urlList)
        exactBinding.pager.adapter = adapter
        exactBinding.pager.setAutoScroll(false)
        exactBinding.pager.adapter?.notifyDataSetChanged()
        exactBinding.pager.apply { setAutoScroll(autoScroll) }
        // The indicator is attached after the adapter is set, and populateDots then draws its
        // dots.
        exactBinding.pageIndicator.setViewPager(exactBinding.pager)
        exactBinding.pageIndicator.visibility = android.view.View.VISIBLE
        exactBinding.pageIndicator.populateDots()
        // invalidateAll marks every binding expression for re-evaluation.
        exactBinding.invalidateAll()
    }
}
