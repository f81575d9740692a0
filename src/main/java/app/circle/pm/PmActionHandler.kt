/*
 * Runs one of twelve numbered actions for the private message screen, or an exit action for any
 * other id. Most ids send a click analytics event: they lazily create the shared AnalyticsTracker
 * instance under a lock on its class, cut the circle bookmark URL down to protocol and host, build
 * a SendData click event for service SPACE with a props object and stage details, and pass it with
 * the tracker's logApi to a_2.y. Ids 8 and 9 log through the tracker directly, and the remaining
 * ids change the sending state, the message list, a snackbar or the stored action sheet.
 */
package app.circle.pm


import app.binding.MainScreenBinding
import app.util.EventTracker
import app.tracking.AnalyticsTracker
import app.tracking.BottomSheetQuickVideoLog
import app.tracking.OfflineMoreTracker
import app.tracking.QuickVideoStopLog
import app.tracking.QuickVoiceHoldLog
import app.tracking.QuickVoiceStopLogBuilder
import app.tracking.StopVoiceLogger
import com.android.billingclient.api.a_2
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import com.elrivan.bstage.kq.R
import java.net.URL

/**
 * Each instance is bound to one activity and one action id and does the same action every time it
 * is invoked.
 */
class PmActionHandler(
    private val activity: PrivateMessageActivity,
    private val actionId: Int
) : () -> Unit {
    /**
     * Ids 0 to 11 have their own cases; any other value, including negatives, falls to
     * sendExitAndFinish, so an unknown id closes the screen.
     */
    override fun invoke() {
        when (actionId) {
            0 -> {
                val response = PrivateMessageActivity.supportLocalesResponse
                // Ids 0 and 1 do the same thing: they post false to the sending state.
                activity.chatViewModel.isSending.h(false)
            }

            1 -> {
                val response = PrivateMessageActivity.supportLocalesResponse
                activity.chatViewModel.isSending.h(false)
            }

            // Id 2 logs the stopVoiceBtn click, with StopVoiceLogger props built from the stage
            // info and the live circle item.
            2 -> {
                // Lazily create the shared tracker
                synchronized(AnalyticsTracker::class.java) {
                    // The check runs under the class lock so concurrent callers create at most one
                    // instance; each logging path in this file repeats this block before reading
                    // instance.
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val tracker = AnalyticsTracker.instance!!
                // Only protocol and host are kept, so port, path and query are dropped; a null
                // bookmark item gives an empty string, which URL rejects with
                // MalformedURLException, and the catch turns that or any other failure into an
                // empty base URL.
                val baseUrl =
                    try {
                        val urlObj = URL(CircleActivity.bookMarkItem?.url ?: "")
                        "${urlObj.protocol}://${urlObj.host}"
                    } catch (_: Exception) {
                        ""
                    }
                val event =
                    SendData().setTypeClick().setTo("stopVoiceBtn").setService("SPACE")
                        .addProps(StopVoiceLogger(activity.webStageInfo, activity.liveCircleItem))
                        .apply {
                            // Without stage info, from and corporationId keep whatever SendData
                            // gives them; with it, a null stageId, corporationId or a_2.f result
                            // each become an empty string.
                            activity.webStageInfo?.let { info ->
                                from = a_2.f(
                                    this,
                                    info.stageInfo.stageId.orEmpty(),
                                    info
                                ).orEmpty()
                                corporationId = info.corporationId.orEmpty()
                            }
                        }

                // A second lazy-create block runs before sender is read; unlike tracker, sender is
                // read without !! and keeps a nullable type.
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val sender = AnalyticsTracker.instance
                // tracker and sender are the same shared instance unless it is replaced between
                // the two reads, so logApi and the instance passed here come from one tracker.
                a_2.y(a_2.p(sender, baseUrl, "/"), tracker.logApi, sender, event)
            }

            // Id 3 takes the same steps as id 2 but targets quickVoiceHold with QuickVoiceHoldLog
            // props.
            3 -> {
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val tracker = AnalyticsTracker.instance!!
                val baseUrl =
                    try {
                        val urlObj = URL(CircleActivity.bookMarkItem?.url ?: "")
                        "${urlObj.protocol}://${urlObj.host}"
                    } catch (_: Exception) {
                        ""
                    }
                val event =
                    SendData().setTypeClick().setTo("quickVoiceHold").setService("SPACE")
                        .addProps(
                            QuickVoiceHoldLog(
                                activity.webStageInfo,
                                activity.liveCircleItem
                            )
                        )
                        .apply {
                            activity.webStageInfo?.let { info ->
                                from = a_2.f(
                                    this,
                                    info.stageInfo.stageId.orEmpty(),
                                    info
                                ).orEmpty()
                                corporationId = info.corporationId.orEmpty()
                            }
                        }

                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val sender = AnalyticsTracker.instance
                a_2.y(a_2.p(sender, baseUrl, "/"), tracker.logApi, sender, event)
            }

            4 -> { // Quick voice stop
                sendQuickVoiceStop()
            }

            // Ids 4, 5 and 6 send the quickVoiceStop, quickVideoHold and quickVideoStop clicks
            // through private helpers that repeat the id 2 steps.
            5 -> {
                sendQuickVideoHold()
            }

            6 -> sendQuickVideoStop()


            // Id 7 touches the message list only while the activity is not destroyed, so views are
            // not used after teardown.
            7 -> {
                val response = PrivateMessageActivity.supportLocalesResponse
                if (!activity.isDestroyed) {
                    // A null adapter skips the removal of position 1, and the scrolling below
                    // still runs.
                    activity.messageAdapter?.removeAt(1)
                    if (activity.chatEnabled) {
                        val scrollText = activity.binding
                        // The list jumps to position 0 at once, and PostDelayedRunnable with
                        // argument 1 runs on the UI thread about 100 ms later, after that scroll.
                        scrollText.list.postDelayed(
                            PostDelayedRunnable(activity, 1),
                            100
                        )
                        activity.binding.list.scrollToPosition(0)
                    }
                }
            }

            // Ids 8 and 9 call logRecVoiceDelete with false and true; they build no SendData
            // event.
            8 -> {
                disableVideo()
            }

            9 -> {
                enableVideo()
            }

            10 -> {
                // The snackbar is anchored to the binding's root view and shows string resource
                // p00274.
                val view = activity.binding.root
                val message = activity.getString(R.string.p00274)
                // Show the message unless in picture-in-picture mode
                if (!activity.isInPictureInPictureMode) {
                    EventTracker.showSnackbar(view, message)
                }
            }

            // Id 11 only drops the stored action sheet reference; nothing is logged.
            11 -> {
                activity.actionSheet = null
            }

            else -> {
                sendExitAndFinish()
            }
        }
    }

    /**
     * Logs the quickVoiceStop click with QuickVoiceStopLogBuilder props by the same steps as id 2.
     */
    private fun sendQuickVoiceStop() {
        synchronized(AnalyticsTracker::class.java) {
            if (AnalyticsTracker.instance == null) {
                AnalyticsTracker.instance = AnalyticsTracker()
            }
        }
        val tracker = AnalyticsTracker.instance!!
        val maxRetry = CircleActivity.maxEmoticonColumns
        val baseUrl =
            try {
                val urlObj = URL(CircleActivity.bookMarkItem?.url ?: "")
                "${urlObj.protocol}://${urlObj.host}"
            } catch (_: Exception) {
                ""
            }

        // Build analytics event with attached props
        val event =
            SendData().setTypeClick().setTo("quickVoiceStop").setService("SPACE")
                .addProps(
                    QuickVoiceStopLogBuilder(
                        activity.webStageInfo,
                        activity.liveCircleItem
                    )
                )
                .apply {
                    activity.webStageInfo?.let { info ->
                        from = a_2.f(
                            this,
                            info.stageInfo.stageId.orEmpty(),
                            info
                        ).orEmpty()
                        corporationId = info.corporationId.orEmpty()
                    }
                }

        synchronized(AnalyticsTracker::class.java) {
            if (AnalyticsTracker.instance == null) {
                AnalyticsTracker.instance = AnalyticsTracker()
            }
        }
        val sender = AnalyticsTracker.instance
        a_2.y(a_2.p(sender, baseUrl, "/"), tracker.logApi, sender, event)
    }


    /**
     * Logs the quickVideoHold click with BottomSheetQuickVideoLog props by the same steps as id 2.
     */
    private fun sendQuickVideoHold() {
        synchronized(AnalyticsTracker::class.java) {
            if (AnalyticsTracker.instance == null) {
                AnalyticsTracker.instance = AnalyticsTracker()
            }
        }
        val tracker = AnalyticsTracker.instance!!
        val maxRetry = CircleActivity.maxEmoticonColumns
        val baseUrl =
            try {
                val urlObj = URL(CircleActivity.bookMarkItem?.url ?: "")
                "${urlObj.protocol}://${urlObj.host}"
            } catch (_: Exception) {
                ""
            }

        // Build analytics event with attached props
        val event =
            SendData().setTypeClick().setTo("quickVideoHold").setService("SPACE")
                .addProps(
                    BottomSheetQuickVideoLog(
                        activity.webStageInfo,
                        activity.liveCircleItem
                    )
                )
                .apply {
                    activity.webStageInfo?.let { info ->
                        from = a_2.f(
                            this,
                            info.stageInfo.stageId.orEmpty(),
                            info
                        ).orEmpty()
                        corporationId = info.corporationId.orEmpty()
                    }
                }

        synchronized(AnalyticsTracker::class.java) {
            if (AnalyticsTracker.instance == null) {
                AnalyticsTracker.instance = AnalyticsTracker()
            }
        }
        val sender = AnalyticsTracker.instance
        a_2.y(a_2.p(sender, baseUrl, "/"), tracker.logApi, sender, event)
    }

    /**
     * Logs the quickVideoStop click by the same steps, except that a null liveCircleItem returns
     * while the props are built, after the tracker instance and base URL are already prepared.
     */
    private fun sendQuickVideoStop() {
        synchronized(AnalyticsTracker::class.java) {
            if (AnalyticsTracker.instance == null) {
                AnalyticsTracker.instance = AnalyticsTracker()
            }
        }
        val tracker = AnalyticsTracker.instance!!
        val maxRetry = CircleActivity.maxEmoticonColumns
        val baseUrl =
            try {
                val urlObj = URL(CircleActivity.bookMarkItem?.url ?: "")
                "${urlObj.protocol}://${urlObj.host}"
            } catch (_: Exception) {
                ""
            }

        // Build analytics event with attached props
        val event =
            SendData().setTypeClick().setTo("quickVideoStop").setService("SPACE")
                .addProps(
                    QuickVideoStopLog(
                        activity.webStageInfo,
                        // The screen always has its room once open; without one nothing is logged.
                        activity.liveCircleItem ?: return
                    )
                )
                .apply {
                    activity.webStageInfo?.let { info ->
                        from = a_2.f(
                            this,
                            info.stageInfo.stageId.orEmpty(),
                            info
                        ).orEmpty()
                        corporationId = info.corporationId.orEmpty()
                    }
                }

        synchronized(AnalyticsTracker::class.java) {
            if (AnalyticsTracker.instance == null) {
                AnalyticsTracker.instance = AnalyticsTracker()
            }
        }
        val sender = AnalyticsTracker.instance
        a_2.y(a_2.p(sender, baseUrl, "/"), tracker.logApi, sender, event)
    }

    /**
     * Passes the base URL, stage info, live circle item and false to logRecVoiceDelete;
     * enableVideo differs only by passing true.
     */
    private fun disableVideo() {
        synchronized(AnalyticsTracker::class.java) {
            if (AnalyticsTracker.instance == null) {
                AnalyticsTracker.instance = AnalyticsTracker()
            }
        }
        val tracker = AnalyticsTracker.instance!!
        val maxRetry = CircleActivity.maxEmoticonColumns
        val baseUrl =
            try {
                val urlObj = URL(CircleActivity.bookMarkItem?.url ?: "")
                "${urlObj.protocol}://${urlObj.host}"
            } catch (_: Exception) {
                ""
            }

        tracker.logRecVoiceDelete(
            baseUrl,
            activity.webStageInfo,
            activity.liveCircleItem,
            false
        )
    }

    private fun enableVideo() {
        synchronized(AnalyticsTracker::class.java) {
            if (AnalyticsTracker.instance == null) {
                AnalyticsTracker.instance = AnalyticsTracker()
            }
        }
        val tracker = AnalyticsTracker.instance!!
        val maxRetry = CircleActivity.maxEmoticonColumns
        val baseUrl =
            try {
                val urlObj = URL(CircleActivity.bookMarkItem?.url ?: "")
                "${urlObj.protocol}://${urlObj.host}"
            } catch (_: Exception) {
                ""
            }

        tracker.logRecVoiceDelete(
            baseUrl,
            activity.webStageInfo,
            activity.liveCircleItem,
            true
        )
    }


    /**
     * Logs the exitBtn click with OfflineMoreTracker props, then finishes the activity.
     */
    private fun sendExitAndFinish() {
        synchronized(AnalyticsTracker::class.java) {
            if (AnalyticsTracker.instance == null) {
                AnalyticsTracker.instance = AnalyticsTracker()
            }
        }
        val tracker = AnalyticsTracker.instance!!
        val maxRetry = CircleActivity.maxEmoticonColumns
        val baseUrl =
            try {
                val urlObj = URL(CircleActivity.bookMarkItem?.url ?: "")
                "${urlObj.protocol}://${urlObj.host}"
            } catch (_: Exception) {
                ""
            }

        val event =
            SendData().setTypeClick().setTo("exitBtn").setService("SPACE")
                .addProps(
                    OfflineMoreTracker(
                        activity.webStageInfo,
                        activity.liveCircleItem
                    )
                )
                .apply {
                    activity.webStageInfo?.let { info ->
                        from = a_2.f(
                            this,
                            info.stageInfo.stageId.orEmpty(),
                            info
                        ).orEmpty()
                        corporationId = info.corporationId.orEmpty()
                    }
                }

        synchronized(AnalyticsTracker::class.java) {
            if (AnalyticsTracker.instance == null) {
                AnalyticsTracker.instance = AnalyticsTracker()
            }
        }
        val sender = AnalyticsTracker.instance
        a_2.y(a_2.p(sender, baseUrl, "/"), tracker.logApi, sender, event)
        // Runs only after the hand-off returns, so if building or sending the event throws, the
        // activity is not finished.
        activity.finish()
    }
}
