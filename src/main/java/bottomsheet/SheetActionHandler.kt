package bottomsheet

import app.bottomsheet.MultiActionFunction
import app.theme2.ThemeColorBottomSheet

/**
 * A colour picked in the room theme sheet (kind 1): it becomes the sheet's choice and fills the
 * preview card (MultiActionFunction kind 1), and the check moves to its swatch. The OK button
 * hands it on.
 */
class SheetActionHandler(private val sheet: ThemeColorBottomSheet, val kind: Int) : (String, Int) -> Unit {
    override fun invoke(color: String, position: Int) {
        MultiActionFunction(sheet, 1).invoke(false, color, position)
        sheet.colorListener?.let {
            it.selectedIndex = position
            it.notifyDataSetChanged()
        }
    }
}
