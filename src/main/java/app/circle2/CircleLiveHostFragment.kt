/*
 * Runs a camera broadcast from a fragment. It holds an optional BroadcastController, which is
 * created through LiveStreamTask posts and torn down in stopLive. onStop resets the broadcaster
 * and sets resumeOnStart. onStart then either schedules a new LiveStreamTask when no broadcaster
 * exists, or reattaches sources and reapplies the current effect when resuming a pending one.
 * Room, key and event identifiers live on effectController; newInstance sets them, and they are
 * read when starting the preview stream and live mode. Mute, video, resume and stop changes each
 * record a bookmark tagged with a FlagLambda value.
 */
package app.circle2

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.View
import app.circle3.CircleDialogFragment
import app.livestream.AnalyticsEventBuilder
import app.livestream.ConnectionQuality
import app.livestream.LiveHostController
import app.stream.BroadcastController
import app.stream.FilterBroadcastController
import app.stream.HandlerProvider
import app.util.AppUtils.logError
import filters.LutFilterVariant
import filters.MonoFilter
import commands.CameraCommand
import com.amazonaws.ivs.broadcast.Bluetooth
import com.amazonaws.ivs.broadcast.BroadcastConfiguration
import com.elrivan.bstage.browser.ui.bottomsheet.circlefilter.CircleFilterViewItem
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.kq.R

class CircleLiveHostFragment : BaseCircleLiveFragment() {
    /**
     * Null means no broadcast is active. stopLive sets it back to null, and onStart schedules a
     * LiveStreamTask whenever it is null.
     */
    var broadcaster: BroadcastController? = null
    /**
     * Declared non-null, so the cleanup in onDestroyView always runs, removing its reportTask from
     * its mainHandler.
     */
    val reconnectHandler: LiveBroadcastListener = LiveBroadcastListener(this)
    /**
     * Cleared before each preview startStream call, and sent with the finish analytics event as an
     * empty string when null.
     */
    var liveStreamId: String? = null
    /**
     * Set by onStop and cleared at the end of every onStart, so the resume branch only runs for a
     * start that follows a stop.
     */
    var resumeOnStart = false
    var enabled = true
    companion object {
        /**
         * The code onStart passes to LiveStreamTask; startLive passes 1 instead.
         */
        const val DEFAULT_CODE = 0

        /** A host screen for the room preview's ingest endpoint, stream key and live event. */
        @JvmStatic
        fun newInstance(endpoint: String, key: String, liveEventId: String, mode: PreviewMode, portrait: Boolean) =
            CircleLiveHostFragment().apply {
                // endpoint is stored as roomName, key as hostName and liveEventId as stageId.
                // onLiveEnded needs all three non-empty before it starts the preview stream.
                effectController.roomName = endpoint
                effectController.hostName = key
                effectController.stageId = liveEventId
                this.mode = mode
                this.portrait = portrait
            }
    }

    /** The same state under the names the broadcast callbacks use. */
    var connectionQuality: ConnectionQuality
        get() = streamType
        set(value) {
            // Writes through to streamType, so both names always read the same value.
            streamType = value
        }
    /**
     * Both getters return the same effectController instance.
     */
    val hostController: LiveHostController get() = effectController
    val liveController: LiveHostController get() = effectController

    override fun getStreamType(): ConnectionQuality {
        return streamType
    }

    /**
     * True only when a broadcaster exists and its isVideoEnabled is false; with no broadcaster it
     * returns false.
     */
    override fun isHostMode(): Boolean {
        return broadcaster?.isVideoEnabled == false
    }

    /**
     * True only when a broadcaster exists and its isMuted is true.
     */
    override fun isPublishing(): Boolean {
        return broadcaster?.isMuted == true
    }

    override fun applyFilter(item: CircleFilterViewItem?) {
        // applyEffect returns true for any name whenever the broadcaster is a
        // FilterBroadcastController. Only for other broadcasters, or none, does the base class
        // take the item and showError receive its effect name.
        if (applyEffect(item?.effectName)) {
            return
        }
        super.applyFilter(item)
        broadcaster?.showError(item?.effectName)
    }

    override fun setupLiveViews() {
        // The portrait flag comes from newInstance.
        if (portrait) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        setupQualitySpinners()
    }

    override fun startLive() {
        // Posts code 1 to the UI thread, unlike the delayed DEFAULT_CODE post in onStart.
        requireActivity().runOnUiThread(LiveStreamTask(this, 1))
    }

    override fun setStateListener(listener: (Boolean) -> Unit) {
        // Stays false when the activity is not a CircleActivity, so the listener is told false at
        // once. Otherwise the result arrives later through the RoomPreviewHandler chain.
        var success = false
        if (activity is CircleActivity) {
            val activity = activity as CircleActivity?
            val callback = RoomPreviewHandler(this, listener);
            activity?.let {
                it.viewModel.fetchCircleInfo(CircleActivity.bookMarkItem, CircleRoomPreviewHandler(it, callback))
                success = true
            }
        }
        if (!success) {
            listener(false)
        }
    }

    override fun stopLive() {
        // Analytics are only sent while a broadcaster exists, and any failure is swallowed so
        // teardown still runs.
        if (broadcaster != null) {
            try {
                AnalyticsEventBuilder().setEventInfo(
                    CircleActivity.createTime,
                    "setFinishLiveSender",
                    CircleActivity.currentStageInfo?.user?.id ?: ""
                )?.putField(
                    ("End:" + effectController.sessionId) + "|id:" + effectController.stageId + "|key:" + effectController.hostName,
                    "check"
                )?.putField(
                    liveStreamId ?: "",
                    "circleLiveStartIVS"
                )?.uploadEvent()
            } catch (_: Throwable) {
            }
        }
        // Each teardown step has its own try, so a failing reset still lets devices and the
        // session be released.
        try {
            broadcaster?.reset()
        } catch (_: Exception) {
        }
        try {
            broadcaster?.let {
                // Clears pending first, then stops Bluetooth SCO, releases devices and the
                // session, and finally marks the controller as not started.
                it.isPending = false
                Bluetooth.stopBluetoothSco(it.context)
                it.releaseDevices()
                it.session?.release()
                it.isStarted = false
            }
        } catch (_: Exception) {
            // ignore
        }
        // Nulling here makes the next onStart schedule a fresh LiveStreamTask.
        broadcaster = null
    }

    override fun onLiveStarted() {
        logError("startLive>", "max")
        binding.statusLayout.visibility = View.GONE
        val stageId = effectController.stageId
        // isNullOrEmpty treats null and "" alike. Either one shows the dialog instead of entering
        // live mode.
        if (stageId.isNullOrEmpty()) {
            logError("startLive>> rtmpLiveEventId null", "max")
            showCircleDialog()
            return
        }
        // With any other activity type nothing further happens. The activity receives the stage
        // id, "IVS", mode, the current effect name, !isHostMode(), isPublishing() and a
        // StartLiveResponseHandler.
        if (requireActivity() is CircleActivity) {
            val activity = requireActivity() as CircleActivity
            activity.startLiveMode(
                CircleMode.TypeLiveHost,
                effectController.stageId,
                "IVS",
                mode,
                effectName,
                !isHostMode(),
                isPublishing(),
                StartLiveResponseHandler(this)
            )
        }
    }

    override fun onLiveEnded() {
        val hostName = effectController.hostName
        val roomName = effectController.roomName
        val stageId = effectController.stageId
        // The key is never logged. It appears as "****" when present and as nothing when empty.
        logError("startPreviewStream ready>> $roomName||" + (if (hostName.isNullOrEmpty()) "" else "****"), "max")
        // Defaults to false without a broadcaster, so no stream is started in that case.
        val isPending = broadcaster?.isPending ?: false
        // When all three ids are set, the method returns even if the fragment is not added or not
        // pending, and no error is recorded. For example, roomName "x", hostName "" and stageId
        // "y" falls through to RED and the error event.
        if (!roomName.isNullOrEmpty() && !hostName.isNullOrEmpty() && !stageId.isNullOrEmpty()) {
            if (isAdded && isPending) {
                logError("startPreviewStream.BroadcastSession>> $roomName||****", "max")
                binding.descriptionText.text = "startPreviewStream>> $roomName||****"
                liveStreamId = null
                // roomName and hostName go to startStream together with the PREVIEW_STARTED flag.
                broadcaster?.startStream(
                    roomName ?: "",
                    hostName ?: "",
                    FlagLambda.PREVIEW_STARTED
                )
                filterEnabled = true
            }
            return
        }
        // RED marks the missing-id failure, and connectionQuality reads the same value.
        streamType = ConnectionQuality.RED
        try {
            AnalyticsEventBuilder().setEventInfo(
                CircleActivity.createTime,
                "startPreviewStream",
                CircleActivity.currentStageInfo?.user?.id ?: ""
            )?.putField(
                ("End:" + roomName + "|key:" + hostName) + "|id:" + stageId,
                "error"
            )?.uploadEvent()
        } catch (_: Throwable) {
        }
    }

    override fun onLiveError() {
        broadcaster?.onReset()
    }

    override fun onLiveReconnect() {
        // Flips isVideoEnabled. For example, false becomes true, and then the image source is
        // detached; true becomes false, and it is attached. This mapping is the same one onStart
        // uses.
        broadcaster?.apply {
            val updatedFilter = !isVideoEnabled
            val effectName = title
            isVideoEnabled = updatedFilter
            if (isVideoEnabled) {
                detachImageSource()
            } else {
                attachImageSource()
            }
            // Reapplies the broadcaster's current title as the effect. showError only runs when
            // the broadcaster is not a FilterBroadcastController.
            if (!applyEffect(effectName)) {
                showError(effectName)
            }

            // Bookmark failures, including from getCircleRoomInfo, are swallowed so the toggle
            // itself still stands.
            try {
                effectController.addBookmark(CircleActivity.bookMarkItem,
                    CircleLauncher.getCircleRoomInfo().id,
                    !isHostMode(),
                    isPublishing(),
                    FlagLambda.VIDEO_TOGGLED
                )
            } catch (_: Exception) {
            }
        }
    }

    override fun setMuted(muted: Boolean) {
        broadcaster?.let {
            // Muting detaches the audio source and unmuting calls resetMute(false). The flag is
            // stored afterwards, so the bookmark's isPublishing() sees the new state.
            if (muted) {
                it.detachAudioSource()
            } else {
                it.resetMute(muted)
            }
            it.isMuted = muted
        }
        // The bookmark is recorded even when there is no broadcaster, and its exceptions are
        // ignored.
        try {
            effectController.addBookmark(CircleActivity.bookMarkItem,
                CircleLauncher.getCircleRoomInfo().id,
                !isHostMode(),
                isPublishing(),
                FlagLambda.MUTE_TOGGLED
            )
        } catch (_: Exception) {
        }
    }

    fun showCircleDialog() {
        // Skipped when the fragment is not added, since childFragmentManager needs an attached
        // fragment.
        if (isAdded) {
            val dialog = CircleDialogFragment.newInstance(getString(R.string.p00168), DialogButtonListener(this, 1))
            dialog.show(childFragmentManager, "circle_dialog")
        }
    }

    /**
     * Returns false only when the broadcaster is null or not a FilterBroadcastController. Every
     * other name, null included, returns true. Presets B1 to B4 each send three values to
     * onDeviceEvent, then place two LutFilterVariant objects in slots 1 and 2 with preset
     * strengths.
     */
    fun applyEffect(effectName: String?): Boolean {
        broadcaster?.let {
            if (it is FilterBroadcastController) {
                // Fresh variants are built on every call; only their strengths differ between
                // presets.
                val multiply = LutFilterVariant(0)
                val overlay = LutFilterVariant(1)
                when(effectName) {
                    "B1" -> {
                        // Calling super selects the preset item in the base class without
                        // re-entering this fragment's applyFilter override.
                        super.applyFilter(CircleFilterViewItem(effectName, effectName, "", false, true))
                        it.onDeviceEvent(effectName, 1f, 1f, 1f)
                        // Multiply and overlay strengths are 0.08 and 1 for B1, 0.10 and 1 for B2,
                        // 0 and 0.9 for B3, and 0 and 1.15 for B4.
                        multiply.strength = 0.08f
                        overlay.strength = 1f
                        // queueTask is used when the slot already exists, and queueEffect
                        // otherwise. For example, with an effect count of 2, slot 1 uses queueTask
                        // because 2 > 1, and slot 2 uses queueEffect because 2 > 2 is false.
                        if (it.getEffectCount() > 1) {
                            (it as FilterBroadcastController).queueTask(1, multiply)
                        } else {
                            (it as FilterBroadcastController).queueEffect(1, multiply)
                        }
                        if (it.getEffectCount() > 2) {
                            (it as FilterBroadcastController).queueTask(2, overlay)
                        } else {
                            (it as FilterBroadcastController).queueEffect(2, overlay)
                        }
                        return true;
                    }
                    "B2" -> {
                        super.applyFilter(CircleFilterViewItem(effectName, effectName, "", false, true))
                        it.onDeviceEvent(effectName, 0.85f, 0.85f, 0.85f)
                        multiply.strength = 0.10f
                        overlay.strength = 1f
                        if (it.getEffectCount() > 1) {
                            (it as FilterBroadcastController).queueTask(1, multiply)
                        } else {
                            (it as FilterBroadcastController).queueEffect(1, multiply)
                        }
                        if (it.getEffectCount() > 2) {
                            (it as FilterBroadcastController).queueTask(2, overlay)
                        } else {
                            (it as FilterBroadcastController).queueEffect(2, overlay)
                        }
                        return true;
                    }
                    "B3" -> {
                        super.applyFilter(CircleFilterViewItem(effectName, effectName, "", false, true))
                        it.onDeviceEvent(effectName, 0.95f, 0.95f, 1f )
                        multiply.strength = 0f
                        overlay.strength = 0.9f
                        if (it.getEffectCount() > 1) {
                            (it as FilterBroadcastController).queueTask(1, multiply)
                        } else {
                            (it as FilterBroadcastController).queueEffect(1, multiply)
                        }
                        if (it.getEffectCount() > 2) {
                            (it as FilterBroadcastController).queueTask(2, overlay)
                        } else {
                            (it as FilterBroadcastController).queueEffect(2, overlay)
                        }
                        return true;
                    }
                    "B4" -> {
                        super.applyFilter(CircleFilterViewItem(effectName, effectName, "", false, true))
                        it.onDeviceEvent(effectName, .88f, .88f, .92f )
                        multiply.strength = 0f
                        overlay.strength = 1.15f
                        if (it.getEffectCount() > 1) {
                            (it as FilterBroadcastController).queueTask(1, multiply)
                        } else {
                            (it as FilterBroadcastController).queueEffect(1, multiply)
                        }
                        if (it.getEffectCount() > 2) {
                            (it as FilterBroadcastController).queueTask(2, overlay)
                        } else {
                            (it as FilterBroadcastController).queueEffect(2, overlay)
                        }
                        return true;
                    }
                }
                // No preset matched: select the default item and reset the renderer's effect
                super.applyFilter(CircleFilterViewItem("", getString(R.string.p00084), "", true, true))
                if (it is FilterBroadcastController) {
                    // Clears the renderer's effect, then adds a CameraCommand built with a
                    // MonoFilter to the pipeline's command queue. Nothing is queued when the
                    // renderer or pipeline is null.
                    it.renderer?.clearEffect(null)
                    it.renderer?.let { filterController ->
                        filterController.pipeline?.let { pipeline ->
                            pipeline.commandQueue.add(CameraCommand(5, 0, MonoFilter(3)))
                        }
                    }
                }
                // Unknown names also return true here, so applyFilter never falls back to
                // showError for a filter broadcaster.
                return true;
            }
        }
        return false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        broadcaster?.apply {
            // Landscape always uses FIT. In portrait, a large or xlarge screen uses FIT and
            // anything else uses FILL; for example, a normal-size portrait phone gets FILL.
            val aspectMode = if (isLandscape(requireActivity())) {
                BroadcastConfiguration.AspectMode.FIT
            } else {
                val isLargeLayout: Boolean =
                    requireActivity().resources.configuration.screenLayout and
                            Configuration.SCREENLAYOUT_SIZE_MASK == Configuration.SCREENLAYOUT_SIZE_LARGE
                val isXLargeLayout: Boolean =
                    requireActivity().resources.configuration.screenLayout and
                            Configuration.SCREENLAYOUT_SIZE_MASK == Configuration.SCREENLAYOUT_SIZE_XLARGE
                if (isLargeLayout || isXLargeLayout) {
                    BroadcastConfiguration.AspectMode.FIT
                } else {
                    BroadcastConfiguration.AspectMode.FILL
                }
            }
            setAspectMode(aspectMode)
        }
    }

    override fun onDestroyView() {
        // The broadcaster is released before the view goes away.
        stopLive()
        reconnectHandler?.let {
            try {
                // Removes any pending reportTask so it cannot run after the view is destroyed.
                it.mainHandler.removeCallbacks(it.reportTask)
            } catch (_: Exception) {
                // ignore
            }
        }
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        if (broadcaster == null) {
            // The new LiveStreamTask is posted 500 ms later with DEFAULT_CODE.
            handler.postDelayed(LiveStreamTask(
                this,
                DEFAULT_CODE
            ), 500L)
        }
        if (resumeOnStart) {
            broadcaster?.let {
                if (it.isPending) {
                    // A ready session gets its sources reattached from the stored video and mute
                    // flags; otherwise the broadcaster is restarted with HandlerProvider.DEFAULT.
                    if (it.session?.isReady == true) {
                        if (!it.isVideoEnabled) {
                            it.attachImageSource()
                        } else {
                            it.detachImageSource()
                        }
                        if (!it.isMuted) {
                            it.resetMute(false)
                        } else {
                            it.detachAudioSource()
                        }
                    } else {
                        it.start(HandlerProvider.DEFAULT)
                    }
                    val effectName = it.title
                    // Restores the effect named by the broadcaster's title after resuming.
                    if (!applyEffect(effectName)) {
                        it.showError(effectName)
                    }
                    try {
                        effectController.addBookmark(
                            CircleActivity.bookMarkItem,
                            CircleLauncher.getCircleRoomInfo().id,
                            !isHostMode(),
                            isPublishing(),
                            FlagLambda.RESUMED
                        )
                    } catch (_: Exception) {
                    }
                }
            }
        }
        // Cleared on every start, whether or not the resume branch ran.
        resumeOnStart = false
    }

    override fun onStop() {
        // Set before the reset, so the next onStart knows to resume the pending broadcaster.
        resumeOnStart = true
        broadcaster?.apply {
            reset()
        }
        try {
            // The STOPPED bookmark passes fixed true, true rather than the computed host and
            // publishing flags.
            effectController.addBookmark(CircleActivity.bookMarkItem,
                CircleLauncher.getCircleRoomInfo().id,
                true,
                true,
                FlagLambda.STOPPED
            )
        } catch (_: Exception) {
        }
        super.onStop()
    }
}
