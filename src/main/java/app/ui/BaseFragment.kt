/*
 * Base fragment that calls onRefresh after every configuration change and shows a circle dialog
 * through its own child fragment manager.
 */
package app.ui

import android.content.res.Configuration
import android.view.View
import androidx.fragment.app.Fragment
import app.browser.callbacks.ActionHandler
import app.circle3.CircleDialogFragment
import com.elrivan.bstage.kq.R

open class BaseFragment : Fragment(), View.OnClickListener {

    @JvmField var contentView: View? = null

    override fun onClick(v: View?) {

        v?.id.let {

        }
    }

    open fun onRefresh() {}
    /**
     * onRefresh runs after super, on each configuration change delivered to this fragment.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        onRefresh()
    }

    fun showCircleDialog(
        cancelable: Boolean
    ) {
        // Returns without showing when detached, since getString and childFragmentManager need an
        // attached fragment.
        if (!isAdded) return
        val title = getString(R.string.p00208)
        // cancelable only decides whether a description is passed; the fourth argument is false
        // either way.
        val description = if (cancelable) getString(R.string.p00229) else null
        val btnText = getString(R.string.p00210)
        val circleDialogFragment = CircleDialogFragment.newInstance(
            title,
            description,
            btnText,
            false,
            ActionHandler(this, 4)
        )
        circleDialogFragment.show(childFragmentManager, "dialog_circle")
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
