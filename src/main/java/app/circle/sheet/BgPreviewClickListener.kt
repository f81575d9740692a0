package app.circle.sheet

import android.view.View

/**
 * The two previews of a picked background: kind 0 keeps the text colours as they are, kind 1
 * inverts them; the tapped preview shows as selected.
 */
class BgPreviewClickListener(private val owner: PmSelectBgConfirmFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.textInversionEnabled = kind == 1
        owner.exactBinding.ivBgPreview.isSelected = kind == 0
        owner.exactBinding.ivBgPreviewAlt.isSelected = kind == 1
    }
}
