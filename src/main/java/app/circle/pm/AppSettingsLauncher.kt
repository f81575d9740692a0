package app.circle.pm

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity

/**
 * Opens the system "App info" screen of this app when invoked with `true`,
 * so the user can turn a permission on by hand.
 */
class AppSettingsLauncher(
    private val activity: PrivateMessageActivity,
    private val requestCode: Int,
) : (Boolean) -> Unit {

    override fun invoke(allGranted: Boolean) {
        if (allGranted) {
            // The details screen takes the app from the "package:" URI; called with false, nothing
            // is opened.
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.parse("package:" + activity.packageName))
            activity.startActivity(intent)
        }
    }
}
