package app.database

import com.elrivan.bstage.browser.database.entity.BookMark

/** The bookmark lookups the search screen and token refresh use. */
interface BookmarkDao {
    fun findByStageId(stageId: String): BookMark?
    fun updateTokens(id: Int, accessToken: String?, refreshToken: String?)
}
