package app.circle.pm

import android.content.Intent
import app.dialog.CircleClickCallback
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity

/**
 * The answer to the "update the app" dialog the room shows when the stored minimum circle version
 * is newer than this app: the positive button opens the app's store page; cancel does nothing.
 */
class StoreUpdatePrompt(private val activity: PrivateMessageActivity) : CircleClickCallback {
    override fun callback(data: Boolean) {
        if (!data) return
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = AppUtils.getStoreUri(activity)
        activity.startActivity(intent)
    }
}
