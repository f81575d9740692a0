/*
 * Shows a full-screen, transparent, title-less dialog playing a Lottie loading animation. The
 * lifecycle steps follow the same order as BaseDialog: theme in onCreate, no title in
 * onCreateDialog, layout in onCreateView, and window size in onStart. Cancelling the dialog
 * finishes the host activity when a host is set. Tapping the animation is wired only when a
 * setting allows it.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.binding.LottieBaseBinding
import app.ui.ProgressCallback
import app.util.AppUtils
import app.util.ClickHandler
import com.elrivan.bstage.kq.R

class ProgressDialog : DialogFragment() {

    lateinit var binding: LottieBaseBinding
    /**
     * When null, cancelling only closes the dialog. When set, it also ends the host's activity.
     */
    var host: ProgressCallback? = null

    companion object {
        const val INITIAL_STYLE = 0
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCancel(dialog: DialogInterface) {
        // Runs on cancel, such as a back press or an outside touch, but not on a plain dismiss().
        host?.let { it.activity.finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(INITIAL_STYLE, R.style.Theme_Browser_Transparent)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DataBindingUtil.inflate<LottieBaseBinding>(inflater, R.layout.dialog_progress, container, false)!!
        // Loads the raw Lottie resource into the view on every view creation.
        binding.animationView.setAnimation(R.raw.loading_lottie_kq)
        // The setting is checked once, when the view is created. The listener gets this fragment
        // and code 18.
        if (AppUtils.isProgressTapEnabled())
            binding.animationView.setOnClickListener(ClickHandler(this, 18))

        return binding.root
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // MATCH_PARENT with a transparent background lets the animation sit over the whole
            // screen with no dialog frame.
            it.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        // The tag argument is ignored: the fragment is always added as "dialog_progress", so
        // findFragmentByTag with that name finds it.
        ft.add(this, "dialog_progress")
        ft.commitAllowingStateLoss()
    }
}
