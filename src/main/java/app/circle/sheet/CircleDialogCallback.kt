/*
 * Callback for PmSelectBgConfirmFragment whose action depends on kind. Kind 0 reports an unchanged
 * background, kind 1 sets the progress bar from an Int argument, and any other kind switches
 * between the loading spinner and the content using a Boolean argument.
 */
package app.circle.sheet

import android.view.View

class CircleDialogCallback(val owner: PmSelectBgConfirmFragment, val kind: Int) : (Any?) -> Unit {


    override fun invoke(p1: Any?) {
        when(kind){
            0 -> {
                val changed = false
                owner.onBackgroundChange(changed)
            }
            1 ->  {
                // An argument that is not an Int throws a ClassCastException here.
                val progress = p1 as Int
                owner.getBinding().progressBar.progress = progress
            }
            else ->  {
                val showLoading = p1 as Boolean
                owner.getBinding().run {
                    if (showLoading) {
                        progressCircle.visibility = View.VISIBLE
                        layoutRoot.visibility = View.GONE
                    } else {
                        progressCircle.visibility = View.GONE
                        layoutRoot.visibility = View.VISIBLE

                    }
                }
            }
        }
    }
}
