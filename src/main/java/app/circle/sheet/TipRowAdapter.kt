package app.circle.sheet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import banner.RollingViewPagerAdapter
import com.bumptech.glide.Glide
import com.elrivan.bstage.kq.R
import java.util.Locale

/**
 * The pages of the private-message guide: page 0 and 1 each show their guide image, in Korean on
 * a Korean device and in English elsewhere.
 */
class TipRowAdapter(private val fragment: PmTipFragment, context: Context, pages: List<Int>) :
    RollingViewPagerAdapter<Int>(context, pages) {

    override fun createItemView(index: Int, item: Int): View {
        val layout = if (item == 0) R.layout.bottom_sheet_circle_pm_tip_row01 else R.layout.bottom_sheet_circle_pm_tip_row02
        val view = LayoutInflater.from(context).inflate(layout, null, false)
        val urls = if (Locale.getDefault().language == "ko") fragment.guideUrlsKo else fragment.guideUrlsEn
        Glide.with(fragment).load(urls[item] + System.currentTimeMillis()).into(view.findViewById<ImageView>(R.id.bannerImg))
        return view
    }
}
