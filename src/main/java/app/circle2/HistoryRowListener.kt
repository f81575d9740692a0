package app.circle2

import android.view.View
import com.elrivan.bstage.browser.network.data.CircleHistoryItem

/** What a history list tells its screen when a row is pressed: the row's item and view. */
interface HistoryRowListener {
    fun onItemClick(item: CircleHistoryItem, view: View)
}
