/*
 * Reads the seven-day setting on Dispatchers.IO, then publishes it to priceCache on the caller's
 * thread, which setValue requires to be main.
 */
package app.gesture

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SevenDayLoadCoroutine(
    private val viewModel: ShopViewModel,
    private val cid: String,
    private val userId: String
) {
    suspend fun load() {
        val result = withContext(Dispatchers.IO) {
            SevenDaySettingLoader(viewModel, cid, userId).load()
        }
        viewModel.priceCache.setValue(result)
    }
}
