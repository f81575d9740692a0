package app.stream

import android.os.Handler
import android.os.Looper

// Shared no-argument lambdas selected by id; id 19 returns a Handler on the main looper.
internal class HandlerProvider(
    private val id: Int,
) : () -> Any {
    /**
     * Ids 0 to 18 yield Unit, 19 a Handler on the main looper, any other id Any::class.java.
     */
    override fun invoke(): Any = when (id) {
        in 0..18 -> Unit
        // A new Handler is built on every invoke, so callers never share one instance.
        19 -> Handler(Looper.getMainLooper())
        else -> Any::class.java
    }

    companion object {
        val PROVIDER_0 = HandlerProvider(0)
        val DEFAULT = PROVIDER_0
        val PROVIDER_1 = HandlerProvider(1)
        val PROVIDER_2 = HandlerProvider(2)
        val PROVIDER_3 = HandlerProvider(3)
        val PROVIDER_4 = HandlerProvider(4)
        val PROVIDER_5 = HandlerProvider(5)
        val PROVIDER_6 = HandlerProvider(6)
        val PROVIDER_9 = HandlerProvider(9)
        val PROVIDER_10 = HandlerProvider(10)
        val PROVIDER_11 = HandlerProvider(11)
        val PROVIDER_12 = HandlerProvider(12)
        val PROVIDER_13 = HandlerProvider(13)
        val PROVIDER_14 = HandlerProvider(14)
        val PROVIDER_15 = HandlerProvider(15)
        val PROVIDER_16 = HandlerProvider(16)
        val PROVIDER_17 = HandlerProvider(17)
        val PROVIDER_19 = HandlerProvider(19)
        val PROVIDER_20 = HandlerProvider(20)
    }
}
