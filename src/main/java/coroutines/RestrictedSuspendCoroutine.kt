/*
 * Runs a block on a receiver as a two-step state machine and rejects any context but the empty one
 * at construction. The first resume calls the block, the second returns the result it was resumed
 * with, and any later resume throws.
 */
package coroutines

import gd.d_2
import gd.h_2
import gd.i_2
import id.a_2
import kotlin.jvm.internal.j_2
import nd.c_2

class RestrictedSuspendCoroutine(
    val receiver: Any?,
    completion: d_2<*>,
    val block: c_2<Any?, Any?, Any?>
) : a_2(completion as d_2<Any?>) {

    init {
        if (completion.context !== i_2.e) {
            throw IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext")
        }
    }

    override val context: h_2
        get() = i_2.e

    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                label = 1
                j_2.m0(result)
                // If the block suspends, its later resume lands in label 1.
                return block.invoke(receiver, this)
            }
            1 -> {
                label = 2
                j_2.m0(result)
                return result
            }
            else -> {
                throw IllegalStateException("This coroutine had already completed")
            }
        }
    }
}
