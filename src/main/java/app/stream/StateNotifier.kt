package app.stream

import com.amazonaws.ivs.broadcast.BroadcastSession
import kotlinx.coroutines.CoroutineScope

// Notifies the controller's listener (if any) of a state change.
internal class StateNotifier(
    private val state: BroadcastSession.State,
    private val controller: BroadcastController,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    /**
     * Does nothing when the controller has no listener; the state is passed on unchanged.
     */
    fun run() {
        controller.listener?.onStateChanged(state)
    }
}
