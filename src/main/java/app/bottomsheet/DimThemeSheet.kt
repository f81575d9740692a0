/*
 * A sheet that reports itself as not full screen and applies the dim theme in applyDarkStyle.
 */
package app.bottomsheet

import com.elrivan.bstage.kq.R

class DimThemeSheet : FullScreenSheet() {
    companion object {
        const val DEFAULT_THEME_FLAG = 0
    }

    override val isFullScreen: Boolean
        get() = false

    override fun applyDarkStyle() {
        setStyle(STYLE_NORMAL, R.style.Theme_Browser_dim)
    }
}
