package app.circle2

import com.elrivan.bstage.browser.ui.circle.CircleActivity

/** The live host's failure dialog: kind 1 leaves the live host screen once the user confirms. */
class DialogButtonListener(private val fragment: CircleLiveHostFragment, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        if (kind != 1 || !confirmed || !fragment.isAdded) return
        val activity = fragment.requireActivity()
        if (activity is CircleActivity) activity.handleLiveHostExit()
    }
}
