package app.webview

import com.elrivan.bstage.browser.ui.webview.WebAppInterface
import com.elrivan.bstage.browser.ui.webview.model.StageInfoViewItem

/**
 * Saves the logged-in bookmark once the stage info arrives, when the page gave no title,
 * thumbnail or stage id of its own.
 */
class StageInfoUpdater2(
    private var title: String?,
    private var thumbnail: String?,
    private var stageId: String?,
    private val webAppInterface: WebAppInterface,
    private val url: String?,
    private val accessToken: String?,
    private val refreshToken: String?,
    private val loginType: Any?
) : Function1<StageInfoViewItem?, Unit> {
    /**
     * A null item inserts nothing.
     */
    override fun invoke(stageInfoViewItem: StageInfoViewItem?) {
        if (stageInfoViewItem != null) {
            title = stageInfoViewItem.title
            thumbnail = stageInfoViewItem.thumbnail
            stageId = stageInfoViewItem.stageId
            // A null title is stored as an empty string; the last argument is true only when the
            // login type is the string "refreshLogin".
            webAppInterface.viewModel.insertBookMark(
                title ?: "",
                url,
                thumbnail,
                accessToken,
                refreshToken,
                stageId,
                loginType == "refreshLogin"
            )
        }
    }
}
