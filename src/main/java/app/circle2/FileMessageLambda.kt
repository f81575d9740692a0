/*
 * Reads the result as FileMessageData, removes that file message from the chat by its URL when the
 * URL and the chat listener are both present, and then always shows the circle dialog with fixed
 * string resources.
 */
package app.circle2

import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.data.FileMessageData
import com.elrivan.bstage.kq.R
import app.circle3.CircleDialogFragment

/**
 * 파일 메시지를 채팅에서 지우고 다이얼로그를 띄운다
 */
class FileMessageLambda(private val owner: CircleActivity) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        val data = result as FileMessageData
        // If the item or its URL is null, nothing is removed, but the dialog below is still shown.
        data.item?.url?.let {
            owner.chatFragmentListener?.removeFileMessage(it)
        }
        CircleDialogFragment.newInstance(
            owner.getString(R.string.p00221),
            owner.getString(R.string.p00224),
            true,
            null
        ).show(
            owner.getSupportFragmentManager(),
            "dialog_circle"
        )
    }
}
