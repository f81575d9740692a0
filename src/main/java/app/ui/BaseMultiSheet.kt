/*
 * Hosts a stack of content pages inside one bottom sheet and recolors the sheet to suit whichever
 * page is on top. onCreateView inflates the sheet, resolves its colors and shows the first page
 * from onResult through showFragment. Each showFragment records that page's colors in
 * colorHistory, and popFragment discards the top entry and reapplies the one below it. There are
 * two navigation modes. With useFragmentStack, previous pages are kept in fragmentStack and
 * swapped back in by replace. Otherwise pages are added on top of each other and reversed through
 * the child FragmentManager back stack. dataBinding must be assigned before any page is shown or
 * popped.
 */
package app.ui

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import app.binding.CoordinatorBaseBinding
import app.bottomsheet.BaseBottomSheet
import app.util.AppUtils
import com.elrivan.bstage.kq.R
import java.util.Stack

/**
 * A null color leaves that tint at its layout default until the defaults are resolved in
 * onCreateView; a fixedHeight of zero or less means no height cap.
 */
abstract class BaseMultiSheet(
    cancelable: Boolean,
    private val useFragmentStack: Boolean,
    private var backgroundColor: Int?,
    private var borderColor: Int?,
    private val showHandle: Boolean,
    private val fixedHeight: Int,
    private val limitMaxWidth: Boolean
) :
    BaseBottomSheet(cancelable) {

    private lateinit var dataBinding: CoordinatorBaseBinding
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Holds one entry per shown page in showing order, so its last entry always belongs to the
     * page on top.
     */
    private val colorHistory = arrayListOf<Pair<Int?, Int?>>()

    /**
     * Reads the backgroundColor and borderColor properties when invoked, not when created, so it
     * picks up the defaults resolved in onCreateView.
     */
    private val initialFragmentFactory: (Fragment) -> Unit = { newFragment ->
        showFragment(newFragment, backgroundColor, borderColor)
    }

    /**
     * Supplies the first page and is called once for each onCreateView.
     */
    abstract fun onResult(): Fragment

    private var currentFragment: Fragment? = null

    /**
     * In stack mode, holds the pages beneath the current one; the current page itself is never in
     * it.
     */
    private val fragmentStack = Stack<Fragment>()


    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment returns this view and the framework attaches
        // it.
        dataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.bottom_sheet_multi,
            container,
            false
        )

        val root = dataBinding.root

        // Only colors supplied by the caller are applied here; missing ones are filled in from the
        // theme just below.
        backgroundColor?.let {
            dataBinding.clInner.backgroundTintList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled)
                ), intArrayOf(it)
            )
        }
        borderColor?.let {
            dataBinding.iconImage.imageTintList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled)
                ), intArrayOf(it)
            )
        }
        // After this point both colors are non-null, so the first page records real colors in
        // colorHistory.
        if (backgroundColor == null) {
            backgroundColor = ContextCompat.getColor(requireActivity(), R.color.mode_bg_base)
        }
        if (borderColor == null) {
            borderColor = ContextCompat.getColor(requireActivity(), R.color.mode_border_strong_a)
        }
        // dataBinding is assigned by this point, which showFragment needs for tinting. The first
        // fragment gets the sheet's colors resolved above.
        initialFragmentFactory(
            onResult()
        )
        return root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every container is stretched to the full height, and each layoutParams is assigned back
        // so the view requests a new layout.
        if (dismissOnOutsideTap) {
            dataBinding.layoutRoot.layoutParams.apply {
                height = ViewGroup.LayoutParams.MATCH_PARENT
                dataBinding.layoutRoot.layoutParams = this
            }
            dataBinding.clInner.layoutParams.apply {
                height = ViewGroup.LayoutParams.MATCH_PARENT
                dataBinding.clInner.layoutParams = this
            }
            dataBinding.clParent.layoutParams.apply {
                height = ViewGroup.LayoutParams.MATCH_PARENT
                dataBinding.clParent.layoutParams = this
            }
            dataBinding.llContent.layoutParams.apply {
                height = ViewGroup.LayoutParams.MATCH_PARENT
                dataBinding.llContent.layoutParams = this
            }
        } else {
            // Caps the content height (in pixels) and leaves it free to wrap below the cap.
            if (fixedHeight > 0) {
                dataBinding.llContent.layoutParams =
                    (dataBinding.llContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                        matchConstraintMaxHeight = fixedHeight
                    }
            }
        }

        // Limits the sheet width only when the device is not in portrait orientation.
        if (limitMaxWidth && resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            dataBinding.clInner.layoutParams =
                (dataBinding.clInner.layoutParams as ConstraintLayout.LayoutParams).apply {
                    matchConstraintMaxWidth = resources.getDimensionPixelSize(R.dimen.bottomsheet_max_width)
                }
        }
    }

    /**
     * Returns false after popping an inner page, and true only when there is no earlier page to
     * return to.
     */
    final override fun handleBackPress(): Boolean {
        if (useFragmentStack) {
            AppUtils.logError("backPress useFragmentStack -" + fragmentStack.size, "max")
            if (fragmentStack.size > 0) {
                popFragment()
                return false
            }
        } else {
            AppUtils.logError("backPress-${childFragmentManager.backStackEntryCount}", "max")
            val size = childFragmentManager.backStackEntryCount
            // The back stack also counts the first page, so at least two entries are needed before
            // there is a page to return to.
            if (size > 1) {
                popFragment()
                return false
            }
        }
        return true
    }

    /**
     * The default colors are read from resources at each call; passing null explicitly keeps the
     * current tint, but the null is still recorded in colorHistory.
     */
    fun showFragment(
        newFragment: Fragment,
        backgroundColor: Int? = ContextCompat.getColor(requireActivity(), R.color.mode_bg_base),
        borderColor: Int? = ContextCompat.getColor(requireActivity(), R.color.mode_border_strong_a)
    ) {
        // Saves the outgoing page so popFragment can put it back; nothing is saved when no page is
        // shown yet.
        if (useFragmentStack) {
            currentFragment?.let {
                fragmentStack.push(it)
            }
        }
        replaceFragment(newFragment)
        colorHistory.add(
            Pair(backgroundColor, borderColor)
        )
        applyTints(backgroundColor, borderColor)
        currentFragment = newFragment
    }

    private fun applyTints(backgroundColor: Int?, borderColor: Int?) {
        backgroundColor?.let {
            dataBinding.clInner.backgroundTintList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                ),
                intArrayOf(it)
            )
        }
        borderColor?.let {
            dataBinding.iconImage.imageTintList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                ),
                intArrayOf(it)
            )

        }
    }

    private fun replaceFragment(newFragment: Fragment) {
        // allowStateLoss lets the transaction go through even after the host's state has been
        // saved.
        childFragmentManager.commit(allowStateLoss = true) {
            if (useFragmentStack) {
                // Replace keeps only one page in the container, and nothing is added to the back
                // stack in this mode.
                replace(R.id.fragment, newFragment, newFragment.javaClass.name)
            } else {
                // Each page is layered over the previous one and recorded in the back stack, so
                // popBackStackImmediate can remove it.
                add(R.id.fragment, newFragment, "add")
                addToBackStack("addFragment")
            }
        }
    }

    fun popFragment() {
        if (useFragmentStack) {
            if (fragmentStack.size > 0) {
                // The popped page becomes current and is put back into the container; the page
                // that was on top is not saved.
                currentFragment = fragmentStack.pop()
                currentFragment?.let {
                    replaceFragment(it)
                }
            } else {
                return
            }
        } else {
            // Pops the top page only: every page, the first included, is added under "addFragment",
            // so popping by that name would empty the sheet.
            val isPopped = childFragmentManager.popBackStackImmediate()
            if (!isPopped) {
                return
            }
        }

        // For example, after pages A and B, history is [A, B]; popping removes B and reapplies A's
        // colors. If only one entry remains, the list becomes empty and the tints are left as they
        // are.
        if (colorHistory.size > 0) {
            colorHistory.removeLast()
            colorHistory.getOrNull(colorHistory.lastIndex)?.let {
                applyTints(
                    backgroundColor = it.first,
                    borderColor = it.second
                )
            }
        }
    }


    companion object {

        private const val DEFAULT_INDEX = 0
    }
}
