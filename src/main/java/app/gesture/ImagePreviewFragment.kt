/*
 * Shows one image full-screen with its time and creator, and lets the user save it. imageUrl,
 * imageTime and creator must be set before onCreateView reads them to fill the views and wire the
 * close and save clicks. Saving runs ImageDownloader, whose ViewUpdateAction callbacks either show
 * the download overlay or open the circle dialog. The download result arrives later as an EventBus
 * ImageDownLoadStatus, which hides the overlay and shows a timed message. For BASIC stage users
 * the view also observes viewModel.priceCache while the stored seven-day setting is loaded into it
 * in the background.
 */
package app.gesture

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.v0_2
import app.binding.ImageViewerBaseBinding
import app.binding.SingleTextBinding
import app.bottomsheet.FunctionObserver
import app.browser.callbacks.CircleActionCallback
import org.greenrobot.eventbus.Subscribe
import app.tasks.DispatchRunnable
import app.ui.BaseBindingFragment
import app.util.DownloadResultCallback
import app.util.ImageDownloader
import app.util.Logger2
import com.elrivan.bstage.browser.eventbus.EventBusAction
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.kq.R
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

class ImagePreviewFragment : BaseBindingFragment<ImageViewerBaseBinding>(R.layout.fragment_image_preview) {
    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Read only when the view is created, and also the key that download events are matched
     * against, so an event for a different URL is ignored.
     */
    var imageUrl: String = ""
    /**
     * Expected as an ISO-8601 instant string; null or empty hides the time label entirely.
     */
    var imageTime: String? = null
    var creator: CircleRoomInfoResponseData.Creator? = null

    var onCloseListener: (() -> Unit)? = null
    /**
     * Approves a save of imageUrl before it starts: it calls next(true) to download, next(false)
     * to drop it (the ImageDownloader's download hook).
     */
    var onSaveListener: ((imageUrl: String, next: (Boolean) -> Unit) -> Unit)? = null

    /**
     * Read once in onCreateView: when true the divider is made non-clickable, and changing it
     * later does not touch an existing view.
     */
    var controlsHidden: Boolean = true

    val viewModel = ShopViewModel()

    var isReuse = true

    /** True once onCreateView has bound the image; until then the sheet holding it stays expanded. */
    @JvmField var initialized = false

    init {
        CoroutineScope(Dispatchers.IO)
    }

    override fun onCreateView() {
        binding.photoView.setOnTouchImageViewListener(v0_2(this, 1))
        // 공통 초기화
        binding.dividerView.isClickable = !controlsHidden
        // The download overlay starts hidden on every new view; ViewUpdateAction type 0 shows it
        // and a finished download event hides it again.
        binding.flDown.visibility = View.GONE
        binding.clTop.visibility = View.VISIBLE
        binding.textTime.visibility = if (imageTime.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!imageTime.isNullOrEmpty()) {
            val imageTimeString = imageTime ?: ""
            // A string ISO_INSTANT cannot parse, such as a date with no time part, yields -1L,
            // which is still passed on to formatTime.
            val dateTimestamp: Long = try {
                val formatter = DateTimeFormatter.ISO_INSTANT.withLocale(Locale.getDefault())
                val temporal = formatter.parse(imageTimeString)
                val instant = Instant.from(temporal)
                Date.from(instant).time
            } catch (e: Exception) {
                -1L
            }
            val formattedTime = Logger2.formatTime(dateTimestamp)
            binding.textTime.text = formattedTime
        }
        Glide.with(this).load(imageUrl).into(binding.photoView)
        creator?.let { curCreator ->
            Glide.with(this).load(curCreator.avatarImgPath ?: "").into(binding.shapeImage)
            binding.titleText.text = curCreator.nickname ?: ""
        }
        binding.contentFrame.setOnClickListener {
            onCloseListener?.invoke()
        }
        binding.previewFrame.setOnClickListener {
            // A permitted save shows flDown (type 0) and goes through onSaveListener's approval;
            // a refused permission opens the circle dialog (type 1).
            val save = onSaveListener
            // Adapts onSaveListener to the downloader's hook signature, turning a null URL into an
            // empty string; with no listener the hook itself is null.
            val hook: ((String?, DownloadResultCallback) -> Unit)? = save?.let { { url, next -> it(url ?: "", next) } }
            ImageDownloader(requireActivity(), hook).requestPermissionAndDownload(imageUrl, ViewUpdateAction(this, 0), ViewUpdateAction(this, 1))
        }

        val stageInfo = CircleActivity.currentStageInfo
        if (stageInfo != null) {
            if (stageInfo.user?.type == "BASIC") {
                val userId = stageInfo.user?.id ?: "unknown"
                val cid = stageInfo.stageInfo.stageId ?: "unknown"

                // Observing with viewLifecycleOwner drops the observer when the view is destroyed,
                // so a recreated view adds a fresh one rather than stacking them.
                viewModel.priceCache.observe(viewLifecycleOwner, FunctionObserver(18, CircleActionCallback(14, this, cid, userId)))

                // 7일 설정값을 백그라운드에서 읽어 priceCache 에 반영
                viewModel.viewModelScope.launch { SevenDayLoadCoroutine(viewModel, cid, userId).load() }
            }
        }
        initialized = true
    }

    @Subscribe
    fun onEventBusImageDownloadAction(action: EventBusAction.ImageDownLoadStatus) {
        // Events can arrive while the fragment is detached, and binding and requireActivity below
        // would fail then.
        if (!isAdded) {
            return
        }

        if (action.status == EventBusAction.ImageDownLoadStatus.Status.FAIL || action.status == EventBusAction.ImageDownLoadStatus.Status.SUCCESS) {
            // Only the event whose downUrl equals this fragment's imageUrl is handled; events for
            // other URLs are left alone.
            if (imageUrl != action.downUrl) {
                return
            }

            binding.flDown.setVisibility(View.GONE)


            val snackbarBinding: SingleTextBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.bmf_snackbar,
                null,
                false
            )
            snackbarBinding.text.setText(
                if (action.status == EventBusAction.ImageDownLoadStatus.Status.FAIL)
                    requireActivity().getString(R.string.p00415)
                else
                    requireActivity().getString(R.string.p00220)
            )

            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.CENTER

            // The snackbar is added centered over the overlay, and the DispatchRunnable posted to
            // run 2500 ms later receives its binding.
            binding.overlayFrame.addView(snackbarBinding.root, params)
            binding.overlayFrame.postDelayed(
                DispatchRunnable(
                    20,
                    this,
                    snackbarBinding
                ),
                2500
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared along with the view, so the next onCreateView has to set it again.
        initialized = false
    }
}
