/*
 * A function object that dismisses the given DimThemeSheet when invoked.
 */
package app.bottomsheet

class DismissAction(private val owner: DimThemeSheet) : () -> Unit {
    override fun invoke() {
        owner.dismiss()
    }
}
