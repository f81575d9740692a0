package audio.broadcast

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** The app-wide scope broadcast callbacks are handled in: main thread, a failure ends only its own job. */
object AppCoroutineScope {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @JvmStatic
    fun launch(block: suspend (CoroutineScope) -> Unit): Job = scope.launch { block(this) }
}
