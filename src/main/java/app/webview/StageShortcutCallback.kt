package app.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.elrivan.bstage.browser.ui.webview.WebViewActivity
import com.elrivan.bstage.kq.R

/** Builds the launch intent of a stage's home-screen shortcut: the app's home link to that stage. */
class StageShortcutCallback(private val activity: WebViewActivity, private val kind: Int) : () -> Intent {
    override fun invoke(): Intent =
        homeLink(activity, activity.bookMarkViewItem.stageId, activity.bookMarkViewItem.url)

    companion object {
        /** scheme://home?stageId=..&url=.. opens the stage from the home screen (MainActivity). */
        fun homeLink(context: Context, stageId: String?, url: String?): Intent =
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(context.getString(R.string.scheme_name) + "://home?stageId=" + stageId + "&url=" + url)
            ).setPackage(context.packageName)
    }
}
