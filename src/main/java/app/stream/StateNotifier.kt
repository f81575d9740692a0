package app.stream

import com.amazonaws.ivs.broadcast.BroadcastSession

// Notifies the controller's listener (if any) of a state change.
internal class StateNotifier(
    private val state: BroadcastSession.State,
    private val controller: BroadcastController,
) {
    /**
     * Does nothing when the controller has no listener; the state is passed on unchanged.
     */
    fun run() {
        controller.listener?.onStateChanged(state)
    }
}
