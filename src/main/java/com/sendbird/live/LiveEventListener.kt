package com.sendbird.live

import com.sendbird.webrtc.Resolution
import com.sendbird.webrtc.SendbirdException

/**
 * Every callback except onHostVideoResolutionChanged has no body, so implementers must override
 * all of them.
 */
interface LiveEventListener {
    /**
     * Occurs when the state of [liveEvent] changes to [LiveEventState.READY].
     * @param[liveEvent] the live event that changed state.
     */
    fun onLiveEventReady(liveEvent: LiveEvent)

    /**
     * Occurs when the state of [liveEvent] changes to [LiveEventState.ONGOING].
     * @param[liveEvent] the live event that changed state.
     */
    fun onLiveEventStarted(liveEvent: LiveEvent)

    /**
     * Occurs when the state of [liveEvent] changes to [LiveEventState.ENDED].
     * @param[liveEvent] the live event that changed state.
     */
    fun onLiveEventEnded(liveEvent: LiveEvent)

    /**
     * Occurs when some of the properties of a [liveEvent] change.
     * @param[liveEvent] the live event that has some properties changed.
     */
    fun onLiveEventInfoUpdated(liveEvent: LiveEvent)

    /** Occurs when any host's connection in [liveEvent] is established. */
    fun onHostConnected(liveEvent: LiveEvent, host: Host)

    /** Occurs when any host's connection in [liveEvent] is disconnected. */
    fun onHostDisconnected(liveEvent: LiveEvent, host: Host)

    /**
     * Occurs when the current user is disconnected from [liveEvent].
     */
    fun onDisconnected(liveEvent: LiveEvent, exception: SendbirdException?)

    /**
     * Occurs when the current user is reconnected to [liveEvent].
     */
    fun onReconnected(liveEvent: LiveEvent)

    /**
     * Occurs when any host joins to [liveEvent].
     */
    fun onHostEntered(liveEvent: LiveEvent, host: Host)

    /**
     * Occurs when any host exits from [liveEvent].
     */
    fun onHostExited(liveEvent: LiveEvent, host: Host)

    /**
     * Occurs when any host's video is turned on in [liveEvent].
     */
    fun onHostStartVideo(liveEvent: LiveEvent, host: Host)

    /**
     * Occurs when any host's video is turned off in [liveEvent].
     */
    fun onHostStopVideo(liveEvent: LiveEvent, host: Host)

    /**
     * Occurs when any host's audio is turned on in [liveEvent].
     */
    fun onHostUnmuteAudio(liveEvent: LiveEvent, host: Host)

    /**
     * Occurs when any host's audio is turned off in [liveEvent].
     */
    fun onHostMuteAudio(liveEvent: LiveEvent, host: Host)

    /**
     * Occurs when the current user exits from [liveEvent].
     */
    fun onExited(liveEvent: LiveEvent, exception: SendbirdException?)

    /**
     * Occurs when the number of participants on [liveEvent] has changed.
     * @param[liveEvent] The live event that sent the result
     * @param[participantCountInfo] The updated participant counts
     */
    fun onParticipantCountChanged(liveEvent: LiveEvent, participantCountInfo: ParticipantCountInfo)

    /**
     * Occurs when custom items of [liveEvent] are updated.
     * @param[liveEvent] the live event whose custom items are updated.
     * @param[updatedMap] the custom items.
     * @param[keysUpdated] the list of keys in [updatedMap] that have been updated.
     */
    fun onCustomItemsUpdate(liveEvent: LiveEvent, updatedMap: Map<String, String>, keysUpdated: List<String>)

    /**
     * Occurs when custom items of [liveEvent] are deleted.
     * @param[liveEvent] the live event whose custom items are deleted.
     * @param[deletedMap] the data that is deleted.
     * @param[keysDeleted] the list of keys in [deletedMap] that have been deleted.
     */
    fun onCustomItemsDelete(liveEvent: LiveEvent, deletedMap: Map<String, String>, keysDeleted: List<String>)

    /**
     * Has a default empty body, so overriding it is optional.
     */
    fun onHostVideoResolutionChanged(liveEvent: LiveEvent, host: Host, resolution: Resolution) {
        // does nothing by default
    }

    /** Occurs when the reaction count has been updated. */
    fun onReactionCountUpdated(liveEvent: LiveEvent, reactionKey: String, count: Int)
}
