package banner

import android.content.Context

/** A rolling pager adapter over banner items of any type (home banners, tutorial pages). */
abstract class BaseBannerAdapter(context: Context, items: List<Any?>) : RollingViewPagerAdapter<Any?>(context, items)
