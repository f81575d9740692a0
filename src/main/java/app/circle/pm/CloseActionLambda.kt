package app.circle.pm

import app.bottomsheet.DismissibleSheet
import app.ui.BaseMultiSheet

class CloseActionLambda(private val sheet: DismissibleSheet) : (Any?) -> Unit {
	/**
	 * The argument (a picked value or a flag) is ignored; every call pops the sheet.
	 */
	override fun invoke(value: Any?) {
		sheet.popFragment()
	}
}
