/*
 * Provides two callbacks that take an untyped argument and cast it. SubscriptionLambda turns a
 * sheet into a ChatPlusMenuFragment whose album, pop and audio entries run PrivateMessageAction
 * kinds 0, 1 and 2 against that sheet. SubscriptionLambdaOld stores and applies a room
 * background-theme response. For a NORMAL-role user with the flag set, it also derives a
 * subscription day count, logs a load event, may call showDdayCard, and sets the D-day text.
 */
package app.circle.pm

import android.view.View
import app.util.ChatMode
import app.circle.sheet.ChatPlusMenuFragment
import com.android.billingclient.api.a_2
import com.elrivan.bstage.browser.network.data.OfflineRoomUserBackgroundThemeResponseData
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import com.elrivan.bstage.kq.R
import app.binding.MainScreenBinding
import app.bottomsheet.DismissibleSheet
import app.tracking.AnalyticsTracker
import app.tracking.SubscribeInfoLogger
import app.util.AppUtils

class SubscriptionLambda(
    private val enabled: Boolean,
    private val activity: PrivateMessageActivity,
) : (Any?) -> Any? {
    /**
     * The cast throws for anything other than a DismissibleSheet, including null. Each call builds
     * a fresh fragment with three new actions bound to that sheet.
     */
    override operator fun invoke(sheet: Any?): Any? {
        (sheet as DismissibleSheet).let { bottomSheet ->
            val sheetObj = ChatPlusMenuFragment().apply {
                this.audioEnabled = true
                // Only the pop entry follows the flag; album and audio are always enabled.
                this.popEnabled = enabled
                this.albumEnabled = true
                this.albumCallback = PrivateMessageAction(bottomSheet, this@SubscriptionLambda.activity, 0)
                this.popCallback = PrivateMessageAction(bottomSheet, this@SubscriptionLambda.activity, 1)
                this.audioCallback = PrivateMessageAction(bottomSheet, this@SubscriptionLambda.activity, 2)
            }
            return sheetObj
        }
    }
}

/**
 * Parameter order is the reverse of SubscriptionLambda's; the flag gates all the day-count work.
 */
class SubscriptionLambdaOld(
    private val activity: PrivateMessageActivity,
    private val enabled: Boolean,
) : (Any?) -> Any? {
    override operator fun invoke(data: Any?): Any? {
        (data as OfflineRoomUserBackgroundThemeResponseData).let { response ->
            activity.roomThemeData = response
            // The response is stored on the activity before restoreBackgroundTheme runs, and
            // themeData below is read back from that same field.
            activity.restoreBackgroundTheme()
            // Any other role, or the flag off, gets only the theme.
            if (enabled && activity.userRole == ChatMode.NORMAL) {
                val themeData = activity.roomThemeData
                var showDdayCard = false
                var isSubscribing = false
                var diff = 0L
                if (themeData != null) {
                    // Both exposure flags default to true when the response leaves them null,
                    // while isSubscribing defaults to false.
                    showDdayCard = themeData.offlineRoomSubscriptionDaysExposed ?: true
                    val showTierCeremony = themeData.offlineRoomTierCelebrationExposed ?: true
                    val now = themeData.offlineRoomSubscriptionDays?.now
                    val startedAt = themeData.offlineRoomSubscriptionDays?.startedAt
                    // The days object, now and startedAt must all be present. Otherwise diff stays
                    // 0 and isSubscribing stays false, so nothing is logged or shown and the text
                    // falls to p00388.
                    if (themeData.offlineRoomSubscriptionDays != null && now != null && startedAt != null) {
                        // startedAt and now are kept on the activity as dDayCardKey and
                        // pendingLabel, and getDateDiffDays takes them in that order.
                        activity.dDayCardKey = startedAt
                        activity.pendingLabel = now
                        isSubscribing = themeData.isSubscribing ?: false
                        diff = AppUtils.getDateDiffDays(activity.dDayCardKey, activity.pendingLabel)
                        AppUtils.logError("showDdayCard $showDdayCard, ${activity.dDayCardKey}, ${activity.pendingLabel}, $diff", "max")
                        synchronized(AnalyticsTracker::class.java) {
                            if (AnalyticsTracker.instance == null) {
                                AnalyticsTracker.instance = AnalyticsTracker()
                            }
                        }
                        val tracker = AnalyticsTracker.instance!!
                        // The subscription-days load is logged for the screen's room (always set once open).
                        activity.liveCircleItem?.let { room ->
                            val host = AppUtils.getUrlOrigin(CircleActivity.bookMarkItem?.url ?: "")
                            // This is a load event to "S_POP_PO_01" rather than a button target,
                            // and its host comes from getUrlOrigin. Without a room the event is
                            // skipped, but the card logic below still runs.
                            val sendData = SendData().setTypeLoad()
                                .setTo("S_POP_PO_01")
                                .setService("SPACE")
                                .addProps(
                                    SubscribeInfoLogger(
                                        room,
                                        activity.webStageInfo,
                                        activity.dDayCardKey,
                                        activity.pendingLabel
                                    )
                                ).apply {
                                    activity.webStageInfo?.let { webStageInfo ->
                                        a_2.f(
                                            this,
                                            webStageInfo.stageInfo.stageId ?: "",
                                            webStageInfo
                                        ).also {
                                            this.from = it ?: ""
                                        }
                                        this.corporationId = webStageInfo.corporationId ?: ""
                                    }
                                }
                            synchronized(AnalyticsTracker::class.java) {
                                if (AnalyticsTracker.instance == null) {
                                    AnalyticsTracker.instance = AnalyticsTracker()
                                }
                            }
                            val sender = AnalyticsTracker.instance
                            a_2.y(a_2.p(sender, host, "/"), tracker.logContext, sender, sendData)
                        }
                        // A diff of exactly 1 takes the first tier with threshold 1 and always
                        // passes 1. If no such tier exists, showDdayCard still runs with a null
                        // lottie path.
                        if (showDdayCard && isSubscribing && diff == 1L) {
                            val lottieFilePath =
                                themeData.offlineRoomSubscriptionDaysTiers?.filter { it.threshold == 1 }
                                    ?.firstOrNull()
                                    ?.lottieFilePath
                            activity.showDdayCard(lottieFilePath, 1)
                        } else if (showTierCeremony && isSubscribing && diff > 1) {
                            // For diff above 1, gated by the tier flag, a card appears only when a
                            // tier's threshold matches exactly. For example, diff 100 with a
                            // threshold-100 tier shows that tier, while diff 99 with no 99 tier
                            // shows nothing.
                            themeData.offlineRoomSubscriptionDaysTiers?.filter { it.threshold == diff.toInt() }
                                ?.firstOrNull()
                                ?.let {
                                    activity.showDdayCard(it.lottieFilePath, it.threshold ?: diff.toInt())
                                }
                        }
                    }
                }
                // Visibility is only ever set to visible here; when showDdayCard is false the view
                // keeps its current visibility.
                if (showDdayCard) {
                    (activity.binding as MainScreenBinding).textDday.visibility = View.VISIBLE
                }
                (activity.binding as MainScreenBinding).textDday.text = if (isSubscribing && diff > 0) {
                    // A positive count while subscribing is inserted as text into p00387; for
                    // example, diff 30 inserts "30". Otherwise p00388 is used, including when diff
                    // is 0.
                    String.format(activity.getString(R.string.p00387), diff.toString())
                } else {
                    activity.getString(R.string.p00388)
                }
            }
        }
        // Unit is returned to fit the (Any?) -> Any? signature.
        return Unit
    }
}
