package app.circle.pm

import android.view.View
import app.binding.VideoPlayerBinding

class HideBlackViewJob(
    private val viewModel: PrivateVideoRecordFragment
) {
    suspend fun run() {
        // Android views may only be changed on the main thread, so this must run on a dispatcher
        // bound to it. The black cover (vBlack) is the binding's loadingFrame.
        (viewModel.binding as VideoPlayerBinding).loadingFrame.visibility = View.GONE
    }
}
