package androidx.lifecycle

import app.job.v_2
import gd.h_2
import java.io.Closeable

/**
 * A coroutine scope over a fixed context that is also [Closeable].
 */
class CloseableCoroutineScope(context: h_2) : Closeable, v_2 {
    @JvmField
    val e: h_2 = context

    /**
     * Closing hands the same context returned by q on, with a null second argument.
     */
    override fun close() {
        kotlin.jvm.internal.j_2.e(e, null)
    }

    /**
     * Always returns the context given at construction.
     */
    override fun q(): h_2 {
        return e
    }
}
