package app.circle2

import kotlinx.coroutines.CoroutineScope

/** A request job launched as a coroutine block: launching it runs [run]. */
interface ICoroutineExecute : suspend (CoroutineScope) -> Unit {
    suspend fun run()

    override suspend fun invoke(scope: CoroutineScope) = run()
}
