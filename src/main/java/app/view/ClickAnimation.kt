package app.view

import android.view.View

/** Clicks on the view press it in (scale 0.95 and back, 100 ms) and then run action. */
fun View.clickAnimation(action: () -> Unit) {
    setOnClickListener { v ->
        v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(50L).withEndAction {
            v.animate().scaleX(1f).scaleY(1f).setDuration(50L).start()
            action()
        }.start()
    }
}
