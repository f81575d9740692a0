package app.dialog

import android.view.View

/**
 * The buttons of a BaseDialog. Code 0 (the positive button) and 1 (cancel) close the dialog and
 * pass true or false to its listener; code 2 (the dialog's body) only keeps the click from
 * reaching the background.
 */
class DialogButtonListener(val dialog: BaseDialog, val code: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (code) {
            0, 1 -> {
                dialog.dismiss()
                dialog.listener?.callback(code == 0)
            }
        }
    }
}
