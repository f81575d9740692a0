package webview

import android.os.Bundle
import android.view.View
import app.webview.WebViewBottomSheetFragment
import com.elrivan.bstage.browser.ui.webview.WebViewFragment

/**
 * A stage page (the sticker store) in a sheet over a room: WebViewBottomSheetFragment that also
 * tells its opener when it shows and when it is dismissed.
 */
class WebViewBottomSheet(
    webViewFragment: WebViewFragment,
    onResult: (Boolean) -> Unit,
) : WebViewBottomSheetFragment(webViewFragment, onResult) {
    var onShowListener: (() -> Unit)? = null
    var onDismissListener: (() -> Unit)? = null

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        onShowListener?.invoke()
    }

    override fun onSheetDismissed() {
        super.onSheetDismissed()
        onDismissListener?.invoke()
    }
}
