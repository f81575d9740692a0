/*
 * Reacts to IVS player callbacks for a live player fragment: most callbacks only log, while state
 * changes drive the fragment's loading indicator, its ready flag and a delayed retry on the
 * fragment's main handler. The retry re-enables video and asks the fragment for a fresh instance
 * list under a new random key; errors and the ENDED state schedule it, and READY, PLAYING and IDLE
 * cancel it. Timed metadata is parsed as a reception response to apply mute flags and to close the
 * room or switch to chat when the live ends. A PLAYING stream with no positive duration requests
 * reception info for the current room.
 */
package app.circle2

import androidx.lifecycle.viewModelScope
import app.util.AppUtils
import com.amazonaws.ivs.player.Cue
import com.amazonaws.ivs.player.Player
import com.amazonaws.ivs.player.PlayerException
import com.amazonaws.ivs.player.PlayerView
import com.amazonaws.ivs.player.Quality
import com.amazonaws.ivs.player.TextMetadataCue
import com.elrivan.bstage.browser.network.data.RoomLiveIVSReceptionResponse
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.google.gson.Gson
import java.nio.ByteBuffer
import java.util.UUID
import kotlinx.coroutines.launch

class PlaybackEventListener(
    private val fragment: LivePlayerFragment
) : Player.Listener() {
    private val gson = Gson()
    /**
     * One shared Runnable is used at every scheduling site, so removeCallbacks can cancel
     * whichever retry is pending; the UUID gives each request a distinct key.
     */
    private val retryRunnable = Runnable {
        fragment.liveState.videoEnabled.h(true)
        fragment.requestInstanceList(UUID.randomUUID().toString())
    }

    override fun onAnalyticsEvent(name: String, properties: String) {
        AppUtils.logError("${PlaybackEventListener::class.java.name}::onAnalyticsEvent=$name $properties", "max")
    }

    override fun onCue(cue: Cue) {
        if (cue is TextMetadataCue) {
            AppUtils.logError("${PlaybackEventListener::class.java.name}::onCue Text=${cue.text}", "max")
        }
        AppUtils.logError("${PlaybackEventListener::class.java.name}::onCue=$cue", "max")
    }

    override fun onDurationChanged(p0: Long) {
        AppUtils.logError("${PlaybackEventListener::class.java.name}::onDurationChanged=$p0", "max")
    }

    override fun onError(e: PlayerException) {
        AppUtils.logError("${PlaybackEventListener::class.java.name}::onStateChanged.onError=$e", "max")

        // Retries 500 ms after the error; a READY, PLAYING or IDLE state arriving first removes
        // the pending retry.
        fragment.mainHandler.postDelayed(retryRunnable, 500)
    }

    override fun onMetadata(type: String, data: ByteBuffer) {
        // Only text/plain and text/json payloads are decoded; other types, or a buffer whose
        // backing array cannot be read, leave an empty string.
        val strData = try {
            if (type == "text/plain" || type == "text/json") {
                String(data.array())
            } else {
                ""
            }
        } catch (e: Exception) {
            ""
        }
        AppUtils.logError("${PlaybackEventListener::class.java.name}::onMetadata=$type $strData", "max")

        // Payloads that fail to parse land in the catch, so non-JSON metadata never reaches the
        // fragment.
        try {
            val map = (gson.fromJson(strData, RoomLiveIVSReceptionResponse::class.java))
            map?.let {
                map.mute?.let {
                    // A state is enabled when the mute list lacks its tag: mute of [AUDIO] gives
                    // videoEnabled true and audioEnabled false.
                    fragment.liveState.videoEnabled.h(it.filter { it == "VIDEO" }.isEmpty())
                    fragment.liveState.audioEnabled.h(it.filter { it == "AUDIO" }.isEmpty())
                }

                // Only the FINISHED_LIVE type acts on the activity, and only when it is a
                // CircleActivity: FINISHED_ROOM closes the room, CHANGED_MODE switches to chat.
                if (map.timeMetadataType == "FINISHED_LIVE") {
                    if (map.finishedCause == "FINISHED_ROOM") {
                        if (fragment.requireActivity() is CircleActivity) {
                            (fragment.requireActivity() as CircleActivity).closeRoom()
                        }
                    } else if (map.finishedCause == "CHANGED_MODE") {
                        if (fragment.requireActivity() is CircleActivity) {
                            (fragment.requireActivity() as CircleActivity).switchToChat(true)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Metadata that is not a reception response is ignored
        }
    }

    override fun onQualityChanged(p0: Quality) {
        AppUtils.logError("${PlaybackEventListener::class.java.name}::onQualityChanged=$p0", "max")
    }

    override fun onRebuffering() {
        AppUtils.logError("${PlaybackEventListener::class.java.name}::onRebuffering", "max")
    }

    override fun onSeekCompleted(p0: Long) {
        AppUtils.logError("${PlaybackEventListener::class.java.name}::onSeekCompleted=$p0", "max")
    }

    override fun onStateChanged(state: Player.State) {
        AppUtils.logError("${PlaybackEventListener::class.java.name}::onStateChanged=$state", "max")
        if (Player.State.READY == state) {
            fragment.ready = true
            fragment.liveState.showLoading.h(false)
            fragment.mainHandler.removeCallbacks(retryRunnable)
            fragment.playerView?.let {
                if ((it !is PlayerView)) return
                AppUtils.logError("${PlaybackEventListener::class.java.name}::onStateChanged.player info=${it.player.state.name} || ${it.player.duration}", "max")
            }
        } else if (Player.State.ENDED == state) {
            fragment.ready = true
            fragment.liveState.showLoading.h(true)
            fragment.mainHandler.removeCallbacks(retryRunnable)
            // ENDED replaces any pending retry with one due in 2000 ms and pauses the player until
            // then.
            fragment.mainHandler.postDelayed(retryRunnable, 2000)
            fragment.playerView?.let {
                if ((it !is PlayerView)) return
                AppUtils.logError("${PlaybackEventListener::class.java.name}::onStateChanged.player info=${it.player.state.name} || ${it.player.duration}", "max")
                it.player.pause()
            }
        } else if (Player.State.BUFFERING == state) {
            // Buffering only shows the loader and leaves any pending retry in place, so a stall
            // after an error still retries.
            fragment.ready = false
            fragment.liveState.showLoading.h(true)
        } else if (Player.State.PLAYING == state) {
            fragment.ready = false
            fragment.liveState.showLoading.h(false)
            fragment.mainHandler.removeCallbacks(retryRunnable)
            fragment.playerView?.let {
                if ((it !is PlayerView)) return
                AppUtils.logError("${PlaybackEventListener::class.java.name}::onStateChanged.player info=${it.player.state.name} || ${it.player.duration}", "max")
                // Applies the fragment's stored volume each time playback starts.
                it.player?.setVolume(fragment.volume)

                // Any positive duration, e.g. 60000, pauses playback and schedules the retry in
                // 100 ms instead of loading reception info; only a duration of zero or less
                // reaches the request below.
                if (it.player.duration > 0) {
                    it.player.pause()
                    fragment.mainHandler.removeCallbacks(retryRunnable)
                    fragment.mainHandler.postDelayed(retryRunnable, 100)
                    return@let
                }

                val act = fragment.activity ?: return@let
                if (act !is CircleActivity) return

                // Live stream without a duration: load the reception info for the current room
                val viewModel = act.viewModel
                val bookMarkViewItem = CircleActivity.bookMarkItem
                val roomId = CircleLauncher.getCircleBaseResponseData().id ?: ""
                // The request runs in the activity view model's scope, and its result goes to the
                // activity's onLiveReceptionInfo.
                viewModel.viewModelScope.launch {
                    LiveReceptionInfoCall(bookMarkViewItem, roomId, act::onLiveReceptionInfo)()
                }
            }
        } else if (Player.State.IDLE == state) {
            // IDLE shows the loader and cancels any pending retry without scheduling another.
            fragment.ready = false
            fragment.liveState.showLoading.h(true)
            fragment.mainHandler.removeCallbacks(retryRunnable)
        }
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        AppUtils.logError("${PlaybackEventListener::class.java.name}::onVideoSizeChanged=${width}x${height}", "max")
    }
}
