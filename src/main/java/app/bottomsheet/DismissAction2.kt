/*
 * Adapts a FullScreenSheet into a no-argument function that dismisses it.
 */
package app.bottomsheet

class DismissAction2(
    val target: FullScreenSheet,
    val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        target.dismiss()
    }
}
