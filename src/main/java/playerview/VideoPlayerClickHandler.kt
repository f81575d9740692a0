/*
 * Click callback whose mode picks the action. Mode 0 calls the down listener when downBtn is set
 * and the close listener otherwise, mode 1 seeks backward, and other modes seek forward. In modes
 * other than 0, a false argument instead toggles the controls by the flDim overlay's visibility.
 */
package playerview

import android.view.View
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.circle.view.VideoUiPlayerView

internal class VideoPlayerClickHandler(
    private val playerView: VideoUiPlayerView,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (mode) {
            0 -> {
                if (playerView.downBtn) {
                    playerView.onDownClickListener?.invoke()
                } else {
                    playerView.onCloseClickListener?.invoke()
                }
            }
            1 -> {
                // Resolves to the Boolean overload below, not to this method; a null or
                // non-Boolean arg fails the cast.
                invoke(arg as Boolean)
            }
            else -> {
                invoke(arg as Boolean)
            }
        }
    }

    fun invoke(value: Boolean) {
        when (mode) {
            1 -> {
                if (value) {
                    playerView.seekBackward()
                    playerView.onClickEventListener?.onSeekBackward(playerView.mMediaPreviewData)
                } else if (playerView.dataBinding.flDim.visibility == View.VISIBLE) {
                    playerView.hideControls()
                } else {
                    playerView.showControls(true)
                }
            }
            else -> {
                AppUtils.logError("btnDimRight -$value", "max")
                if (value) {
                    playerView.seekForward()
                    playerView.onClickEventListener?.onSeekForward(playerView.mMediaPreviewData)
                } else if (playerView.dataBinding.flDim.visibility == View.VISIBLE) {
                    playerView.hideControls()
                } else {
                    playerView.showControls(true)
                }
            }
        }
    }
}
