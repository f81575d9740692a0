/*
 * A zero-argument action that closes a DismissibleSheet: kinds 0, 2 and 4 dismiss the whole sheet,
 * and kind 1 and every other kind call popFragment instead.
 */
package app.circle2

import app.bottomsheet.DismissibleSheet
import app.ui.BaseMultiSheet

class DialogAction(val fragment: DismissibleSheet, val kind: Int) : Function0<Unit> {
    override fun invoke() {
        when (this.kind) {
            0x0,
            0x2,
            0x4 -> {
                fragment.dismiss()
            }

            0x1 -> {
                fragment.popFragment()
            }

            else -> {
                fragment.popFragment()
            }
        }
    }
}
