/*
 * Handles the two buttons of a MessageConfirmSheet: kind 0 confirms and any other kind cancels.
 * Both paths do the same work apart from the final callback. If the checkbox is checked, they save
 * the current time under a key made of a fixed prefix plus the circleId, then pass the checkbox
 * state to okCallback or cancelCallback.
 */
package app.circle.sheet

import android.view.View

class PmConfirmClick(
   private val kind: Int,
   private val owner: MessageConfirmSheet
) : (View) -> Unit {

   fun onClick(view: View) {
      when (this.kind) {
         0 -> {
            // Remember when the user confirmed for this circle
            if (this.owner.exactBinding.checkBox.isChecked) {
               val context = this.owner.requireContext()
               val now = System.currentTimeMillis()
               val circleId = this.owner.circleId
               // Mode 0 is MODE_PRIVATE, in a preferences file named after the package.
               val preferences = context.getSharedPreferences(context.packageName, 0)
               val editor = preferences.edit()
               editor.putLong("KEY_PM_CONFIRM_DATE-" + circleId, now)
               // commit writes synchronously, so the date is stored before the callback runs.
               editor.commit()
            }

            this.owner.okCallback?.invoke(this.owner.exactBinding.checkBox.isChecked)
         }
         else -> {
            if (this.owner.exactBinding.checkBox.isChecked) {
               val context = this.owner.requireContext()
               val now = System.currentTimeMillis()
               val circleId = this.owner.circleId
               val preferences = context.getSharedPreferences(context.packageName, 0)
               val editor = preferences.edit()
               editor.putLong("KEY_PM_CONFIRM_DATE-" + circleId, now)
               editor.commit()
            }

            this.owner.cancelCallback?.invoke(this.owner.exactBinding.checkBox.isChecked)
         }
      }
   }

   override fun invoke(view: View) {
      onClick(view)
   }
}
