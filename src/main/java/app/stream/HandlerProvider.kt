/*
 * Hands out ready-made zero-argument function objects whose result depends only on the id fixed at
 * construction.
 */
package app.stream

import android.os.Handler
import android.os.Looper

// Shared no-argument lambdas selected by id; id 19 returns a Handler on the main looper.
internal class HandlerProvider(
    private val id: Int,
) : () -> Any {
    /**
     * Ids 0 through 18 yield Unit, and any id outside 0..19 yields the Any class object; for
     * example, PROVIDER_20 returns Any::class.java.
     */
    override fun invoke(): Any = when (id) {
        in 0..18 -> Unit
        // Each call builds a new Handler, so two calls return distinct objects.
        19 -> Handler(Looper.getMainLooper())
        else -> Any::class.java
    }

    companion object {
        @JvmField val PROVIDER_0 = HandlerProvider(0)
        /**
         * DEFAULT is the same instance as PROVIDER_0; ids 7, 8 and 18 have no named instance.
         */
        @JvmField val DEFAULT = PROVIDER_0
        @JvmField val PROVIDER_1 = HandlerProvider(1)
        @JvmField val PROVIDER_2 = HandlerProvider(2)
        @JvmField val PROVIDER_3 = HandlerProvider(3)
        @JvmField val PROVIDER_4 = HandlerProvider(4)
        @JvmField val PROVIDER_5 = HandlerProvider(5)
        @JvmField val PROVIDER_6 = HandlerProvider(6)
        @JvmField val PROVIDER_9 = HandlerProvider(9)
        @JvmField val PROVIDER_10 = HandlerProvider(10)
        @JvmField val PROVIDER_11 = HandlerProvider(11)
        @JvmField val PROVIDER_12 = HandlerProvider(12)
        @JvmField val PROVIDER_13 = HandlerProvider(13)
        @JvmField val PROVIDER_14 = HandlerProvider(14)
        @JvmField val PROVIDER_15 = HandlerProvider(15)
        @JvmField val PROVIDER_16 = HandlerProvider(16)
        @JvmField val PROVIDER_17 = HandlerProvider(17)
        @JvmField val PROVIDER_19 = HandlerProvider(19)
        @JvmField val PROVIDER_20 = HandlerProvider(20)
    }
}
