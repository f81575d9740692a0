/*
 * Shows a bottom sheet with one switch that controls translation. Each toggle is written to
 * preferences and passed to translateSettings. Callers set userCountChecked, defaultChecked and
 * translateSettings before the view is bound, because onViewBound reads them only once.
 * onViewBound also builds a description whose trailing part carries TranslateLinkSpan, and makes
 * the dialog window transparent and full-screen. show replaces any existing instance before adding
 * this one.
 */
package app.bottomsheet

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import app.util.PreferenceHelper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.binding.SwitchSettingBinding
import app.ui.BaseBottomSheetDialogFragment
import app.util.AppUtils
import com.elrivan.bstage.browser.common.SwitchButton
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.kq.R

class CircleTranslateDialog : BaseBottomSheetDialogFragment<SwitchSettingBinding>(R.layout.bottom_sheet_circle_translate_setting),
    View.OnClickListener {
    /**
     * Initial switch state, applied in onViewBound before the change listener exists.
     */
    var userCountChecked = false
    var translateSettings: ((Boolean) -> Unit)? = null
    var defaultChecked = true


    override fun onPrepare(manager: FragmentManager) {}

    override fun onViewBound(bundle: Bundle?) {
        binding.setEnabled(defaultChecked)
        binding.switchUserCount.setChecked(userCountChecked)
        SwitchButton.applyColor(
            binding.switchUserCount,
            Color.parseColor(CircleActivity.themeColor)
        )
        // The listener is attached after the initial setChecked, so restoring userCountChecked
        // does not fire translateSettings. A toggle is stored under KEY_USE_TRANSLATE, the key the
        // rooms read it back from.
        binding.switchUserCount.setOnCheckedChangeListener { _, checked ->
            PreferenceHelper.getPreferences(requireContext()).edit().putBoolean("KEY_USE_TRANSLATE", checked).apply()
            translateSettings?.invoke(checked)
        }
        binding.rootLayout.setOnClickListener(this)
        val fullText = "${getString(R.string.p00205)} ${getString(R.string.p00206)}"
        val spannable = SpannableStringBuilder(fullText)
        val key = getString(R.string.p00206)
        // The span runs from the first occurrence of the p00206 text to the end; for example, with
        // a 10-character first string the key starts at index 11, after the space.
        val start = fullText.indexOf(key, 0, false)
        val end = fullText.length
        spannable.setSpan(TranslateLinkSpan(this), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val tv: TextView = binding.descText
        tv.setText(spannable)
        // LinkMovementMethod lets clickable spans in the text receive taps.
        tv.setMovementMethod(LinkMovementMethod())

        if (this.getDialog() != null && this.getDialog()?.getWindow() != null) {
            this.getDialog()?.getWindow()?.setBackgroundDrawable(ColorDrawable(0))
            // 1 = Window.FEATURE_NO_TITLE
            this.getDialog()?.getWindow()?.requestFeature(1)
            AppUtils.applyFullscreenFlags(requireContext(), this.getDialog()?.getWindow()!!)
        }
    }

    /**
     * Dismisses only when the clicked view's id is R.id.layoutRoot; any other id is ignored.
     */
    override fun onClick(view: View?) {
        when (view?.getId()) {
            R.id.layoutRoot -> {
                this.dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // The tag argument is ignored: the sheet is always added as circle_translate, and commit
        // schedules the transaction rather than running it at once.
        removeExistingDialog(manager)
        val transaction: FragmentTransaction = manager.beginTransaction()
        transaction.add(this, "circle_translate")
        transaction.commit()
    }
}
