/*
 * Blocks its thread for 500 ms; the shown caller runs it on Dispatchers.IO.
 */
package app.circle.sheet

object SleepSuspendFunction {
    suspend operator fun invoke() {
        Thread.sleep(500L)
    }
}
