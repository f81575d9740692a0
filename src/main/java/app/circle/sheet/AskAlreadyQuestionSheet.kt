/*
 * Bottom sheet showing the user's pending question for an ask card, with a countdown to its finish
 * time. onCreateView fills image, title and message, tints the gradient from a remote config list,
 * then starts a once-per-second countdown on the main looper that onDestroyView cancels. It
 * finally builds a load log event for the question history section and hands it to the analytics
 * tracker.
 */
package app.circle.sheet

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import app.binding.GradientCardBinding2
import app.circle2.CircleLauncher
import app.tracking.AnalyticsTracker
import app.tracking.QuestionHistoryLogger
import app.ui.BaseBindingFragment
import app.util.PrefKeys
import com.elrivan.bstage.browser.network.data.AskAnythingUserSummaryResponse
import com.elrivan.bstage.browser.network.data.FirebaseConfigAskGradientResponseData
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.kq.R
import com.bumptech.glide.Glide
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import java.net.URL
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class AskAlreadyQuestionSheet(
    private val item: AskAnythingUserSummaryResponse,
    private val isEmpty: Boolean
) : BaseBindingFragment<GradientCardBinding2>(R.layout.bottom_sheet_circle_ask_already_question) {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Run by onRefresh; while null, a refresh does nothing.
     */
    var onCloseCallback: (() -> Unit)? = null

    /**
     * Main-looper handler, so each tick may touch the binding from the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val tickRunnable = object : Runnable {
        override fun run() = updateCountdown()
    }

    private lateinit var askGradientList: ArrayList<FirebaseConfigAskGradientResponseData.AskGradient>

    /**
     * Splits the remaining time into whole minutes and leftover seconds: 125000 ms left gives m =
     * 2 and s = 5 for the p00240 format. It shows p00271 only when both are zero or negative, so
     * 59000 ms still shows 0 and 59.
     */
    fun updateCountdown() {
        if (!isAdded) return
        val finishTime = item.questionFinishAt.orEmpty()
        // An unparsable or missing finish time falls back to -1, which makes diff negative and
        // shows the ended text at once.
        val finishMs = try {
            Date.from(
                Instant.from(
                    DateTimeFormatter.ISO_INSTANT.withLocale(Locale.getDefault()).parse(finishTime)
                )
            ).time
        } catch (e: Exception) {
            -1L
        }
        val diff = finishMs - System.currentTimeMillis()

        val m = diff / 60_000
        val s = (diff % 60_000) / 1_000
        if (m <= 0 && s <= 0) {
            binding.txtDesc.text = getString(R.string.p00271)
        } else {
            binding.txtDesc.text = String.format(getString(R.string.p00240), m.toString(), s.toString())
        }

        // Each run posts the next tick, so the single call from onCreateView keeps ticking every
        // second, even after the finish, until onDestroyView removes it or the fragment is
        // detached.
        handler.postDelayed(tickRunnable, 1000L)
    }

    override fun onCreateView() {
        Glide.with(binding.image).load(item.imagePath ?: "")
            .placeholder(R.drawable.default_s).centerCrop().into(binding.image)
        binding.txt.text = item.title ?: ""
        binding.tvAskMessage.text = item.myQuestion?.questionMessage

        // Any failure to read or parse the remote config leaves an empty list, so no gradient is
        // applied.
        runCatching {
            val config = Firebase.remoteConfig
            val appName = PrefKeys.appName
            askGradientList = Gson().fromJson(
                config.getString("ask_card_bg_gradient"),
                FirebaseConfigAskGradientResponseData::class.java
            )!!
        }.getOrElse { askGradientList = arrayListOf() }

        // Without a question or its gradient id, the entry with id "1" is looked up.
        val gradientPos = item.myQuestion?.gradientImage ?: "1"

        // With no matching entry the gradient view keeps its default colours.
        if (askGradientList.any { it.id == gradientPos }) {
            val position = askGradientList.indexOfFirst {
                it.id == gradientPos
            }

            binding.gradientView.setStart(Color.parseColor(askGradientList[position].start))
            binding.gradientView.setEnd(Color.parseColor(askGradientList[position].end))
        }

        // isEmpty swaps the question card for the empty-state layout.
        if (isEmpty) {
            binding.cvContent.visibility = View.GONE
            binding.llEmpty.visibility = View.VISIBLE
        } else {
            binding.cvContent.visibility = View.VISIBLE
            binding.llEmpty.visibility = View.GONE
        }

        updateCountdown()

        // Creates the shared tracker under the class lock if no instance exists yet.
        synchronized(AnalyticsTracker::class.java) {
            if (AnalyticsTracker.instance == null) {
                AnalyticsTracker.instance = AnalyticsTracker()
            }
        }
        val tracker = AnalyticsTracker.instance!!
        val maxEmoticonColumns = CircleActivity.maxEmoticonColumns
        val pageUrl = CircleActivity.bookMarkItem?.url
        // Keeps only scheme and host of the bookmark URL; a null or malformed URL leaves it empty.
        var baseurl = ""
        try {
            val url = URL(pageUrl ?: "")
            baseurl = "${url.protocol}://${url.host}"
        } catch (e: Exception) {
        }

        val currentStageInfo = CircleActivity.currentStageInfo
        val data = CircleLauncher.getCircleRoomInfo()
        val pageId = item.id ?: ""

        // "Y" only when a question exists and has a non-empty id.
        val hasAnswer = if (item.myQuestion != null) {
            if (item.myQuestion?.id.isNullOrEmpty()) "N" else "Y"
        } else {
            "N"
        }

        // Load event addressed to this page's question history section under the SPACE service.
        val sendData = SendData()
            .setTypeLoad()
            .setTo("$pageId/questionHistorySection")
            .setService("SPACE")
            .addProps(
                QuestionHistoryLogger(
                    data, currentStageInfo, pageId, hasAnswer
                )
            )

        // Source and corporation id are set only when stage info exists; otherwise the event goes
        // without them.
        when (val stageInfo = currentStageInfo) {
            null -> null
            else -> {
                val from = com.android.billingclient.api.a_2.f(sendData, stageInfo.stageInfo.stageId ?: "", stageInfo)
                sendData.setFrom(from ?: "")
                sendData.setCorporationId(stageInfo.corporationId ?: "")
            }
        }

        synchronized(AnalyticsTracker::class.java) {
            if (AnalyticsTracker.instance == null) {
                AnalyticsTracker.instance = AnalyticsTracker()
            }
        }
        val sendTracker = AnalyticsTracker.instance
        com.android.billingclient.api.a_2.y(
            com.android.billingclient.api.a_2.p(sendTracker, baseurl, "/"),
            tracker.userLogPath,
            sendTracker,
            sendData
        )
    }

    /**
     * Stops the countdown before the view goes so no tick runs after it.
     */
    override fun onDestroyView() {
        handler.removeCallbacks(tickRunnable)
        super.onDestroyView()
    }

    /**
     * Refresh closes the sheet through the caller's callback.
     */
    override fun onRefresh() {
        onCloseCallback?.invoke()
    }
}
