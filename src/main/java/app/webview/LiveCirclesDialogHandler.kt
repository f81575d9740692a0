/*
 * Turns a live-circles response into a chooser dialog that carries the activity's title, and opens
 * the chosen circle's deeplink with a view intent.
 */
package app.webview

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import com.elrivan.bstage.browser.network.data.LiveCirclesResponseData
import com.elrivan.bstage.browser.ui.webview.WebViewActivity

/**
 * Shows a dialog listing the live circles, each labelled by its creator's nickname and title.
 */
class LiveCirclesDialogHandler(private val activity: WebViewActivity) : (LiveCirclesResponseData?) -> Unit {
    override fun invoke(data: LiveCirclesResponseData?) {
        if (data == null || data.circles.size <= 0) return
        // Keys join nickname and title with no separator. Circles with the same joined text
        // collapse to the last one, so the list can be shorter than the response.
        val dataMap = data.circles.associateBy { item ->
            item.creator.nickname + item.title
        }

        val list = dataMap.keys.toTypedArray()
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(activity.title)
        builder.setItems(list) { dialog, which ->
            val `val` = dataMap[list[which]]
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(`val`?.deeplink))
            activity.startActivity(intent)
        }
        val alertDialog = builder.create()
        alertDialog.show()
    }
}
