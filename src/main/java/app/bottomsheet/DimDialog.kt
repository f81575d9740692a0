/*
 * A non-full-screen sheet with a dim theme, whose cancelability comes from its constructor.
 */
package app.bottomsheet

import com.elrivan.bstage.kq.R

class DimDialog(
    var dimmed: Boolean = true,
    val cancelable: Boolean = true
) : FullScreenSheet() {

    override val isFullScreen: Boolean = false
    /**
     * Reads and writes dimmed, so the sheet is draggable only while dimmed.
     */
    override var isDraggable: Boolean
        get() = dimmed
        set(value) { dimmed = value }

    override fun applyDarkStyle() {
        setStyle(STYLE_NORMAL, R.style.Theme_Browser_dim)
        isCancelable = cancelable
    }
}
