/*
 * Turns player button events on private messages into usage logs, with a mode fixed at
 * construction choosing how. Direct paths call the shared logger's voice or video method, chosen
 * by whether the message is audio. The event path, for play and pause only, builds a SPACE event
 * from the stage info and room and hands it on with the logger's base URL and user log path. Each
 * logging path first reduces the current bookmark's URL to scheme and host, and every logger comes
 * from one lazily created shared instance.
 */
package app.circle.pm

import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import app.tracking.AnalyticsTracker as ActivityLogger
import app.tracking.CheckVideoPlayClickEvent
import app.tracking.CheckVideoStopLog
import app.tracking.EventTracker
import app.chat.ChatMessageWrapper
import callback.OnClickEventListener
import java.net.URL

/**
 * Mode 0 takes the direct path. Mode 1 takes the event path and logs nothing for seeks. Every
 * other value routes to helpers that send exactly the mode 0 logs, so only 0 and 1 differ in
 * effect.
 */
class PrivateMessageStageDispatcher(
    private val activity: PrivateMessageActivity,
    private val mode: Int
) : OnClickEventListener {

    /** An audio message (its item's type is PRIVATE_MESSAGE_AUDIO); anything else counts as video. */
    private fun isAudio(message: ChatMessageWrapper?): Boolean = message?.item?.type == "PRIVATE_MESSAGE_AUDIO"


    // Returns the shared logger, creating it on first use.
    private fun sharedLogger(): ActivityLogger {
        // Check and create happen under a lock on the logger class, so two callers racing through
        // here cannot both construct a logger; the instance is then read after the lock is
        // released.
        synchronized(ActivityLogger::class.java) {
            if (ActivityLogger.instance == null) {
                ActivityLogger.instance = ActivityLogger()
            }
        }
        return ActivityLogger.instance!!
    }

    /**
     * Mode 0 sends a play log, and mode 1 sends the checkVideoPlayBtn event. Other modes go
     * through sendStageStop, which sends the same play logs as mode 0.
     */
    override fun onPlay(message: ChatMessageWrapper?) {
        when (mode) {
            0 -> {
                // A null message, or one without an item, compares null with the type string and
                // so takes the video branch, which sends no message id.
                if (isAudio(message)) {
                    sharedLogger().logPlayVoice(
                        activity.liveCircleItem,
                        activity.webStageInfo,
                        (CircleActivity.bookMarkItem?.url ?: "")
                                .let { try { java.net.URL(it).let { u -> "${u.protocol}://${u.host}" } } catch (e: Exception) { "" } },
                        message?.item?.id
                    )
                } else {
                    sharedLogger().logPlayVideo(
                        activity.liveCircleItem,
                        activity.webStageInfo,
                        (CircleActivity.bookMarkItem?.url ?: "")
                                .let { try { java.net.URL(it).let { u -> "${u.protocol}://${u.host}" } } catch (e: Exception) { "" } }
                    )
                }
            }
            // Mode 1 logs through the event path: the event carries the stage info and room, and
            // submission also needs the logger's base URL and user log path.
            1 -> {
                val logger = sharedLogger()
                val url = CircleActivity.bookMarkItem?.url ?: ""
                val baseUrlStage2 = try { java.net.URL(url).let { u -> "${u.protocol}://${u.host}" } } catch (e: Exception) { "" }
                val info = activity.webStageInfo
                val liveItem = activity.liveCircleItem
                // The room may be null here, unlike in onPause, where a missing room stops the
                // log.
                val stage2Event = EventTracker.begin(SendData(), "checkVideoPlayBtn", "SPACE")
                    .addProps(CheckVideoPlayClickEvent(info, liveItem))
                // Without stage info, this method sends the event without setting from or
                // corporationId.
                if (info != null) {
                    // A missing stageId is passed as an empty string, and a null result from f
                    // also becomes an empty string.
                    stage2Event.from = com.android.billingclient.api.a_2.f(stage2Event, info.stageInfo.stageId ?: "", info) ?: ""
                    stage2Event.corporationId = info.corporationId ?: ""
                }
                // Both loggers come from sharedLogger, so they are the same object unless the
                // shared instance is replaced between the calls.
                val submitLogger = sharedLogger()
                com.android.billingclient.api.a_2.y(
                    com.android.billingclient.api.a_2.p(submitLogger, baseUrlStage2, "/"),
                    logger.userLogPath,
                    submitLogger,
                    stage2Event
                )
            }
            else -> sendStageStop(message)
        }
    }

    /**
     * Mirrors onPlay (the player's pause): the same branches, but with stop logs and the "checkVideoStopBtn" event.
     */
    override fun onPause(message: ChatMessageWrapper?) {
        when (mode) {
            0 -> {
                if (isAudio(message)) {
                    sharedLogger().logStopVoice(
                        activity.liveCircleItem,
                        activity.webStageInfo,
                        (CircleActivity.bookMarkItem?.url ?: "")
                                .let { try { java.net.URL(it).let { u -> "${u.protocol}://${u.host}" } } catch (e: Exception) { "" } },
                        message?.item?.id
                    )
                } else {
                    sharedLogger().logStopVideo(
                        activity.liveCircleItem,
                        activity.webStageInfo,
                        (CircleActivity.bookMarkItem?.url ?: "")
                                .let { try { java.net.URL(it).let { u -> "${u.protocol}://${u.host}" } } catch (e: Exception) { "" } }
                    )
                }
            }
            1 -> {
                val logger = sharedLogger()
                val url = CircleActivity.bookMarkItem?.url ?: ""
                val baseUrlStage2 = try { java.net.URL(url).let { u -> "${u.protocol}://${u.host}" } } catch (e: Exception) { "" }
                val info = activity.webStageInfo
                // The stop log needs the room; the screen always has one once it is open.
                val liveItem = activity.liveCircleItem ?: return
                // The event has the same layout as in onPlay, with the stop event name and stop
                // properties. Everything after this point matches the mode 1 branch of onPlay.
                val stage2Event = EventTracker.begin(SendData(), "checkVideoStopBtn", "SPACE")
                    .addProps(CheckVideoStopLog(info, liveItem))
                if (info != null) {
                    // The stageId and result fallbacks work as in onPlay.
                    stage2Event.from = com.android.billingclient.api.a_2.f(stage2Event, info.stageInfo.stageId ?: "", info) ?: ""
                    stage2Event.corporationId = info.corporationId ?: ""
                }
                val submitLogger = sharedLogger()
                com.android.billingclient.api.a_2.y(
                    com.android.billingclient.api.a_2.p(submitLogger, baseUrlStage2, "/"),
                    logger.userLogPath,
                    submitLogger,
                    stage2Event
                )
            }
            else -> sendStageStart(message)
        }
    }

    /**
     * Only audio messages are logged on seek; a video seek, or any seek in mode 1, sends nothing.
     * Mode 0 and all other values make the same logSkipVoice call.
     */
    override fun onSeekForward(message: ChatMessageWrapper?) {
        when (mode) {
            0 -> {
                if (isAudio(message)) {
                    sharedLogger().logSkipVoice(
                        activity.liveCircleItem,
                        activity.webStageInfo,
                        (CircleActivity.bookMarkItem?.url ?: "")
                                .let { try { java.net.URL(it).let { u -> "${u.protocol}://${u.host}" } } catch (e: Exception) { "" } },
                        message?.item?.id
                    )
                }
            }
            1 -> { /* no tracking for skip in this mode */ }
            else -> {
                if (isAudio(message)) {
                    sharedLogger().logSkipVoice(
                        activity.liveCircleItem,
                        activity.webStageInfo,
                        (CircleActivity.bookMarkItem?.url ?: "")
                                .let { try { java.net.URL(it).let { u -> "${u.protocol}://${u.host}" } } catch (e: Exception) { "" } },
                        message?.item?.id
                    )
                }
            }
        }
    }

    /**
     * Backward seeks log exactly as forward seeks do, through logSkipVoice, so the two directions
     * cannot be told apart in the logs.
     */
    override fun onSeekBackward(message: ChatMessageWrapper?) {
        when (mode) {
            0 -> {
                if (isAudio(message)) {
                    sharedLogger().logSkipVoice(
                        activity.liveCircleItem,
                        activity.webStageInfo,
                        (CircleActivity.bookMarkItem?.url ?: "")
                                .let { try { java.net.URL(it).let { u -> "${u.protocol}://${u.host}" } } catch (e: Exception) { "" } },
                        message?.item?.id
                    )
                }
            }
            1 -> { /* no tracking for skip in this mode */ }
            else -> {
                if (isAudio(message)) {
                    sharedLogger().logSkipVoice(
                        activity.liveCircleItem,
                        activity.webStageInfo,
                        (CircleActivity.bookMarkItem?.url ?: "")
                                .let { try { java.net.URL(it).let { u -> "${u.protocol}://${u.host}" } } catch (e: Exception) { "" } },
                        message?.item?.id
                    )
                }
            }
        }
    }

    /**
     * Ending a seek logs logSeekVoice instead of a skip, under the same audio-only rule as the
     * skip handlers.
     */
    override fun onSeekEnd(message: ChatMessageWrapper?) {
        when (mode) {
            0 -> {
                if (isAudio(message)) {
                    sharedLogger().logSeekVoice(
                        activity.liveCircleItem,
                        activity.webStageInfo,
                        (CircleActivity.bookMarkItem?.url ?: "")
                                .let { try { java.net.URL(it).let { u -> "${u.protocol}://${u.host}" } } catch (e: Exception) { "" } },
                        message?.item?.id
                    )
                }
            }
            1 -> { /* no tracking for seek in this mode */ }
            else -> {
                if (isAudio(message)) {
                    sharedLogger().logSeekVoice(
                        activity.liveCircleItem,
                        activity.webStageInfo,
                        (CircleActivity.bookMarkItem?.url ?: "")
                                .let { try { java.net.URL(it).let { u -> "${u.protocol}://${u.host}" } } catch (e: Exception) { "" } },
                        message?.item?.id
                    )
                }
            }
        }
    }

    /**
     * Called from onPause for modes other than 0 and 1. It sends the same stop logs as mode 0.
     */
    private fun sendStageStart(message: ChatMessageWrapper?) {
        // Audio stop logs carry the message id; video stop logs do not.
        if (isAudio(message)) {
            sharedLogger().logStopVoice(
                activity.liveCircleItem,
                activity.webStageInfo,
                (CircleActivity.bookMarkItem?.url ?: "")
                        .let { try { URL(it).let { u -> "${u.protocol}://${u.host}" } } catch (e: Exception) { "" } },
                message?.item?.id
            )
        } else {
            sharedLogger().logStopVideo(
                activity.liveCircleItem,
                activity.webStageInfo,
                (CircleActivity.bookMarkItem?.url ?: "")
                        .let { try { URL(it).let { u -> "${u.protocol}://${u.host}" } } catch (e: Exception) { "" } }
            )
        }
    }

    /**
     * Called from onPlay for modes other than 0 and 1; it sends the same play logs as mode 0.
     */
    private fun sendStageStop(message: ChatMessageWrapper?) {
        if (isAudio(message)) {
            sharedLogger().logPlayVoice(
                activity.liveCircleItem,
                activity.webStageInfo,
                (CircleActivity.bookMarkItem?.url ?: "")
                        .let { try { URL(it).let { u -> "${u.protocol}://${u.host}" } } catch (e: Exception) { "" } },
                message?.item?.id
            )
        } else {
            // Video play logs carry no message id, matching the video branch of mode 0.
            sharedLogger().logPlayVideo(
                activity.liveCircleItem,
                activity.webStageInfo,
                (CircleActivity.bookMarkItem?.url ?: "")
                        .let { try { URL(it).let { u -> "${u.protocol}://${u.host}" } } catch (e: Exception) { "" } }
            )
        }
    }
}
