/*
 * Builds the more-options bottom sheet for one private message. Its title line combines an
 * optional prefix label, the sender nickname, an optional operator star and a message summary,
 * above copy, second-action and report panels. The caller sets message and the flags before
 * showing. onViewBound builds the styled title, stores the copyable text in selectedMessage and
 * decides which panels stay visible. onClick reports the chosen action to callback as code 0, 1 or
 * 2 and dismisses; show adds the sheet under a fixed tag.
 */
package app.bottomsheet

import androidx.databinding.ViewDataBinding
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.Window
import androidx.fragment.app.FragmentManager
import app.binding.ChatMuteSheetBinding
import app.ui.BaseBottomSheetDialogFragment
import app.util.AppUtils
import app.util.CenteredImageSpan
import app.util.PillSpan
import com.elrivan.bstage.browser.BrowserApplication
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.kq.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class PrivateMessageMoreSheet : BaseBottomSheetDialogFragment<ViewDataBinding>(R.layout.bottom_sheet_pm_more), View.OnClickListener {

    companion object {
        const val DEFAULT_STATE = 0
    }

    @JvmField var isOperator = false
    @JvmField var canReport = false
    @JvmField var isMine = false

    /**
     * When set, a prefix label goes before the nickname and the report panel is never made
     * visible.
     */
    @JvmField var hasPrefix = false

    var selectedMessage: String? = null
    /**
     * Receives the action code and, for codes 0 and 1, the selected message text.
     */
    @JvmField var callback : ((Int, String?) -> Unit)? = null

    @JvmField var message: CirclePrivateMessageItem? = null

    override fun onPrepare(manager: FragmentManager) {
        // Nothing to prepare
    }

    override fun onViewBound(savedInstanceState: Bundle?) {
        (binding as ChatMuteSheetBinding).isVisible = false

        // tempName becomes the visible summary in the title and tempMessage the text offered for
        // copying; both start as the raw message text.
        var tempName = message?.message
        var tempMessage = message?.message

        (binding as ChatMuteSheetBinding).iconView.visibility = View.GONE

        if(message?.customType == "EMOTICON") {
            tempName = message?.message ?: ""
            tempMessage = message?.message ?: ""

            (binding as ChatMuteSheetBinding).iconView.visibility = View.VISIBLE
            Glide.with(requireContext()).load(message?.emoticonPath?.img).into((binding as ChatMuteSheetBinding).iconView)
        } else if(message?.customType == "IMAGE") {
            // Image, video and audio messages show a label instead of text and leave nothing to
            // copy, which hides the copy panel further down.
            tempName = getString(R.string.p00216)
            tempMessage = ""

            (binding as ChatMuteSheetBinding).iconView.visibility = View.VISIBLE
            // The corner radius is 4 dp converted to pixels: at density 2.75, 2.75 × 4 + 0.5 =
            // 11.5, truncated to 11.
            Glide.with(requireContext()).load(message?.image?.path ?: "").transform(CenterCrop(), RoundedCorners((requireContext().resources.displayMetrics.density * 4.0 + 0.5).toInt())).into((binding as ChatMuteSheetBinding).iconView)
        } else if(message?.customType == "PRIVATE_MESSAGE_VIDEO") {
            tempName = getString(R.string.p00349)
            tempMessage = ""
            (binding as ChatMuteSheetBinding).iconView.visibility = View.VISIBLE
            Glide.with(requireContext()).load(message?.video?.thumbnail?.path ?: "").transform(CenterCrop(), RoundedCorners((requireContext().resources.displayMetrics.density * 4.0 + 0.5).toInt())).into((binding as ChatMuteSheetBinding).iconView)
        } else if(message?.customType == "PRIVATE_MESSAGE_AUDIO") {
            tempName = getString(R.string.p00329)
            tempMessage = ""
            (binding as ChatMuteSheetBinding).iconView.visibility = View.GONE
        }


        // The title is first built as plain text: optional prefix and a space, nickname and a
        // space, the placeholder and a space if operator, then the summary. Spans are then laid
        // over the parts found in it.
        var topLetter = if (hasPrefix) {BrowserApplication.instance.getString(R.string.p00093)} else {null}
        var leading = if(hasPrefix) { "${topLetter} " } else { "" }
        leading += "${message?.user?.nickname} "

        // Placeholder that is replaced by the operator icon
        var operatorString: String? = null
        if(isOperator) {
            leading += "operator_icon "
            operatorString = "operator_icon"
        }
        var finalText = "${leading}${tempName}"

        var spannableString = SpannableStringBuilder(finalText)

        // startIndex carries the search position forward, so each part is looked up after the
        // previous one. With a prefix P and the text P Ann operator_icon hi, the prefix is found
        // at 0 and startIndex becomes 1. Ann is then found at 2, startIndex becomes 3, and the
        // placeholder is found at 6.
        var startIndex = 0

        topLetter?.let {
            startIndex = finalText.indexOf(it, startIndex)
            val endIndex = startIndex + it.length

            if (startIndex != -1) {

                // Show the prefix label as a smaller pill
                spannableString.setSpan(RelativeSizeSpan(0.75f), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(
                    PillSpan(BrowserApplication.instance.getColor(R.color.always_lightgrey030_a),
                        BrowserApplication.instance.getColor(R.color.mode_text_tertiary),
                        AppUtils.getTenDpInPixels(BrowserApplication.instance).toFloat(),
                        AppUtils.dpToPx(BrowserApplication.instance, 4.0),
                        AppUtils.dpToPx(BrowserApplication.instance, 1.0),
                        AppUtils.dpToPx(BrowserApplication.instance, 10.0).toFloat()),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            }
            // Moves past the prefix start. If the prefix was not found, -1 becomes 0 and the
            // nickname search starts from the beginning.
            startIndex++
        }

        message?.user?.nickname?.let {
            val index = finalText.indexOf(it, startIndex)
            val endIndex = index + it.length
            if (index != -1) {
                startIndex = index + 1
                // Color the sender's nickname
                spannableString.setSpan(ForegroundColorSpan(BrowserApplication.instance.getColor(R.color.mode_text_quaternary)), index, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        operatorString?.let {operatorStr ->
            startIndex = finalText.indexOf(operatorStr, startIndex)
            val endIndex = startIndex + operatorStr.length

            if (startIndex != -1) {
                // Replace the operator placeholder with the star icon
                val icon : Drawable? = BrowserApplication.instance.getDrawable(R.drawable.icon_circle_star)
                // Gives the drawable its intrinsic size and tint before it covers the placeholder
                // characters.
                icon?.let {drawable->
                    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    drawable.setTintList(ColorStateList.valueOf(BrowserApplication.instance.getColor(R.color.mode_text_primary)))

                    spannableString.setSpan(
                    CenteredImageSpan(drawable),
                    startIndex, endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }

        // Kept for onClick, which copies it or passes it to callback.
        selectedMessage = tempMessage
        (binding as ChatMuteSheetBinding).titleText.setTextColor(BrowserApplication.instance.getColor(R.color.mode_text_primary))
        (binding as ChatMuteSheetBinding).titleText.text = spannableString

        (binding as ChatMuteSheetBinding).rootLayout.setOnClickListener(this)
        (binding as ChatMuteSheetBinding).actionButton.setOnClickListener(this)

        (binding as ChatMuteSheetBinding).firstPanel.setOnClickListener(this)
        (binding as ChatMuteSheetBinding).secondPanel.setOnClickListener(this)
        (binding as ChatMuteSheetBinding).thirdPanel.setOnClickListener(this)

        // The second panel stays available only for the user's own messages not marked hidden; a
        // null hidden value keeps it.
        if(isMine) {
            if(message?.hidden == true) {
                (binding as ChatMuteSheetBinding).secondPanel.visibility = View.GONE
            }
        } else {
            (binding as ChatMuteSheetBinding).secondPanel.visibility = View.GONE
        }

        // The copy panel is hidden when there is no text to copy, and for video or audio messages
        // in any case.
        if(!selectedMessage.isNullOrEmpty()) {
            val interdictMedia = message?.customType == "PRIVATE_MESSAGE_VIDEO" || message?.customType == "PRIVATE_MESSAGE_AUDIO"
            if(interdictMedia) {
                (binding as ChatMuteSheetBinding).firstPanel.visibility = View.GONE
            }
        } else {
            (binding as ChatMuteSheetBinding).firstPanel.visibility = View.GONE
        }

        // Only ever makes the report panel visible; otherwise it keeps the visibility the layout
        // gives it.
        if (canReport) { if (!hasPrefix) (binding as ChatMuteSheetBinding).thirdPanel.visibility = View.VISIBLE }

        // Set the dialog fullScreen
        if (dialog != null) {
            dialog?.window?.let {
                dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
                AppUtils.applyFullscreenFlags(requireContext(), dialog?.window!!)
            }
        }

    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.layoutRoot,
            R.id.buttonClose -> {
                dismiss()
            }

            R.id.layoutSelect2 -> {
                callback?.invoke(1, selectedMessage)
                dismiss()
            }
            // With a text, copies it, gives confirm haptic feedback and dismisses; without one the
            // sheet stays open. callback receives code 0 in both cases, after the dismiss when one
            // happens.
            R.id.layoutSelect1_5 -> {

                selectedMessage?.let {
                    val clipboard =
                        requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("message", it)
                    clipboard.setPrimaryClip(clip)

                    v?.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
                    dismiss()
                }

                callback?.invoke(0, selectedMessage)
            }
            R.id.layoutSelect3 -> {
                // The report action passes no text.
                callback?.invoke(2, null)
                dismiss()
            }
        }
    }

    /**
     * Attaches a BottomSheetShowListener constructed with 2, which runs when the dialog is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(BottomSheetShowListener(2))
        return dialog
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Ignores the tag argument. It calls removeExistingDialog, adds the fragment under pm_more and
     * commits allowing state loss.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        removeExistingDialog(manager)
        val transaction = manager.beginTransaction()
        transaction.add(this, "pm_more")
        transaction.commitAllowingStateLoss()
    }
}
