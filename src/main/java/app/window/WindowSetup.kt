package app.window

import android.view.WindowManager
import androidx.fragment.app.FragmentActivity

/** Lets the window shrink above the keyboard, so a sheet's text field stays in view while typing. */
fun FragmentActivity.setupWindow() {
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
}
