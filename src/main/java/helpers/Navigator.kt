package helpers

import android.app.Activity
import android.content.Intent
import com.elrivan.bstage.browser.ui.main.MainActivity
import pages.Destination

/** Opens a destination screen; with clearTop the screens above an open one are closed. */
object Navigator {
    @JvmStatic
    fun open(activity: Activity, destination: Destination, clearTop: Boolean) {
        val intent = when (destination) {
            Destination.home -> Intent(activity, MainActivity::class.java)
        }
        if (clearTop) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(intent)
    }
}
