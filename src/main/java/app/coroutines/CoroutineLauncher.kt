package app.coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Starts coroutines: the program's outlined form of launch, withContext and CoroutineScope(). */
object CoroutineLauncher {
    /** launch(scope, context, block, defaults): a null context or bit 1 of defaults takes the scope's own. */
    @JvmStatic
    fun launch(owner: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, defaults: Int): Job =
        owner.launch(if (context == null || defaults and 1 != 0) EmptyCoroutineContext else context, block = block)

    @JvmStatic
    fun launch(owner: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit): Job =
        launch(owner, context, block, 0)

    @JvmStatic
    fun launch(owner: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = launch(owner, null, block, 1)

    /** Runs block on context and returns its result. */
    suspend fun <T> runOn(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T = withContext(context, block)

    @JvmStatic
    fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}
