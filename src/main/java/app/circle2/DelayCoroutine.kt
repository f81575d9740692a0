/*
 * Blocks whichever thread runs it for 500 ms with Thread.sleep.
 */
package app.circle2

private suspend fun delayCoroutine() {
  Thread.sleep(500)
}
