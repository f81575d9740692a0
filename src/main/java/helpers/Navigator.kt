package helpers

import android.app.Activity
import android.content.Intent
import com.elrivan.bstage.browser.ui.main.MainActivity
import pages.Destination

/** Brings the given screen to the top of the task (clearing what lies above it), optionally finishing [activity]. */
object Navigator {
    @JvmStatic
    fun open(activity: Activity, destination: Destination, finish: Boolean) {
        val target = when (destination) {
            Destination.home -> MainActivity::class.java
        }
        activity.startActivity(Intent(activity, target).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        if (finish) activity.finish()
    }
}
