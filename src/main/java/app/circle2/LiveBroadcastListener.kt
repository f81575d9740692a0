/*
 * Listens to an IVS broadcast session for the live host fragment and mostly logs each callback.
 * State changes are handed to a CircleLiveStatusCoroutine on the app scope, together with the
 * fragment and this listener. Transmission stats and the device's connectivity are turned into a
 * red, yellow or green quality stored on the fragment, and an analytics event is uploaded when
 * that level changes. Errors are logged and uploaded as analytics events tagged with
 * live-or-preview and the controller's session, stage and host identifiers.
 */
package app.circle2

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import app.livestream.AnalyticsEventBuilder
import app.livestream.ConnectionQuality
import app.util.AppUtils
import audio.broadcast.AppCoroutineScope
import com.amazonaws.ivs.broadcast.BroadcastException
import com.amazonaws.ivs.broadcast.BroadcastSession
import com.amazonaws.ivs.broadcast.Device
import com.amazonaws.ivs.broadcast.TransmissionStats
import com.elrivan.bstage.browser.ui.circle.CircleActivity

class LiveBroadcastListener(val f: CircleLiveHostFragment) : BroadcastSession.Listener() {

    /**
     * Sent as the LiveOrPreview field of each analytics event this listener uploads.
     */
    var wasLive = false
    var wasPublishing = false

    /** Set once an error of this session has been handled, so it is handled only once. */
    var errorHandled = false
    var active = true

    /**
     * Handler bound to the main looper, so anything posted to it runs on the UI thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    var retryPending = false
    val reportTask = androidx.activity.b_2(this, 10)

    override fun onStateChanged(state: BroadcastSession.State) {
        // 1) state 로그
        AppUtils.logError("BroadcastSession.onStateChanged : " + state.name, "max")

        AppCoroutineScope.launch(
            CircleLiveStatusCoroutine(
                state,
                f,
                this
            )
        )
    }

    override fun onBroadcastQualityChanged(quality: Double) {
        val errorMsg = "BroadcastSession.onBroadcastQualityChanged : $quality"
        AppUtils.logError(errorMsg, "max")
    }

    override fun onNetworkHealthChanged(health: Double) {
        val errorMsg = "BroadcastSession.onNetworkHealthChanged : $health"
        AppUtils.logError(errorMsg, "max")
    }

    override fun onTransmissionStatsChanged(stats: TransmissionStats?) {
        // 네트워크 연결 체크
        val isNetworkAvailable = f.isAdded && run {
            val cm = f.requireActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val net: Network = cm.activeNetwork ?: return@run false
            val caps = cm.getNetworkCapabilities(net) ?: return@run false
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
        }

        val errorMsg =
            "BroadcastSession.onTransmissionStatsChanged :" +
                    " ${stats?.networkHealth?.name}, isNetworkAvailable:$isNetworkAvailable"
        AppUtils.logError(errorMsg, "max")

        // Mapping: no network, BAD or LOW gives RED; EXCELLENT or HIGH gives GREEN; any other
        // health value, or null stats, gives YELLOW.
        val quality = if (!isNetworkAvailable ||
            stats?.networkHealth == TransmissionStats.NetworkHealth.BAD ||
            stats?.networkHealth == TransmissionStats.NetworkHealth.LOW
        ) {
            ConnectionQuality.RED
        } else {
            when (stats?.networkHealth) {
                TransmissionStats.NetworkHealth.EXCELLENT,
                TransmissionStats.NetworkHealth.HIGH -> {
                    ConnectionQuality.GREEN
                }

                else -> {
                    ConnectionQuality.YELLOW
                }
            }
        }

        // Read before the assignment at the end so the comparison sees the previous level. For
        // example, GREEN to RED uploads a health event, while RED to RED uploads nothing.
        val quality_old = f.connectionQuality
        // 1) quality 로그
        try {
            if (quality_old != quality) {
                AnalyticsEventBuilder()
                    .setEventInfo(
                        CircleActivity.createTime,
                        "health",
                        CircleActivity.currentStageInfo?.user?.id ?: ""
                    )?.putField(wasLive, "LiveOrPreview")
                    ?.putField(
                        "n:$isNetworkAvailable | h:${stats?.networkHealth?.name} || $quality",
                        "check"
                    )
                    ?.uploadEvent()
            }
        } catch (ex: Throwable) {
        }

        // Stored even when building or uploading the event threw, because that failure is caught
        // above.
        f.connectionQuality = quality
    }

    override fun onError(exception: BroadcastException) {
        // 1) error 로그
        try {
            // Everything here is inside a try that catches Throwable, so logging or upload
            // failures never escape the session callback.
            val msg = "BroadcastSession.onError : ${exception.error.name}//$exception"
            AppUtils.logError(msg, "max")

            AnalyticsEventBuilder()
                .setEventInfo(
                    CircleActivity.createTime,
                    "onError",
                    CircleActivity.currentStageInfo?.user?.id ?: ""
                )?.putField(wasLive, "LiveOrPreview")
                ?.putField(
                    "End:${f.liveController.sessionId
                    }|id:${f.liveController.stageId}|key:${f.liveController.hostName}",
                    "check"
                )
                ?.putField(exception.toString(), "error")
                ?.uploadEvent()
        } catch (ex: Throwable) {
        }
    }

    override fun onDeviceAdded(descriptor: Device.Descriptor) {
        com.android.billingclient.api.a_2.w("BroadcastSession.onDeviceAdded : ", descriptor.type.name, "max")
    }

    override fun onDeviceRemoved(descriptor: Device.Descriptor) {
        com.android.billingclient.api.a_2.w("BroadcastSession.onDeviceRemoved : ", descriptor.type.name, "max")
    }

    override fun onRetryStateChanged(state: BroadcastSession.RetryState) {
        com.android.billingclient.api.a_2.w("BroadcastSession.onRetryStateChanged : ", state.name, "max")
    }
}
