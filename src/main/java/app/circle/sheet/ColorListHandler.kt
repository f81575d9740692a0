package app.circle.sheet

import android.view.View
import java.util.ArrayList

/**
 * kind picks the argument type: 0 expects a View (the back button), 1 the list of theme colours.
 */
class ColorListHandler(
    private val owner: SheetPmSelectBgFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(any: Any?) {
        when (kind) {
            0 -> {
                any as View
                owner.bgViewModelLazy.invoke(false)
            }
            1 -> {
                val list = any as ArrayList<String>
                // Replaces the items rather than appending, then redraws the whole list.
                owner.colorAdapter.items.clear()
                owner.colorAdapter.items.addAll(list)
                owner.colorAdapter.notifyDataSetChanged()
            }
        }
    }
}
