/*
 * Logs a tap on a recent search keyword in two stages chosen by type. Any non-zero type fills a
 * SendProps event and nests a type 0 copy of itself. Type 0 writes the keyword text and its index
 * into the JsonObject payload.
 */
package app.tracking

import com.elrivan.bstage.browser.database.entity.RecentSearch
import com.elrivan.bstage.browser.network.log.SendProps
import com.google.gson.JsonObject
import app.callback.BooleanCallback
import kotlin.jvm.internal.Lambda

class RecentSearchLogger : Lambda<Any>, BooleanCallback {
    val i: Int
    val recentSearch: RecentSearch
    val type: Int

    constructor(recentSearch: RecentSearch, i: Int, i2: Int) : super(1) {
        this.type = i2
        this.recentSearch = recentSearch
        this.i = i
    }

    override fun invoke(logger: Any?): Any {
        // Example: RecentSearchLogger(search, 2, 1) invoked on a SendProps adds
        // RecentSearchLogger(search, 2, 0). That copy writes name = search.search and index = 2.
        when (type) {
            0 -> {
                (logger as JsonObject?)?.addProperty("name", recentSearch.search)
                (logger as JsonObject?)?.addProperty("index", i)
                return Unit
            }
            else -> {
                (logger as SendProps?)?.setSection("recentKeywordList")
                (logger as SendProps?)?.setScreenId("S_EPA_SR_01")
                (logger as SendProps?)?.setItem("recentKeyword")
                (logger as SendProps?)?.addValue(RecentSearchLogger(this.recentSearch, this.i, 0))
                return Unit
            }
        }
    }
}
