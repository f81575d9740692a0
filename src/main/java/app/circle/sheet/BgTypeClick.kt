/*
 * Routes a BgTypeSheet click by kind: 0 calls dismissCallback(false), 1 and 2 pass 0 and 1 to
 * onClose, and any other kind passes 2.
 */
package app.circle.sheet

import android.view.View

class BgTypeClick(
   private val kind: Int,
   private val owner: BgTypeSheet
) : (View) -> Unit {
   fun onClick(view: View) {
      when (this.kind) {
         0 -> this.owner.dismissCallback(false)
         1 -> this.owner.onClose?.invoke(0)
         2 -> this.owner.onClose?.invoke(1)
         else -> this.owner.onClose?.invoke(2)
      }
   }

   override fun invoke(view: View) {
      onClick(view)
   }
}
