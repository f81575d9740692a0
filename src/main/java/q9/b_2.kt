package q9

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async

/** The program's outlined coroutine builders. */
object b_2 {
    /** CoroutineScope(context) */
    @JvmStatic
    fun b(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    /** scope.async(block) */
    @JvmStatic
    fun <T> l(scope: CoroutineScope, block: suspend CoroutineScope.() -> T): Deferred<T> = scope.async(block = block)

    /** launch(scope, context, block, defaults), as CoroutineLauncher.launch. */
    @JvmStatic
    fun a0(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, defaults: Int): Job =
        app.coroutines.CoroutineLauncher.launch(scope, context, block, defaults)
}
