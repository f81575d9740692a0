/*
 * Shows a bottom sheet for one bookmark or web stage and acts on taps in it. Callers, including
 * the web page's bridge through the alias properties, set the item, stage and override fields
 * before the sheet is shown. onViewBound then copies the overrides into the item, binds it to the
 * layout and hides parts of the layout. onClick routes each tapped view to closing, search,
 * returning home or a pinned home-screen shortcut. Every action except closing first logs the tap
 * to the shared AnalyticsTracker, and show calls removeExistingDialog before adding this sheet.
 */
package app.bottomsheet

import androidx.databinding.ViewDataBinding
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import app.binding.BookmarkShortcutBinding
import app.ui.BaseBottomSheetDialogFragment
import app.context.BrowserUtils
import app.viewmodel.MoreViewModel
import app.tracking.AnalyticsTracker
import app.util.AppUtils
import app.util.BmfSnackbar
import app.webview.WebAppInterfaceHolder
import com.elrivan.bstage.browser.ui.main.MainActivity
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.search.SearchActivity
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import com.elrivan.bstage.kq.R
import com.google.android.material.shape.ShapeAppearanceModel
import java.net.URL

class BookmarkShortcutSheet : BaseBottomSheetDialogFragment<ViewDataBinding>(R.layout.bottom_sheet_close_popup), View.OnClickListener {
    /**
     * Optional override for the item's image URL, applied in onViewBound only when it is
     * non-empty.
     */
    var thumbnailUrl: String? = null
    /**
     * Optional override for the item's name, applied in onViewBound only when it is non-empty.
     */
    var name: String? = null
    /**
     * Its stageId is the fallback for the shortcut, and it is passed to every tracker call.
     */
    var webStageInfo: WebStageInfo? = null
    /**
     * Item shown in the sheet; onViewBound writes the overrides into this same object, so the
     * caller's instance changes as well.
     */
    var bookmarkItem: BookMarkViewItem? = null

    private val viewModel: MoreViewModel by viewModels()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Registered as a property so it exists before the fragment is created, as the result API
     * requires; the sheet closes whatever result the launched screen returns.
     */
    val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        dismiss()
    }
    
    var popupState : WebAppInterfaceHolder? = null

    // The names the web page's bridge sets these by.
    var bookMarkItem: BookMarkViewItem?
        get() = bookmarkItem
        set(value) { bookmarkItem = value }
    /**
     * Reads and writes go straight to name, so a title set here is the one onViewBound applies.
     */
    var stageTitle: String?
        get() = name
        set(value) { name = value }
    var shortcutListener: WebAppInterfaceHolder?
        get() = popupState
        set(value) { popupState = value }

    override fun onPrepare(manager: FragmentManager) {
    }

    override fun onViewBound(
        savedInstanceState: Bundle?
    ) {
        // Runs before the item is bound so the layout shows the overrides; with a null item they
        // are ignored. Example: a thumbnailUrl and an empty name change only the image and keep
        // the item's old name.
        if (!thumbnailUrl.isNullOrEmpty()) {
            bookmarkItem?.imgUrl = thumbnailUrl
        }
        if (!name.isNullOrEmpty()) {
            bookmarkItem?.name = name
        }

        AppUtils.logError("thumbnailUrl = $thumbnailUrl", "max")
        (binding as BookmarkShortcutBinding).let { binding ->
            binding.bookmarkItem = bookmarkItem

            // imageAvatar 사방 여백을 12dp로 설정
            val avatarParams = binding.imageAvatar.layoutParams as ConstraintLayout.LayoutParams
            avatarParams.setMargins(
                AppUtils.dpToPx(12),
                AppUtils.dpToPx(12),
                AppUtils.dpToPx(12),
                AppUtils.dpToPx(12)
            )
            // Assigning the params back makes the view lay out again with the new margins.
            binding.imageAvatar.layoutParams = avatarParams
            // Rounds all four avatar corners by 4dp.
            val shapeBuilder = ShapeAppearanceModel.builder()
            shapeBuilder.setAllCornerSizes(AppUtils.dpToPx(4).toFloat())
            binding.imageAvatar.setShapeAppearanceModel(shapeBuilder.build())
            // Logged each time the view is bound, not on a tap.
            AppUtils.logAnalyticsEvent(requireContext(), "middle_home_page")
            
            // Inside apply, this is the binding, so the fragment is named explicitly as the
            // listener.
            binding.apply {
                layoutRoot.setOnClickListener(this@BookmarkShortcutSheet)
                buttonMore.setOnClickListener(this@BookmarkShortcutSheet)
                layoutItem.setOnClickListener(this@BookmarkShortcutSheet)
                layoutTop.setOnClickListener(this@BookmarkShortcutSheet)
            }

            // Hide the shortcut entry when neither the bookmark nor the stage has a stage id
            if(bookmarkItem?.stageId.isNullOrEmpty() && webStageInfo?.stageInfo?.stageId.isNullOrEmpty()){
                binding.layoutTop.visibility = View.GONE
            }
        }
        // A transparent window background leaves only the layout's own drawing visible.
        dialog?.apply {
            if (window != null) {
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window?.requestFeature(Window.FEATURE_NO_TITLE)
            }
        }

        (binding as BookmarkShortcutBinding).buttonMore.visibility = View.GONE
        (binding as BookmarkShortcutBinding).textDesc.visibility = View.GONE
        (binding as BookmarkShortcutBinding).listRecycler.visibility = View.GONE
        (binding as BookmarkShortcutBinding).imageIcon.visibility = View.GONE
    }

    /**
     * Ids without a branch fall through and do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Tapping the root, outside the content, only closes the sheet.
            R.id.layoutRoot -> dismiss()
            R.id.buttonSearch -> {
                AppUtils.logAnalyticsEvent(requireContext(), "event_more_search_click")
                // Creates the shared tracker once under the class lock, so two threads cannot both
                // see null and make two; the same block repeats in the other branches.
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                // The origin comes from the bookmark URL, or from an empty string when there is
                // none.
                AnalyticsTracker.instance!!.logButtonClick(
                    webStageInfo,
                    AppUtils.getUrlOrigin(bookmarkItem?.url ?: ""),
                    "search"
                )
                val intent = Intent(requireContext(), SearchActivity::class.java)
                intent.putExtra("isWebView", true)
                // Launched through activityLauncher, so the sheet stays open until the search
                // screen returns.
                activityLauncher.launch(intent)
            }
            R.id.layoutGoMain -> {
                AppUtils.logAnalyticsEvent(requireContext(), "click_home")
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                AnalyticsTracker.instance!!.logButtonClick(
                    webStageInfo,
                    AppUtils.getUrlOrigin(bookmarkItem?.url ?: ""),
                    "backHome"
                )
                // CLEAR_TOP finishes any activities above an existing MainActivity in the task and
                // brings that activity forward.
                val intent = Intent(requireContext(), MainActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                startActivity(intent)
                dismiss()

            }
            R.id.layoutAddShortcut -> {
                // Prefers the bookmark's stageId over the stage's. Bookmark "a" with stage "b"
                // gives "a"; a null bookmark id with stage "b" gives "b"; if both are null,
                // onClick returns and nothing is logged.
                val stageId = webStageInfo?.stageInfo?.stageId.let {
                    bookmarkItem?.stageId?.let {id ->
                        id
                    } ?: it
                } ?: return

                // An existing pin only shows a snackbar, and the sheet stays open.
                if (AppUtils.isShortcutPinned(requireContext(), stageId)) {
                    val coordinationLayout = (binding as BookmarkShortcutBinding).layoutRoot
                    BmfSnackbar(
                        coordinationLayout,
                        getString(R.string.p00048)
                    ).show()
                }
                else {
                    try {
                        // The label falls back to the stage id, so a null name with stageId s1
                        // gives label s1 and description "open s1 stage". The callback closes the
                        // sheet, and any exception is dropped, which leaves the sheet open.
                        AppUtils.createPinnedShortcut(
                            BrowserUtils.getAppContext(),
                            bookmarkItem?.name ?: stageId,
                            "open ${bookmarkItem?.name ?: stageId} stage",
                            stageId,
                            bookmarkItem?.url ?: "",
                            bookmarkItem?.imgUrl
                        ) {
                            dismiss()
                        }
                    } catch (_: Exception) {
                    }
                }
                // Reached whether or not a shortcut was made, so already pinned and failed
                // attempts are logged too.
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val tracker = AnalyticsTracker.instance!!
                var origin = ""
                try {
                    val url = URL(bookmarkItem?.url ?: "")
                    origin = "${url.protocol}://${url.host}"
                } catch (_: Exception) {
                }
                tracker.logButtonClick(
                    webStageInfo,
                    origin,
                    "addShortcut"
                )
            }
        }
    }

    /**
     * commitAllowingStateLoss lets the sheet be added even after the host has saved its state, at
     * the cost of losing it if that state is restored.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        removeExistingDialog(manager)
        manager.beginTransaction()
            .add(this, tag)
            .commitAllowingStateLoss()
    }

}
