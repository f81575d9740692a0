/*
 * Runs the callback: kinds 0 and 1 only when the Boolean argument is true and return Unit, while
 * other kinds always run it and return its result.
 */
package app.util

class BooleanCallbackAction(private val callback: () -> Any?, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(finished: Any?): Any? {
        return when (kind) {
            0, 1 -> {
                if (finished as Boolean) {
                    callback.invoke()
                }
                Unit
            }
            else -> callback.invoke()
        }
    }
}
