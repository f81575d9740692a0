/*
 * A function object that dismisses the given FullScreenSheet when invoked.
 */
package app.bottomsheet

class DismissSheetAction(val sheet: FullScreenSheet) : () -> Unit {
    override fun invoke() {
        sheet.dismiss()
    }
}
