/*
 * Builds the two-page guide dialog that newInstance creates with a PopGuideFlagSaver as its
 * onDismiss callback. onCreateView inflates the layout and pads the first page below the status
 * bar unless the activity requested landscape. It also wires the four click targets to
 * GuideClickListener with codes 0 to 3 and, when useDarkIcons is set, retints the icons and
 * re-anchors the mode-change layout. onStart stretches the window over the screen and, in
 * landscape, hides the status and navigation bars through whichever API the platform version
 * offers.
 */
package app.circle3

import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.binding.DialogBinding2
import app.callback.BooleanCallback
import com.elrivan.bstage.kq.R
import app.circle2.PopGuideFlagSaver
import compat.WindowInsetsHelper
import app.util.AppUtils

/**
 * Guide overlay of two pages: the first page or its button turns to the second (the guide counts
 * as seen), the second page or its button closes it.
 */
class PopGuideDialogFragment : DialogFragment() {

    companion object {
        const val DEFAULT_MODE = 0

        @JvmStatic
        fun newInstance(flagProvider: PopGuideFlagSaver): PopGuideDialogFragment {
            val dialog = PopGuideDialogFragment()
            dialog.onDismiss = flagProvider
            dialog.useDarkIcons = false
            return dialog
        }
    }

    lateinit var binding: DialogBinding2
    /**
     * Read only in onCreateView, so it has to be set before the view is created.
     */
    var useDarkIcons = false
    @JvmField var onDismiss: BooleanCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL,  R.style.Theme_Browser_Transparent)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate<DialogBinding2>(
            inflater,

            R.layout.dialog_pop_guide,

            container,
            false,
            null
        )

        // requestedOrientation is what the activity asked for, not how the device is turned. Only
        // an explicit SCREEN_ORIENTATION_LANDSCAPE request drops the padding; sensor or
        // unspecified orientations keep it even when the device is sideways.
        val orientation = requireActivity().requestedOrientation
        val shouldApplyStatusBarPadding = orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        val headerPaddingTop = if (shouldApplyStatusBarPadding) {
            val statusBarHeightId = requireContext().resources.getIdentifier("status_bar_height", "dimen", "android")
            if (statusBarHeightId > 0) requireContext().resources.getDimensionPixelSize(statusBarHeightId) else 0
        } else {
            0
        }

        binding.footerLayout.setPadding(0, headerPaddingTop, 0, 0)

        binding.negativeButton.text="\uD83D\uDC4D "+requireContext().getString(R.string.p00313)


        // The first page and its button turn to the second page; the second page and its button
        // close the guide.
        binding.footerLayout.setOnClickListener(GuideClickListener(this, 0))
        binding.headerLayout.setOnClickListener(GuideClickListener(this, 1))
        binding.positiveButton.setOnClickListener(GuideClickListener(this, 2))
        binding.negativeButton.setOnClickListener(GuideClickListener(this, 3))

        if (useDarkIcons) {
            binding.iconLeft.imageTintList = ColorStateList.valueOf(
                requireContext().getColor(R.color.light_mode_text_quaternary_a)
            )
            binding.iconRight.imageTintList = ColorStateList.valueOf(
                requireContext().getColor(R.color.always_black)
            )

            // The cast throws ClassCastException unless the layout's parent is a ConstraintLayout.
            val constraintLayoutParams = binding.layoutModeChange.layoutParams as ConstraintLayout.LayoutParams
            constraintLayoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET
            // DEFAULT_MODE is 0, which equals ConstraintLayout.LayoutParams.PARENT_ID, so once the
            // start anchor is cleared the layout is pinned to the parent's end edge.
            constraintLayoutParams.endToEnd = DEFAULT_MODE
            // Assigning the params back through the setter makes the view request a new layout, so
            // the changed anchors take effect.
            binding.layoutModeChange.layoutParams = constraintLayoutParams

        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()

        dialog?.let { dialog ->
            dialog.window!!.apply {
                setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                AppUtils.applyFullscreenFlags(requireContext(), this)
                if (AppUtils.isLandscape(requireActivity())) {
                    // WindowInsetsController exists only from API 30 (R); older versions fall back
                    // to the deprecated systemUiVisibility flags.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // insetsController can be null, in which case the bars are left as they
                        // are.
                        insetsController?.let {
                            it.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                            WindowInsetsHelper.configure(it)
                        }
                    } else {
                        // IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide
                        // again, while the LAYOUT_ flags lay out the content as if the bars were
                        // absent, so it does not jump when they appear.
                        @Suppress("DEPRECATION")
                        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_FULLSCREEN)
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun dismiss() {
        super.dismiss()
    }

    /**
     * As in the other guide, the given tag is ignored and the commit is allowed after the host's
     * state is saved.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        ft.add(this@PopGuideDialogFragment, "dialog_guide")
        ft.commitAllowingStateLoss()
    }
}
