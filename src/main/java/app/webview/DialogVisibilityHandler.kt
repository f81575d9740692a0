package app.webview

import android.view.View

/**
 * - case 0: if value=true, dismiss the dialog
 * - otherwise: set back button visibility (true = VISIBLE, false = GONE)
 */
class DialogVisibilityHandler(
    private val dialog: WebViewBottomSheetFragment,
    private val variant: Int
) : Function1<Boolean, Unit> {

    override fun invoke(value: Boolean) {
        when (variant) {
            0 -> {
                // In variant 0 a false value is ignored.
                if (value) {
                    dialog.dismiss()
                }
            }
            else -> {
                val button: View = dialog.binding.closeButton
                // GONE rather than INVISIBLE, so the hidden button gives up its layout space.
                val vis = if (value) View.VISIBLE else View.GONE
                button.visibility = vis
            }
        }
    }
}
