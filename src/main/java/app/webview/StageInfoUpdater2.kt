package app.webview

import com.elrivan.bstage.browser.ui.webview.WebAppInterface
import com.elrivan.bstage.browser.ui.webview.model.StageInfoViewItem
import kotlin.jvm.internal.Ref

class StageInfoUpdater2(
    private val titleHolder: Ref.ObjectRef<String?>,
    private val thumbnailHolder: Ref.ObjectRef<String?>,
    private val stageIdHolder: Ref.ObjectRef<String?>,
    private val webAppInterface: WebAppInterface,
    private val subtitleHolder: Ref.ObjectRef<String?>,
    private val ownerHolder: Ref.ObjectRef<String?>,
    private val extraHolder: Ref.ObjectRef<String?>,
    private val loginTypeHolder: Ref.ObjectRef<Any?>
) : Function1<StageInfoViewItem?, Unit> {

    /**
     * A null item leaves every holder unchanged and inserts nothing.
     */
    override fun invoke(stageInfoViewItem: StageInfoViewItem?) {
        if (stageInfoViewItem != null) {
            // The caller sees these values through the shared holders after this runs.
            titleHolder.element = stageInfoViewItem.title
            thumbnailHolder.element = stageInfoViewItem.thumbnail
            stageIdHolder.element = stageInfoViewItem.stageId

            // A null title is stored as an empty string; the last argument is true only when the
            // login type holds the string "refreshLogin".
            webAppInterface.viewModel.insertBookMark(
                titleHolder.element ?: "",
                subtitleHolder.element,
                thumbnailHolder.element,
                ownerHolder.element,
                extraHolder.element,
                stageIdHolder.element,
                loginTypeHolder.element == "refreshLogin"
            )
        }
    }
}
