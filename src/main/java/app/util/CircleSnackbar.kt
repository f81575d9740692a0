/*
 * Builds a Snackbar on a ConstraintLayout root whose default children are swapped for a two-text
 * data-bound layout: the second text shows the message and the first gets a CircleClickCallback
 * built with this instance and 2. There is no show method, so callers show the public snackbar
 * field themselves.
 */
package app.util

import android.content.res.Resources
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.binding.TwoTextViewBinding
import com.elrivan.bstage.kq.R
import com.google.android.material.snackbar.Snackbar
import app.util.PermissionHelper

class CircleSnackbar(rootView: ConstraintLayout, message: String) {
    val snackbar: Snackbar
    init {
        val context = rootView.context
        snackbar = Snackbar.make(rootView, "", 3000)
        val snackbarView: Snackbar.SnackbarLayout = snackbar.view as Snackbar.SnackbarLayout
        val view = LayoutInflater.from(context)
        val dataBinding = DataBindingUtil.inflate<ViewDataBinding>(view, R.layout.circle_snackbar, null, false) as TwoTextViewBinding

        snackbarView.removeAllViews()
        // Density is read three times with the same result; at density 3.0 the paddings come to
        // 30, 30 and 90 px for left, right and bottom.
        var y = Resources.getSystem().displayMetrics.density
        val padding = (10 * y).toInt()
        y = Resources.getSystem().displayMetrics.density
        val padding2 = (10 * y).toInt()
        y = Resources.getSystem().displayMetrics.density
        val padding3 =(30 * y).toInt()

        snackbarView.setPadding(padding, 0, padding2, padding3)
        snackbarView.setBackgroundColor(PermissionHelper.getColor(snackbarView.context, android.R.color.transparent))

        snackbarView.addView(dataBinding.root, 0)
        dataBinding.textSecond.text = message
        dataBinding.textFirst.setOnClickListener(CircleClickCallback(this, 2))
    }
}
