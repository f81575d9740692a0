/*
 * Shows a dialog listing live circles by label, titled like the activity, and passes taps to
 * WebViewItemClickListener; null data or no circles shows nothing.
 */
package app.webview

import android.app.AlertDialog
import com.elrivan.bstage.browser.network.data.LiveCirclesResponseData
import com.elrivan.bstage.browser.ui.webview.WebViewFragment

class ShowCircleListDialog(val fragment: WebViewFragment) : Function1<LiveCirclesResponseData?, Unit> {
    override fun invoke(it: LiveCirclesResponseData?) {
        if (it != null) {
            if (it.circles.size > 0) {
                // Labels are the creator nickname joined directly to the title; two circles with
                // equal labels collapse to the later one, so the list can be shorter than circles.
                val labelValueMap = it.circles.associateBy({ it.creator.nickname + it.title }, { it })
                val elements = labelValueMap.keys.toTypedArray()
                val builder: AlertDialog.Builder = AlertDialog.Builder(fragment.requireActivity())
                builder.setTitle(fragment.requireActivity().title)
                builder.setItems(
                    elements,
                    WebViewItemClickListener(
                        labelValueMap, elements, fragment, 1
                    )
                )

                builder.create().show()
            }
        }
    }
}
