/*
 * Starts a host's live broadcast (kind 0) or shows the host network notice (any other kind). Kind
 * 0 creates the fragment's broadcaster once and chooses its class from the filter sheet state. It
 * sets aspect mode, size and stream key, wires the reconnect handler and a ViewAttachLambda for
 * the preview, and starts the broadcaster. It then records the start time and sends an analytics
 * event.
 */
package app.circle2

import analytics.tracking.TaskLambda
import android.content.res.Configuration
import app.bottomsheet.CircleFilterSheet
import app.livestream.AnalyticsEventBuilder
import app.stream.FilterBroadcastController
import app.stream.HandlerProvider
import app.stream.BanubaBroadcastController as SessionBroadcastController
import com.amazonaws.ivs.broadcast.Bluetooth
import com.amazonaws.ivs.broadcast.BroadcastConfiguration
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.kq.R
import app.util.PreferenceHelper

class LiveStreamTask(
    private val fragment: CircleLiveHostFragment,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Returning here keeps one broadcaster per fragment and skips a detached fragment,
                // on which the requireActivity calls below would throw.
                if (!fragment.isAdded || fragment.resumeOnStart || fragment.broadcaster != null)
                    return
                fragment.broadcaster =
                    if (CircleFilterSheet.filterApplied) SessionBroadcastController(fragment.requireActivity())
                    else FilterBroadcastController(fragment.requireActivity())
                // Tablets and large screens show the whole frame, other phones fill the view
                val aspectMode = if (!CallBaseFragment.isTabletDevice(fragment.requireActivity())) {
                    // Masking screenLayout leaves only the size class, so a phone reporting LARGE
                    // or XLARGE gets FIT and a NORMAL or SMALL one gets FILL.
                    val sl = fragment.requireActivity().resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
                    val large = sl == Configuration.SCREENLAYOUT_SIZE_LARGE || sl == Configuration.SCREENLAYOUT_SIZE_XLARGE
                    if (large) BroadcastConfiguration.AspectMode.FIT else BroadcastConfiguration.AspectMode.FILL
                } else BroadcastConfiguration.AspectMode.FIT
                fragment.broadcaster?.aspectMode = aspectMode
                fragment.broadcaster?.listener = fragment.reconnectHandler
                // ViewAttachLambda kind 0 swaps the ready preview view into previewContainer.
                fragment.broadcaster?.onReady = ViewAttachLambda(fragment, 0)
                fragment.broadcaster?.apply {
                    val streamKey = PreferenceHelper.loadStreamKey(fragment.requireContext())
                        // Portrait streams at 720 by 1280 and landscape at 1280 by 720, so the
                        // long side is 1280 either way.
                        width = if (fragment.portrait) 720 else 1280
                        height = if (fragment.portrait) 1280 else 720
                        Bluetooth.startBluetoothSco(activity)
                        title = streamKey
                        start(TaskLambda(2, this, HandlerProvider.PROVIDER_4))
                    }
                    val startTime = System.currentTimeMillis()
                    // The same millisecond value goes into CircleActivity.createTime and into the
                    // event, so both agree.
                    CircleActivity.createTime = startTime
                    // Any Throwable from building or uploading the event is swallowed, so
                    // analytics cannot stop the broadcast.
                    try {
                        AnalyticsEventBuilder()
                            .setEventInfo(startTime, "ivsScreen", CircleActivity.currentStageInfo?.user?.id ?: "")?.putField(CircleActivity.currentStageInfo?.user?.nickname ?: "", "nickname")
                            ?.putField(fragment.mode, "previewMode")
                            ?.putField((if (fragment.requireActivity() is CircleActivity) (fragment.requireActivity() as CircleActivity).lastMode.name else ""), "lastMode")
                            ?.uploadEvent()
                    } catch (_: Throwable) {
                    }
                    // If applying the empty effect fails, the broadcaster shows an error.
                    fragment.broadcaster?.let { if (!fragment.applyEffect("")) it.showError("") }
            }
            else -> {
                // requireActivity throws IllegalStateException on a detached fragment; the catch
                // turns that, and any other failure here, into a silent no-op.
                try {
                    if (fragment.requireActivity() is CircleActivity) {
                        val activity = fragment.requireActivity() as CircleActivity
                        activity.binding.tvLiveNetworkAlert.text = fragment.getString(R.string.p00325)
                        activity.binding.tvLiveNetworkAlert.setTextColor(fragment.requireActivity().getColor(R.color.always_black))
                        // Clearing the icons leaves a text-only alert, black on the white notice
                        // colour passed below.
                        activity.binding.tvLiveNetworkAlert.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        (fragment.requireActivity() as CircleActivity).showLimitNotice(
                            CircleLimitType.HOST_LIVE_NETWORK,
                            true,
                            fragment.requireActivity().getColor(R.color.always_white100),
                        )
                    }
                } catch (_: Exception) {
                }
            }
        }
    }
}
