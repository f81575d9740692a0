/*
 * Wraps the question sheet's click and result callbacks in one function object whose behaviour
 * depends on the type code it is built with. A type 0 or type 2 click goes through onClick. A type
 * 2 click opens the text input dialog, which returns the typed text to a type 1 handler. That
 * handler sends the text through the view model. Any other click sends the question with empty
 * text and gets the send result back through a type 3 handler. The type 3 handler marks the
 * question selected, logs a share-question event, and closes the sheet with onAction(true) if it
 * is still added.
 */
package app.circle.sheet

import app.circle.CircleActionHandler

import android.view.View
import app.tracking.EventTracker
import app.circle2.CircleLauncher
import app.tracking.ShareQuestionLog
import app.tracking.AnalyticsTracker as SyncLogger
import app.util.AppUtils
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.kq.R

/**
 * Click and result callbacks of the question sheet, chosen by [type].
 */
class CircleClickHandler(
    private val handledQuestion: AskDetailSheet,
    private val type: Int,
) : (Any?) -> Unit {

    /**
     * Type 0 closes with onAction(false). Type 2 only opens the dialog. Every other type,
     * including 1 and 3 when called directly, sends the question with an empty message.
     */
    fun onClick(view: View) {
        when (type) {
            0 -> handledQuestion.onAction?.invoke(false)
            2 -> {
                // The dialog gets a string resource, 200 and a new type 1 handler, so the entered
                // text comes back through invoke rather than through this instance.
                CircleChatInputDialog(
                    handledQuestion.getString(R.string.p00249),
                    200,
                    CircleClickHandler(handledQuestion, 1)).show(handledQuestion.requireActivity().supportFragmentManager, "keyboard")
            }
            else -> {
                val question = handledQuestion.question
                // Null ids become "" and a missing gradientImage falls back to "1". The type 3
                // handler passed last receives the send result.
                handledQuestion.viewModel.sendTextMessage(CircleActivity.bookMarkItem, CircleLauncher.getCircleRoomInfo().id,
                    handledQuestion.starSummary.id ?: "",
                    question.id ?: "", "",
                    question.gradientImage ?: "1", CircleClickHandler(handledQuestion, 3))
            }
        }
    }

    /**
     * Types 0, 2 and the else branch treat the argument as a View, and any other argument throws
     * ClassCastException. Types 1 and 3 treat it as a send input or a result.
     */
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> onClick(p1 as View)
            1 -> {
                // The dialog is expected to pass the entered text, so a non-String argument throws
                // here.
                val msg = p1 as String
                val question = handledQuestion.question
                handledQuestion.viewModel.sendTextMessage(CircleActivity.bookMarkItem, CircleLauncher.getCircleRoomInfo().id,
                    handledQuestion.starSummary.id ?: "",
                    question.id ?: "", msg,
                    question.gradientImage ?: "1", CircleActionHandler(26, handledQuestion, msg))
            }
            2 -> onClick(p1 as View)
            3 -> {
                // A null result leaves selected unchanged, but the share event is still built and
                // sent below.
                if (p1 != null) {
                    handledQuestion.question.selected = true
                }

                // The shared logger is created lazily under the class lock, so two threads cannot
                // each install their own instance.
                synchronized(SyncLogger::class.java) {
                    if (SyncLogger.instance == null) {
                        SyncLogger.instance = SyncLogger()
                    }
                }
                val logger = SyncLogger.instance!!

                // With no bookmark, the host is taken from an empty string.
                val host = AppUtils.getHost(CircleActivity.bookMarkItem?.url ?: "")
                val currentStageInfo = CircleActivity.currentStageInfo

                // The landscape flag is false when the sheet is no longer attached to an activity.
                val item = ShareQuestionLog(
                    CircleLauncher.getCircleRoomInfo(),
                    currentStageInfo,
                    handledQuestion.starSummary.id ?: "",
                    handledQuestion.activity?.let { AppUtils.isLandscape(it) } ?: false
                )

                // The event is named "shareQuestionBtn" with "SPACE". The from and corporationId
                // fields are filled only when stage info exists.
                val data = EventTracker.buildEvent(SendData(), "shareQuestionBtn", "SPACE")
                    .addProps(item).also {
                        currentStageInfo?.let { stageInfo ->
                            val from = com.android.billingclient.api.a_2.f(it, stageInfo.stageInfo.stageId ?: "", stageInfo)
                            // A null result from the lookup is stored as "" so the field is never
                            // null.
                            it.from = from ?: ""
                            it.corporationId = stageInfo.corporationId ?: ""
                        }
                    }

                synchronized(SyncLogger::class.java) {
                    if (SyncLogger.instance == null) {
                        SyncLogger.instance = SyncLogger()
                    }
                }
                val sender = SyncLogger.instance

                com.android.billingclient.api.a_2.y(
                    com.android.billingclient.api.a_2.p(sender, host, "/"),
                    logger.dispatcher,
                    sender,
                    data
                )
                // The result can arrive after the sheet is removed, so onAction(true) fires only
                // while it is still added.
                if (handledQuestion.isAdded) {
                    handledQuestion.onAction?.invoke(true)
                }
            }
            else -> onClick(p1 as View)
        }
    }
}
