/*
 * Ignores its Boolean argument and pops the current fragment of the given sheet.
 */
package app.circle.pm

import app.bottomsheet.DismissibleSheet
import app.ui.BaseMultiSheet

/**
 * Dismiss callback for PM.
 */
class PmDismissHandler(private val target: DismissibleSheet) :
    (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        target.popFragment()
    }
}
