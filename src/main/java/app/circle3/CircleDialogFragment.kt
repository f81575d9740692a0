/*
 * Shows a full-screen two-button dialog with a title, an optional message, an OK button and an
 * optional cancel button. Callers configure it through the public properties, usually via the
 * newInstance factories, before it is shown, and onCreateView reads them once to fill the binding
 * and wire the clicks. Every button path dismisses first and then reports to onConfirm: true for
 * OK, false for cancel or a tap on the top area. When stageListener is set, OK and the top area
 * also notify its holder and build a SendData event from the current stage info and bookmark host,
 * which is handed to the AnalyticsTracker singleton.
 */
package app.circle3

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.binding.DialogButtonsBinding
import app.circle2.ChatHolderWrapper
import app.circle2.CircleHostLambda
import app.tracking.EventTracker
import app.tracking.AnalyticsTracker
import app.tracking.NetworkUnstableTrackLambda
import app.tracking.NetworkUnstableTracker
import app.util.AppUtils
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.kq.R
import java.net.URL

/**
 * 공통 두 버튼 다이얼로그 (확인 / 취소).
 */
class CircleDialogFragment : DialogFragment() {

    companion object {
        const val DEFAULT_STYLE = 0
        @JvmStatic
        fun newInstance(
            title: String?,
            onConfirm: ((Boolean) -> Any?)?,
        ): CircleDialogFragment {
            // Only the title is set and hideSecondaryText is true, so the cancel button is hidden
            // and, with message null, the message view is GONE.
            val fragment = CircleDialogFragment()
            fragment.title = title
            fragment.hideSecondaryText = true
            fragment.onConfirm = onConfirm
            return fragment
        }

        @JvmStatic
        fun newInstance(
            title: String?,
            message: String?,
            okLabel: String?,
            cancelLabel: String?,
            onConfirm: ((Boolean) -> Any?)?,
        ): CircleDialogFragment {
            // hideSecondaryText keeps its default of false, so both buttons show with the given
            // labels.
            val fragment = CircleDialogFragment()
            fragment.title = title
            fragment.message = message
            fragment.okLabel = okLabel
            fragment.cancelLabel = cancelLabel
            fragment.onConfirm = onConfirm
            return fragment
        }

        @JvmStatic
        fun newInstance(
            title: String?,
            message: String?,
            okLabel: String?,
            hideSecondaryText: Boolean,
            onConfirm: ((Boolean) -> Any?)?,
        ): CircleDialogFragment {
            val fragment = CircleDialogFragment()
            fragment.title = title
            fragment.message = message
            fragment.okLabel = okLabel
            fragment.hideSecondaryText = hideSecondaryText
            fragment.onConfirm = onConfirm
            return fragment
        }

        @JvmStatic
        fun newInstance(
            title: String?,
            message: String?,
            hideSecondaryText: Boolean,
            onConfirm: ((Boolean) -> Any?)?
        ): CircleDialogFragment {
            // Labels stay null, so both buttons keep the texts from the layout.
            val fragment = CircleDialogFragment()
            fragment.title = title
            fragment.message = message
            fragment.hideSecondaryText = hideSecondaryText
            fragment.onConfirm = onConfirm
            return fragment
        }
    }

    /**
     * Assigned only in onCreateView, so reading it before the view exists throws.
     */
    private lateinit var binding: DialogButtonsBinding
    var title: String? = null
    var message: String? = null
    var okLabel: String? = null
    var cancelLabel: String? = null
    /**
     * Used only when both custom texts are non-null and neither isDestructive nor useSurfaceTint
     * is set.
     */
    var customOkText: String? = null
    var customCancelText: String? = null
    /**
     * Button colour precedence in onCreateView is isDestructive, then useSurfaceTint, then the
     * custom colours, then CircleActivity's shared colours.
     */
    var isDestructive = false
    var hideSecondaryText = false
    var useSurfaceTint = false
    /**
     * Not called by onCancel(dialog), so a back press or outside tap reaches only the onCancel
     * lambda.
     */
    var onConfirm: ((Boolean) -> Any?)? = null
    /**
     * When null, the button clicks only dismiss and call the callbacks.
     */
    var stageListener: ChatHolderWrapper? = null
    /** 취소 버튼이나 바깥 탭 등으로 닫힐 때 호출 (확인 버튼 제외). */
    var onCancel: (() -> Unit)? = null

    override fun dismiss() {
        super.dismiss()
    }

    /**
     * Covers cancellation by the system; the cancel button calls the lambda itself in
     * cancelAndDismiss, because dismissing does not route through here.
     */
    override fun onCancel(dialog: DialogInterface) {
        onCancel?.invoke()
    }

    /**
     * @param context 실행 컨텍스트
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The theme must be set here, before onCreateDialog builds the dialog with it.
        setStyle(0, R.style.Theme_Browser_Transparent)
    }

    /**
     * 타이틀 영역 없는 다이얼로그를 생성.
     */
    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val dialog = super.onCreateDialog(bundle)
        // Must run before the dialog's content view is set, which DialogFragment does after
        // onCreateView returns.
        dialog.requestWindowFeature(1)
        return dialog
    }

    /**
     * 레이아웃을 inflate하고 바인딩 변수를 초기화.
     */
    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_circle, viewGroup, false)
        title?.let { binding.tvTitle.text = it }
        // Without a message the view is GONE, so it takes no space in the layout.
        message?.let {
            binding.tvMessage.text = it
            binding.tvMessage.visibility = View.VISIBLE
        } ?: run {
            binding.tvMessage.visibility = View.GONE
        }
        okLabel?.let { binding.buttonOk.text = it }
        cancelLabel?.let { binding.btnCancel.text = it }
        
        // This only hides the button; it is never set back to VISIBLE.
        if (hideSecondaryText) {
            binding.btnCancel.visibility = View.GONE
        }

        binding.buttonOk.setOnClickListener {
            confirmAndTrack()
        }
        binding.btnCancel.setOnClickListener {
            cancelAndDismiss()
        }
        // The top area behaves like a third button: it dismisses, reports false and notifies the
        // holder that live has started.
        binding.clTop.setOnClickListener {
            startAndTrack()
        }

        // The empty listener makes the bottom area clickable, so taps there are consumed and do
        // not dismiss the dialog.
        binding.clBottom.setOnClickListener {
        }
        
        if (isDestructive) {
            binding.buttonOk.backgroundTintList = ColorStateList.valueOf(requireContext().getColor(R.color.mode_text_red))
            binding.buttonOk.setTextColor(requireContext().getColor(R.color.always_white100))
        } else if (useSurfaceTint) {
            binding.buttonOk.backgroundTintList = ColorStateList.valueOf(requireContext().getColor(R.color.mode_surface_form_primary_a))
        } else {
            // Both texts are required; with only one set, the shared CircleActivity colours are
            // used.
            if (customOkText != null && customCancelText != null) {
                AppUtils.applyButtonColors(binding.buttonOk, customOkText!!, customCancelText!!)
            } else {
                AppUtils.applyButtonColors(binding.buttonOk, CircleActivity.buttonPrimaryColor, CircleActivity.buttonSecondaryColor)
            }
        }
        
        return binding.root
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // The window fills the screen over a transparent background, so only the inflated
            // layout is visible.
            it.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            AppUtils.applyFullscreenFlags(requireContext(), it.window!!)
        }
    }

    /**
     * commitAllowingStateLoss lets show run after the host's state is saved without throwing,
     * though the dialog can then be lost on restore.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val transaction = manager.beginTransaction()
        transaction.add(this, tag)
        transaction.commitAllowingStateLoss()
    }

    /** [AnalyticsTracker] 싱글톤을 필요 시 생성해 반환. */
    private fun trackerInstance(): AnalyticsTracker {
        // Lazy creation under a class-level lock, so concurrent first calls create only one
        // tracker.
        synchronized(AnalyticsTracker::class.java) {
            if (AnalyticsTracker.instance == null) {
                AnalyticsTracker.instance = AnalyticsTracker()
            }
        }
        return AnalyticsTracker.instance!!
    }

    private fun cancelAndDismiss() {
        // Dismisses before the callbacks run, so a callback that opens another dialog does not
        // stack it on this one.
        super.dismiss()
        onConfirm?.invoke(false)
        onCancel?.invoke()
    }

    private fun confirmAndTrack() {
        super.dismiss()
        onConfirm?.invoke(true)

        stageListener?.let { wrapper ->
            wrapper.holder.onRetry()
            val holder = wrapper.holder
            holder.post(CircleHostLambda(holder, 0))

            val tracker = trackerInstance()
            val bookmark = CircleActivity.bookMarkItem
            // With no bookmark the URL is empty, new URL("") throws, and domain falls back to "".
            val stageUrl = bookmark?.url ?: ""

            val domain = try {
                // Only protocol and host are kept; the port, path and query are dropped.
                val u = URL(stageUrl)
                "${u.protocol}://${u.host}"
            } catch (e: Exception) {
                ""
            }

            val stageInfo = CircleActivity.currentStageInfo

            // Tagged "retryBtn" in "SPACE", with properties built from the stage info and the
            // holder's room id.
            val sendData = EventTracker.branchWrapper(SendData(), "retryBtn", "SPACE")
                .addProps(NetworkUnstableTrackLambda(stageInfo, wrapper.holder.getRoomId()))

            // The two fields are filled only when stage info exists, and null results are stored
            // as "".
            if (stageInfo != null) {
                val from = com.android.billingclient.api.a_2.f(sendData, stageInfo.stageInfo.stageId ?: "", stageInfo)
                sendData.from_2 = from ?: ""
                sendData.corporationId_2 = stageInfo.corporationId ?: ""
            }

            // This returns the same singleton created for tracker above.
            val tracker2 = trackerInstance()
            com.android.billingclient.api.a_2.y(com.android.billingclient.api.a_2.p(tracker2, domain, "/"), tracker.userLogPath, tracker2, sendData)
        }
    }

    /**
     * Mirrors confirmAndTrack but reports false, calls onLiveStarted instead of onRetry, posts
     * nothing and tags the event "startBtn" with NetworkUnstableTracker properties.
     */
    private fun startAndTrack() {
        super.dismiss()
        onConfirm?.invoke(false)
        
        stageListener?.let { wrapper ->
            wrapper.holder.onLiveStarted()
            
            val tracker = trackerInstance()
            val bookmark = CircleActivity.bookMarkItem
            val stageUrl = bookmark?.url ?: ""
            
            val domain = try {
                val u = URL(stageUrl)
                "${u.protocol}://${u.host}"
            } catch (e: Exception) {
                ""
            }
            
            val stageInfo = CircleActivity.currentStageInfo
            
            val sendData = EventTracker.branchWrapper(SendData(), "startBtn", "SPACE")
                .addProps(NetworkUnstableTracker(stageInfo, wrapper.holder.getRoomId()))

            if (stageInfo != null) {
                val from = com.android.billingclient.api.a_2.f(sendData, stageInfo.stageInfo.stageId ?: "", stageInfo)
                sendData.from_2 = from ?: ""
                sendData.corporationId_2 = stageInfo.corporationId ?: ""
            }

            val tracker2 = trackerInstance()
            com.android.billingclient.api.a_2.y(com.android.billingclient.api.a_2.p(tracker2, domain, "/"), tracker.userLogPath, tracker2, sendData)
        }
    }
}
