package app.circle.pm

import android.view.View

class HideBlackViewJob(
    private val viewModel: PrivateVideoRecordFragment
) {
    suspend fun run() {
        // Android views may only be changed on the main thread, so this must run on a dispatcher
        // bound to it.
        viewModel.binding().vBlack.visibility = View.GONE
    }
}
