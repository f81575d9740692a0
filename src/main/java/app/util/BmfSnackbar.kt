/*
 * Builds a Snackbar whose own children are replaced by a data-bound single-text layout showing the
 * message, over a transparent background with bottom padding. All setup happens in the
 * constructor; show() then only raises the view's z and displays it.
 */
package app.util

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.binding.SingleTextBinding
import com.elrivan.bstage.kq.R
import com.google.android.material.snackbar.Snackbar
import app.util.PermissionHelper

class BmfSnackbar(rootView: View, message: String) {
    val snackbar: Snackbar
    init {
        val context = rootView.context
        snackbar = Snackbar.make(rootView, "", 3000)
        val snackbarView: Snackbar.SnackbarLayout = snackbar.view as Snackbar.SnackbarLayout
        val view = LayoutInflater.from(context)
        val dataBinding = DataBindingUtil.inflate<ViewDataBinding>(view, R.layout.bmf_snackbar, null, false) as SingleTextBinding
        snackbarView.removeAllViews()
        val y = Resources.getSystem().displayMetrics.density
        // 39 dp in pixels from the system density, so density 2.0 gives 78 px of space below the
        // content.
        val padding:Int = (39 * y).toInt()
        snackbarView.setPadding(0, 0, 0, padding)
        snackbarView.setBackgroundColor(PermissionHelper.getColor(snackbarView.context, android.R.color.transparent))
        snackbarView.addView(dataBinding.root, 0)
        dataBinding.text.text = message

    }
    fun show() {
        snackbar.view.z = 9999f
        snackbar.show()

    }

}
