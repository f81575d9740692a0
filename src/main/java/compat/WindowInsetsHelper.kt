package compat

import android.os.Build
import android.view.WindowInsetsController
import androidx.annotation.RequiresApi

/** System bars hidden by a screen come back only briefly when swiped in (API 30+). */
object WindowInsetsHelper {
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.R)
    fun applySystemBarsBehavior(controller: WindowInsetsController) {
        controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.R)
    fun configure(controller: WindowInsetsController) = applySystemBarsBehavior(controller)
}
