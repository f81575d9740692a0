package app.circle.pm

import app.bottomsheet.DismissibleSheet
import app.ui.BaseMultiSheet

class CloseActionLambda(private val sheet: DismissibleSheet) : (Boolean) -> Unit {
	/**
	 * The Boolean argument is ignored; every call pops the sheet.
	 */
	override fun invoke(value: Boolean) {
		sheet.popFragment()
	}
}
