/*
 * Invokes the callback with false when kind is 0 and with true for any other kind.
 */
package app.util

class ToggleCallback(val kind: Int, val callback: (Boolean) -> Any?) : (() -> Unit) {
    override fun invoke() {
        when (kind) {
            0 -> {
                // Both outer branches repeat the same inner check, so they give identical results.
                when (kind) {
                    0 -> callback.invoke(false)
                    else -> callback.invoke(true)
                }
            }
            else -> {
                when (kind) {
                    0 -> callback.invoke(false)
                    else -> callback.invoke(true)
                }
            }
        }
    }
    
}
