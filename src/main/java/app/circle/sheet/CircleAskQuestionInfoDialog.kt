/*
 * Bottom sheet showing a single question: its image and title, the room creator's avatar and name,
 * and a countdown with a progress bar. onCreateView binds the views, starts the countdown and
 * builds an analytics record for the shared AnalyticsTracker. startCountdown then reposts itself
 * every second through handler until the fragment is no longer added, and onDestroyView removes
 * the pending tick. Tapping the root dismisses the sheet, and tapping send runs listener.
 */
package app.circle.sheet

import android.os.Handler
import android.os.Looper
import com.elrivan.bstage.browser.network.data.AskAnythingUserSummaryResponse
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.kq.R
import app.binding.ItemCircleBinding
import app.tracking.AnalyticsTracker
import app.tracking.AskCheckTrackLambda
import app.ui.BaseSheetFragment
import app.circle2.CircleLauncher
import app.view.bindClick
import app.util.AppUtils.logError
import app.util.AppUtils.parseIsoDateToMillis
import java.net.URL

class CircleAskQuestionInfoDialog(val item: AskAnythingUserSummaryResponse, val listener: () -> Any?) : BaseSheetFragment<ItemCircleBinding>(R.layout.bottom_sheet_circle_ask_q_info) {
    var onActionListener: (() -> Unit)? = null
    var onDismissListener: (() -> Unit)? = null

    override fun onDismissed() {
        onDismissListener?.invoke()
    }

    override fun onCreateView() {
        getBinding().rootLayout.setOnClickListener {
            dismiss()
        }
        com.bumptech.glide.Glide.with(getBinding().ivImg).load(item.imagePath)
            .placeholder(R.drawable.img_ask_default_b).centerCrop().into(getBinding().ivImg)
        getBinding().contentText.also {
            it.text = item.title
        }
        com.bumptech.glide.Glide.with(getBinding().avatar).load(CircleLauncher.getCircleRoomInfo().creator.avatarImgPath)
            .circleCrop().into(getBinding().avatar)
        getBinding().nameText.text = String.format(getString(R.string.p00260), CircleLauncher.getCircleRoomInfo().creator.nickname)
        getBinding().btnSend.bindClick {
            listener.invoke()
        }
        startCountdown()

        // The shared tracker is created lazily under a class-wide lock, so concurrent callers end
        // up with one instance.
        synchronized(AnalyticsTracker::class.java) {
            if (AnalyticsTracker.instance == null) {
                AnalyticsTracker.instance = AnalyticsTracker()
            }
        }
        val tracker = AnalyticsTracker.instance!!
        val psRoot = try {
            CircleActivity.bookMarkItem?.url?.let { URL(it) }?.let { "${it.protocol}://${it.host}"}?: ""
        } catch (e: Exception) {
            ""
        }
        val ciStage = CircleActivity.currentStageInfo
        val roomInfo = CircleLauncher.getCircleRoomInfo()
        // An item without an id gives an empty stageId, and the record target becomes
        // "/askCheckSection".
        val stageId = item.id ?: ""

        val trackList = SendData().setTypeLoad()
            .setTo("${stageId}/askCheckSection")
            .setService("SPACE")
            .addProps(AskCheckTrackLambda(roomInfo, ciStage, stageId))
        // The from value and the corporation id are only set when a current stage exists.
        ciStage?.let {
            val from = com.android.billingclient.api.a_2.f(trackList, it.stageInfo.stageId ?: "", it)
            trackList.setFrom(from ?: "")
            trackList.setCorporationId(it.corporationId ?: "")
        }

        synchronized(AnalyticsTracker::class.java) {
            if (AnalyticsTracker.instance == null) {
                AnalyticsTracker.instance = AnalyticsTracker()
            }
        }
        val sender = AnalyticsTracker.instance
        com.android.billingclient.api.a_2.y(
            com.android.billingclient.api.a_2.p(sender, psRoot, "/"),
            tracker.userLogPath,
            sender,
            trackList
        )
    }

    val handler = Handler(Looper.getMainLooper())
    val tickRunnable = Runnable { startCountdown() }

    fun startCountdown() {
        // This ends the tick loop once the fragment is detached, because getString needs a host.
        if (!isAdded) return

        // A missing duration defaults to 5 minutes, which is 300 seconds, and a non-numeric value
        // throws from toLong.
        val durationInMinutes = item.questionTimeInMinutes?: "5"
        val durationSec = durationInMinutes.toLong() * 60

        val finishTime = parseIsoDateToMillis(item.questionFinishAt?:"")
        val now = System.currentTimeMillis()
        // Example: 150000 ms left gives 150000 / 60000 = 2 minutes and (150000 % 60000) / 1000 =
        // 30 seconds.
        val remainMillis = finishTime - now
        val remainMinutes = remainMillis / (1000 * 60)
        val remainSeconds = (remainMillis % (1000 * 60)) / 1000

        // The expired text appears once neither part is positive, which includes any time after
        // questionFinishAt.
        if (remainMinutes <= 0 && remainSeconds <= 0) {
            getBinding().timeText.text = getString(R.string.p00271)
        } else {
            getBinding().timeText.text = String.format(getString(R.string.p00240), remainMinutes.toString(), remainSeconds.toString())
        }

        var elapsedSeconds = (remainMillis / 1000)
        // Ratio is the elapsed share of the duration. With 300 s in total and 120 s left, it is 1
        // - 120/300 = 0.6. After the finish time the remaining seconds are negative, so the ratio
        // exceeds 1 and is capped.
        var ratio = 1f - elapsedSeconds.toFloat() / durationSec.toFloat()
        logError("CircleAskQuestionInfoDialog seek= $ratio", "max")
        (getBinding().container.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams).apply {
            matchConstraintPercentWidth = ratio.let { if (it > 1f) 1f else it }
        }.apply {
            getBinding().container.layoutParams = this
        }
        // The next tick is posted one second later through the shared tickRunnable, the same
        // object onDestroyView removes.
        handler.postDelayed(tickRunnable, 1000)
    }


    /**
     * The pending tick is cancelled before the view is torn down, so no further countdown update
     * is queued for it.
     */
    override fun onDestroyView() {
        handler.removeCallbacks(tickRunnable)
        super.onDestroyView()
    }
}
