/*
 * Runs a loader on the IO dispatcher that fills a holder, then writes the holder's value to the
 * view model's errorState.
 */
package app.circle2

import kotlin.jvm.internal.Ref
import com.elrivan.bstage.browser.database.entity.SettingDefault
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadRoomJob(private val viewModel: CircleViewModel, private val roomId: String, private val title: String) {
    suspend fun run() {
        // The IO task stores what it loads in the holder
        val holder = Ref.ObjectRef<SettingDefault?>()
        withContext(Dispatchers.IO) {
            LoadLastPopThemeColor(holder, roomId, title).invoke(this)
        }
        // This runs after withContext returns, so the IO work has finished. The holder is null if
        // the loader stored nothing.
        viewModel.errorState.value = holder.element
    }
}
