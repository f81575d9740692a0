/*
 * Shows a full-screen, transparent dialog with a rolling pager of `items`, a "current / total"
 * page counter and three click targets. The subtitle and title dismiss with a false or true
 * result, and each first records a click event through the shared AnalyticsTracker instance; the
 * banner layout dismisses with false and records nothing. Building the view also records an
 * impression event. `items` must be filled before the view is created, because the count, adapter
 * and auto-scroll choice are all fixed then. Auto-scroll stops in onPause and resumes in onResume
 * only when there is more than one item.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import app.binding.RollingBannerBaseBinding
import analytics.tracking.TrackingAction
import app.tracking.AnalyticsTracker as LogSender
import app.util.PrefKeys
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.main.rollingbanner.RollingViewPager
import com.elrivan.bstage.kq.R
import nd.ActionCallback

class HomeTutorialDialog : DialogFragment() {

    companion object {

        @JvmStatic
        fun dismissPositive(dialog: HomeTutorialDialog) {
            // Dismisses first, then creates the tracker instance under the class lock if none
            // exists, and passes its base URL, log path, the instance and a click event keyed by
            // `dntShowPopupKey` to a_2.y before reporting true.
            dialog.dismiss()
            synchronized(LogSender::class.java) {
                if (LogSender.instance == null) {
                    LogSender.instance = LogSender()
                }
            }
            val sender = LogSender.instance!!
            synchronized(LogSender::class.java) {
                if (LogSender.instance == null) {
                    LogSender.instance = LogSender()
                }
            }
            val target = LogSender.instance!!
            val data = SendData().setTypeClick().setTo(PrefKeys.dntShowPopupKey).addProps(TrackingAction.trackMyPageEntry)
            com.android.billingclient.api.a_2.y(StringBuilder().append(sender.baseUrl), sender.logPath, target, data)
            dialog.resultCallback?.invoke(true)
        }

        @JvmStatic
        fun dismissNegative(dialog: HomeTutorialDialog) {
            // Same sequence as `dismissPositive`, but the event is keyed by `closePopupKey` with
            // the settings-entry property, and the result reported is false.
            dialog.dismiss()
            synchronized(LogSender::class.java) {
                if (LogSender.instance == null) {
                    LogSender.instance = LogSender()
                }
            }
            val sender = LogSender.instance!!
            synchronized(LogSender::class.java) {
                if (LogSender.instance == null) {
                    LogSender.instance = LogSender()
                }
            }
            val target = LogSender.instance!!
            val data = SendData().setTypeClick().setTo(PrefKeys.closePopupKey).addProps(TrackingAction.trackSettingsEntry)
            com.android.billingclient.api.a_2.y(StringBuilder().append(sender.baseUrl), sender.logPath, target, data)
            dialog.resultCallback?.invoke(false)
        }

        @JvmStatic
        fun dismissSilently(dialog: HomeTutorialDialog) {
            // Records no event; only dismisses and reports false.
            dialog.dismiss()
            dialog.resultCallback?.invoke(false)
        }
    }

    /**
     * Receives true from the title click and false from the other two; a null callback is skipped.
     */
    var resultCallback: ((Boolean) -> Unit)? = null
    var actionCallback: ActionCallback? = null
    /**
     * Invoked from `onDismiss`, so it runs for every dismissal, including those from the three
     * handlers.
     */
    var dismissCallback: (() -> Unit)? = null

    /**
     * Set in `onCreateView`; `onPause` and `onResume` read it, so they depend on the view having
     * been created.
     */
    lateinit var binding: RollingBannerBaseBinding

    @JvmField
    val items = ArrayList<Any>()

    /**
     * Set only by `onPause`, so `onResume` changes auto-scroll only after a real pause, not on the
     * first resume.
     */
    var paused = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, R.style.Theme_Browser_Transparent)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(1)
        return dialog
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RollingBannerBaseBinding.inflate(inflater, container, false)

        // The counter starts at page 1 of `items.size`; the page listener below updates the first
        // number.
        binding.pageText.text = "1"
        binding.countText.text = items.size.toString()

        binding.subtitleText.setOnClickListener { HomeTutorialDialog.dismissNegative(this) }
        binding.titleText.setOnClickListener { HomeTutorialDialog.dismissPositive(this) }
        binding.bannerLayout.setOnClickListener { HomeTutorialDialog.dismissSilently(this) }

        binding.bannerPager.setOffscreenPageLimit(5)
        binding.bannerPager.adapter = TutorialPagerAdapter(
            this,
            requireContext(),
            items
        )
        // A single item hides the indicator and turns off flinging and auto-scroll; an empty list
        // takes the else branch and enables auto-scroll.
        if (items.size == 1) {
            binding.indicatorLayout.visibility = View.GONE
            binding.bannerPager.flingAble = false
            binding.bannerPager.setAutoScroll(false)
        } else {
            binding.bannerPager.setAutoScroll(true)
        }

        // refresh the pages and re-apply the pager's current auto-scroll setting
        val pager: RollingViewPager = binding.bannerPager
        pager.adapter?.notifyDataSetChanged()
        pager.setAutoScroll(pager.autoScroll)

        binding.bannerPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
            override fun onPageSelected(position: Int) {
                // Positions are zero-based, so selecting position 2 shows "3".
                binding.pageText.text = (position + 1).toString()
            }
        })

        // send to analytics
        synchronized(LogSender::class.java) {
            // The tracker instance is created under the class lock if absent; the impression event
            // is keyed by `showPopupKey` with the custom action "IMPR".
            if (LogSender.instance == null) {
                LogSender.instance = LogSender()
            }
        }
        val sender = LogSender.instance!!
        synchronized(LogSender::class.java) {
            if (LogSender.instance == null) {
                LogSender.instance = LogSender()
            }
        }
        val target = LogSender.instance!!
        val data = SendData().setTypeCustomAction("IMPR").setTo(PrefKeys.showPopupKey).addProps(TrackingAction.trackPayEntry)
        com.android.billingclient.api.a_2.y(StringBuilder().append(sender.baseUrl), sender.logPath, target, data)

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val dialog = getDialog()
        if (dialog != null) {
            // Width and height of -1 (MATCH_PARENT) fill the screen, and a color of 0 makes the
            // window background fully transparent.
            dialog.window!!.setLayout(-1, -1)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        }
    }

    override fun onPause() {
        super.onPause()
        paused = true
        binding.bannerPager.setAutoScroll(false)
    }

    override fun onResume() {
        super.onResume()
        if (paused) {
            paused = false
            // Uses the same rule as `onCreateView`: only more than one item auto-scrolls.
            if (items.size > 1) {
                binding.bannerPager.setAutoScroll(true)
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        dismissCallback?.invoke()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Adds the fragment under the fixed tag "dialog_tutorial", and commits even if the
        // manager's state is already saved, so the dialog can be added after state saving without
        // throwing.
        val fragmentTransaction = manager.beginTransaction()
        fragmentTransaction.add(this, "dialog_tutorial")
        fragmentTransaction.commitAllowingStateLoss()
    }
}
