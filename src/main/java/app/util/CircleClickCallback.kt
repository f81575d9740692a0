package app.util

import android.view.View

/** Click listener whose action is chosen by kind; kind 2: the cancel text of a CircleSnackbar dismisses it. */
class CircleClickCallback(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            2 -> (target as CircleSnackbar).snackbar.dismiss()
        }
    }
}
