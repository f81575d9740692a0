/*
 * Serves as both the record setup and its JSON payload, chosen by mode. In any nonzero mode it
 * fills a SendProps for the suggested-keyword list. It then attaches a mode-0 copy, which writes
 * the keyword, the item title and the index into the record's JSON.
 */
package app.tracking

import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.search.model.SearchViewItem
import com.google.gson.JsonObject

class SearchSuggestLogBlock constructor(
    private val keyword: String?,
    private val item: SearchViewItem,
    private val index: Int,
    val mode: Int
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when(mode){
            0 -> {
                (p1 as JsonObject?)?.addProperty("inputKeyword", keyword)
                // After the cast, p1 is smart-cast to JsonObject. A null title is written as an
                // empty name.
                p1?.addProperty("name", item.title?:"")
                p1?.addProperty("index", index)
            }
            else -> {
                (p1 as SendProps?)?.section = "suggestList"
                p1?.screenId = "S_EPA_SR_01"
                p1?.item = "suggestKeyword"
                // The copy shares all fields but mode 0, so it writes JSON instead of recursing.
                p1?.addValue(SearchSuggestLogBlock(keyword, item, index, 0))
            }
        }
    }
}
