/*
 * Shows a horizontal list of filter effects in a bottom sheet and, when the sheet closes, sends a
 * click log for the filter apply button. onViewBound fills MixedItemAdapter with a leading item
 * built from a string resource, adds the items from BrowserUtils.createFilterItems, then marks the
 * entry that matches selectedEffect. Clicks on the root, close or OK ids only dismiss the sheet.
 * All reporting happens in onDismiss, so every dismissal sends the log. The host sets
 * selectedEffect, showDetails and resultCallback, directly or through the alias properties, before
 * the view is bound.
 */
package app.bottomsheet

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.binding.CoordinatorListBaseBinding
import app.circle2.CircleLauncher
import app.click.MixedItemAdapter
import app.context.BrowserUtils
import app.tracking.AnalyticsTracker
import app.tracking.FilterApplyLogger
import app.ui.BaseBottomSheetDialogFragment
import app.util.AppUtils
import com.android.billingclient.api.a_2
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.bottomsheet.circlefilter.CircleFilterViewItem
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.kq.R

class CircleFilterSheet : BaseBottomSheetDialogFragment<CoordinatorListBaseBinding>(R.layout.bottom_sheet_circle_filter), View.OnClickListener {

    lateinit var circleFilterListAdapter: MixedItemAdapter
    var showDetails = true
    /**
     * Read in onDismiss to choose the filter name that goes into the log.
     */
    var selectedItem: CircleFilterViewItem? = null
    var selectedEffect: String? = null
    var resultCallback: ((CircleFilterViewItem) -> Unit)? = null

    // The names the live host screen sets these by.
    var selectedEffectName: String?
        get() = selectedEffect
        set(value) { selectedEffect = value }
    var listener: ((CircleFilterViewItem) -> Unit)?
        get() = resultCallback
        set(value) { resultCallback = value }
    var filterEnabled: Boolean
        get() = showDetails
        set(value) { showDetails = value }
    companion object {
        var filterApplied = false
    }

    override fun onPrepare(manager: FragmentManager) {
    }

    override fun onViewBound(savedInstanceState: Bundle?) {

        circleFilterListAdapter = MixedItemAdapter(requireContext(), this, CircleCallbacks(this, 0), 0)

        circleFilterListAdapter.setHasStableIds(true)

        circleFilterListAdapter.items.add(CircleFilterViewItem("", getString(R.string.p00084), "", true, true))

        circleFilterListAdapter.items.addAll(BrowserUtils.createFilterItems())

        // Runs only when a preselected effect was given. Each item whose effectName equals it is
        // marked selected and every other item is cleared, so with selectedEffect "x" only the
        // items named "x" end up selected.
        selectedEffect?.let {

            (circleFilterListAdapter.items as List<CircleFilterViewItem?>).forEach { argItem ->

                argItem?.isSelected = selectedEffect == argItem?.effectName
            }
        }

        with(binding.itemList) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

            // Turning off change animations stops the default item animator from crossfading an
            // item when it is redrawn after a selection change.
            val canApplyChange = itemAnimator is SimpleItemAnimator
            if (canApplyChange) {
                (itemAnimator as SimpleItemAnimator).apply {
                    supportsChangeAnimations = false
                }
            }

            adapter = circleFilterListAdapter
        }

        binding.rootLayout.setOnClickListener(this)
        binding.backButton.setOnClickListener(this)
        binding.actionButton.setOnClickListener(this)

        if (dialog != null && dialog?.window != null) {

            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
            AppUtils.applyFullscreenFlags(requireContext(), dialog?.window!!)
        }
    }

    override fun onClick(argView: View?) {

        when (argView?.id) {

            R.id.layoutRoot,
            R.id.buttonClose,
            -> {
                dismiss()
            }

            R.id.buttonOk, -> {
                dismiss()
            }
        }
    }

    override fun onDismiss(argDialog: DialogInterface) {
        AppUtils.logError("onDismiss", "CircleFilterBottomSheet")

        var itemName: String?
        var selectedRoomInfo: CircleRoomInfoResponseData?

        try {
            // If fetching the room info throws, it counts as no room, and the log is still sent
            // with a null room.
            selectedRoomInfo = CircleLauncher.getCircleRoomInfo()
        } catch (e: Exception) {
            selectedRoomInfo = null
        }

        // Creates the shared tracker lazily under a class lock, so concurrent callers end up with
        // a single instance.
        synchronized(AnalyticsTracker::class.java) {
            if (AnalyticsTracker.instance == null) {
                AnalyticsTracker.instance = AnalyticsTracker()
            }
        }
        val tracker = AnalyticsTracker.instance!!

        // Uses an empty URL when there is no bookmark item.
        val host = AppUtils.getUrlOrigin(CircleActivity.bookMarkItem?.url ?: "")

        val selectedWebStageInfo = CircleActivity.currentStageInfo

        // No selection, or a selection whose effectName is null or empty, logs no filter name;
        // otherwise the display name is logged.
        itemName = if (selectedItem?.effectName.isNullOrEmpty()) {
            null
        } else {
            selectedItem?.displayName
        }

        // The props combine the room, the stage info, the filter name, the showDetails flag and
        // whether the activity is in landscape.
        val logBase: SendData =
            SendData().setTypeClick()
                .setTo("filterApplyBtn")
                .addProps(
                    FilterApplyLogger(
                        selectedRoomInfo,
                        selectedWebStageInfo,
                        itemName,
                        showDetails,
                        AppUtils.isLandscape(requireActivity())))

        // When stage info is present, the from field and the corporation id are set on logBase
        // itself, so both branches yield the same object. Missing ids become empty strings.
        val logSend: SendData =
            if (selectedWebStageInfo != null) {
                logBase.setFrom(a_2.f(
                        logBase,
                        selectedWebStageInfo.stageInfo.stageId ?: "",
                        selectedWebStageInfo) ?: "")

                logBase.setCorporationId(selectedWebStageInfo.corporationId ?: "")


                logBase
            } else {
                logBase
            }

        synchronized(AnalyticsTracker::class.java) {
            if (AnalyticsTracker.instance == null) {
                AnalyticsTracker.instance = AnalyticsTracker()
            }
        }
        val sendTracker = AnalyticsTracker.instance

        a_2.y(
            a_2.p(sendTracker, host, "/"),
            tracker.userLogPath,
            sendTracker,
            logSend)

        super.onDismiss(argDialog)
    }

    override fun onStart() {
        super.onStart()

        // Clearing FLAG_DIM_BEHIND keeps the screen behind the sheet undimmed.
        dialog?.window?.apply {
            clearFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
            )
        }
    }

    /**
     * Removes any existing dialog, then adds the sheet under a fixed tag, so the tag argument is
     * unused. The commit allows state loss.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        removeExistingDialog(manager)

        manager.beginTransaction().apply {
            add(this@CircleFilterSheet, "filter_bs")
            commitAllowingStateLoss()
        }
    }
}
