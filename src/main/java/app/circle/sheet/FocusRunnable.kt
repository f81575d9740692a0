/*
 * Runs deferred work on the ask sheet's form: mode 0 focuses the title field and shows the soft
 * keyboard, and any other mode scrolls the form to its bottom.
 */
package app.circle.sheet

import android.content.Context
import android.view.inputmethod.InputMethodManager
import app.binding.EditTextFormBinding

class FocusRunnable(val owner: CircleAskSheet, val mode: Int) : Runnable{
    override fun run() {
        when(mode) {
            0->{
                // The isAdded check keeps a late run from calling requireContext on a detached
                // sheet, which would throw.
                if (owner.isAdded) {
                    (owner.binding as EditTextFormBinding).etTitle.requestFocus();
                    val imm = owner.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput((owner.binding as EditTextFormBinding).etTitle, 0)

                }
            }
            else->{
                if(owner.isAdded) {
                    (owner.binding as EditTextFormBinding).scrollView.fullScroll(130)
                }

            }
        }
    }
}
