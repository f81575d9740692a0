/*
 * Shows a bottom sheet of actions for one chat message. The sheet has a preview line built from
 * the sender's tags, nickname and message content, and a set of option rows whose visibility
 * depends on room type, sender and moderation rights. newInstance copies values from ChatData and
 * the caller's arguments onto the fragment. onViewBound then reads them to decode the message
 * body, build the styled preview and hide options. Clicks either dismiss, copy the message text to
 * the clipboard, or pass an action index from 0 to 4 to actionListener before dismissing, and show
 * replaces any existing dialog before adding this one.
 */
package app.bottomsheet

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.TypefaceSpan
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.Window
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import app.binding.MessageOptionsBinding
import app.circle2.RoomType
import app.context.BrowserUtils
import app.util.PreferenceHelper
import app.ui.BaseBottomSheetDialogFragment
import app.util.AppUtils
import app.util.CenteredImageSpan
import app.util.PillSpan
import com.elrivan.bstage.browser.ui.circle.data.AskMessageData
import com.elrivan.bstage.browser.ui.circle.data.ChatData
import com.elrivan.bstage.browser.ui.circle.data.EmoticonMessageData
import com.elrivan.bstage.browser.ui.circle.data.FileMessageData
import com.elrivan.bstage.kq.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.sendbird.android.SendbirdChat
import com.sendbird.android.message.BaseMessage

class CircleReplySheet : BaseBottomSheetDialogFragment<MessageOptionsBinding>(R.layout.bottom_sheet_circle_reply), View.OnClickListener {
    companion object {
        const val DEFAULT_STATE = 0
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            message: ChatData,
            messageText:CharSequence,
            userType: RoomType,
            showAltTitle:Boolean = false,
            showTitle:Boolean = false,
            canModerate:Boolean = true,
            actionListener: ((Int) -> Unit)? = null
        ) =
            CircleReplySheet().apply {
                // The properties are set on the new instance before it is attached, so onViewBound
                // finds them in place when the view is bound.
                this.baseMessage = message.baseMessage
                this.useTranslate = message.useTranslate
                this.userType = userType
                this.showAltTitle = showAltTitle
                this.showTitle = showTitle
                this.canModerate = canModerate
                this.actionListener = actionListener
            }
    }

    private var showAltTitle: Boolean = false
    private var showTitle: Boolean = false
    private var canModerate:Boolean = false
    private var actionListener: ((Int) -> Unit)? = null
    private var useTranslate: Boolean = false
    private var userType: RoomType = RoomType.Normal

    /**
     * Holds the text the copy option puts on the clipboard; onViewBound assigns it, and it stays
     * empty for image messages, which hides the copy row.
     */
    private var messageText: String? = null
    /**
     * The message being acted on. Every sender, type and content check in onViewBound reads from
     * it through safe calls.
     */
    private var baseMessage: BaseMessage? = null

    override fun createBehaviorCallback(): BottomSheetBehavior.BottomSheetCallback = SheetCallback(this, 0)

    override fun onPrepare(manager: FragmentManager) {
    }

    override fun onViewBound(state: Bundle?) {
        // Translation is shown only when the instance flag and the stored "KEY_USE_TRANSLATE"
        // preference are both true; the preference defaults to false when it is absent.
        val translate = if(useTranslate) PreferenceHelper.getPreferences(requireContext()).getBoolean("KEY_USE_TRANSLATE", false) else false
        binding.useTranslate = translate

        // text is what gets copied and messageExt is what the preview shows. They differ only for
        // images, where text becomes empty and messageExt becomes a localized placeholder string.
        var text = baseMessage?.message
        var messageExt = baseMessage?.message
        binding.ivLogo.visibility = View.GONE
        // The type is upper-cased so the comparisons below ignore case. It is null when there is
        // no message or no custom type, and then the raw message body is used unchanged.
        val customType = baseMessage?.customType?.uppercase()
        if(customType == "EMOTICON"){
            // Emoticon bodies are JSON. The parsed message text replaces the raw body, and the
            // emoticon image at item.item.img is loaded into the logo view.
            val item = Gson().fromJson(baseMessage?.message, EmoticonMessageData::class.java)
            text = item.message
            messageExt = item.message
            binding.ivLogo.visibility = View.VISIBLE
            Glide.with(requireContext()).load(item.item.img).into(binding.ivLogo)
        }
        else if(customType == "IMAGE"){
            val item = Gson().fromJson(baseMessage?.message, FileMessageData::class.java)
            text = ""
            messageExt = getString(R.string.p00216)
            binding.ivLogo.visibility = View.VISIBLE
            // Converts 4dp to pixels rounded to the nearest whole number, for example density 3.0
            // gives 12.0 + 0.5 = 12.5, which becomes 12 pixels of corner radius.
            val sw = (requireContext().resources.displayMetrics.density * 4.0 + 0.5).toInt()
            // A missing file URL falls back to an empty string, so Glide is still called with a
            // non-null model.
            Glide.with(requireContext()).load(item.item?.url?: "").transform(CenterCrop(),
                RoundedCorners(sw),
            ).into(binding.ivLogo)
        }
        else if(customType == "ASK"){
            // For ASK messages the preview and the copied text both use the answer's message, not
            // the question.
            val item = Gson().fromJson(baseMessage?.message, AskMessageData::class.java)
            text = item.answer.message
            messageExt = item.answer.message
        }

        // The prefix is built as optional self tag, optional manager tag, the nickname and an
        // optional icon placeholder, each followed by a space. Spans are applied later by finding
        // these tokens in finalText.
        var prefixText = ""
        val type = baseMessage?.sender?.metaData?.get("type")
        // A sender whose metadata type is "STAR" is treated as an operator: the name gets primary
        // colour and semibold font, and a star icon follows it.
        val isOperator = if(type == "STAR") true else false
        var tagMe: String? = null
        // The self tag is added when the sender's id equals the current user's id; this check also
        // passes when both ids are null.
        if(baseMessage?.sender?.userId == SendbirdChat.currentUser?.userId){
            tagMe = BrowserUtils.getAppContext().getString(R.string.p00093)
            prefixText = prefixText + tagMe + " "
        }
        var tagManager: String? = null
        if(type == "MONITOR"){
            tagManager = BrowserUtils.getAppContext().getString(R.string.p00094)
            prefixText = prefixText + tagManager + " "
        }

        val tagName = baseMessage?.sender?.nickname
        prefixText = prefixText + tagName + " "

        var tagOperatorIcon: String? = null
        if(isOperator) {
            tagOperatorIcon = "operator_icon"
            prefixText = prefixText + tagOperatorIcon + " "
        }
        // Example: with self tag T, nickname Kim and an operator sender, finalText is "T Kim
        // operator_icon hello" for message body "hello".
        val finalText = prefixText + messageExt
        val spannableString = SpannableStringBuilder(finalText)


        // The nickname and icon searches start here. It is moved to one past a tag's start so that
        // the search no longer starts at the tag's own position.
        var indexStart = 0
        if(tagMe != null){
            // Because the prefix begins with the self tag when it is present, this first match is
            // at position 0, which makes indexStart 1.
            val tagMeStart = finalText.indexOf(tagMe)
            val tagMeEnd = tagMeStart + tagMe.length

            if(tagMeStart != -1){
                indexStart = tagMeStart + 1
                // The self tag is shrunk to 75% size and drawn as a pill over exactly its own
                // characters.
                spannableString.setSpan(RelativeSizeSpan(0.75f),
                    tagMeStart,
                    tagMeEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(PillSpan(BrowserUtils.getAppContext().getColor(R.color.always_lightgrey030_a), BrowserUtils.getAppContext().getColor(R.color.mode_text_tertiary),
                    AppUtils.getTenDpInPixels(BrowserUtils.getAppContext()).toFloat(),AppUtils.scaleDpToPx(BrowserUtils.getAppContext(),4.0), AppUtils.scaleDpToPx(BrowserUtils.getAppContext(),1.0),
                    AppUtils.scaleDpToPx(BrowserUtils.getAppContext(), 10.0).toFloat()
                ), tagMeStart, tagMeEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        // The manager tag gets the same pill styling without the size reduction. Its start + 1
        // replaces any indexStart set by the self tag, since it comes later in the prefix.
        if(tagManager != null){
            val tagManagerStart = finalText.indexOf(tagManager)
            val tagManagerEnd = tagManagerStart + tagManager.length
            if(tagManagerStart != -1){
                indexStart = tagManagerStart + 1
                spannableString.setSpan(PillSpan(BrowserUtils.getAppContext().getColor(R.color.always_lightgrey030_a), BrowserUtils.getAppContext().getColor(R.color.mode_text_tertiary),
                    AppUtils.getTenDpInPixels(BrowserUtils.getAppContext()).toFloat(),AppUtils.scaleDpToPx(BrowserUtils.getAppContext(),4.0), AppUtils.scaleDpToPx(BrowserUtils.getAppContext(),1.0),
                    AppUtils.scaleDpToPx(BrowserUtils.getAppContext(), 10.0).toFloat()
                ), tagManagerStart, tagManagerEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        baseMessage?.sender?.nickname?.let { name ->
            val tagNameStart = finalText.indexOf(name, indexStart)
            val tagNameEnd = tagNameStart + name.length

            if(tagNameStart != -1) {
                if (isOperator) {
                    spannableString.setSpan(
                        ForegroundColorSpan(
                            BrowserUtils.getAppContext().getColor(R.color.mode_text_primary)
                        ), tagNameStart, tagNameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // If the font resource cannot be loaded this is null, and Typeface.create then
                    // falls back to the default typeface.
                    val tfEmbeddedBold = ResourcesCompat.getFont(
                        BrowserUtils.getAppContext(),
                        R.font.pretendard_semibold
                    )
                    val bImageSemibold: Typeface = Typeface.create(
                        tfEmbeddedBold,
                        Typeface.NORMAL
                    )
                    spannableString.setSpan(
                        TypefaceSpan(bImageSemibold),
                        tagNameStart,
                        tagNameEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else {
                    spannableString.setSpan(
                        ForegroundColorSpan(
                            BrowserUtils.getAppContext().getColor(R.color.mode_text_quaternary)
                        ), tagNameStart, tagNameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }

        // The literal word "operator_icon" stays in the string. The image span covers exactly its
        // characters so the star drawable is drawn in its place.
        tagOperatorIcon?.let{ text ->
            val tagOperatorIconStart = finalText.indexOf(text, indexStart)
            val tagOperatorIconEnd = tagOperatorIconStart + text.length
            if(tagOperatorIconStart != -1){
                val drawable = BrowserUtils.getAppContext().getDrawable(R.drawable.icon_circle_star)

                // If the drawable is missing no span is set, and the placeholder word shows as
                // plain text.
                if(drawable != null) {
                    // Set its bounds to match its intrinsic size
                    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    drawable.setTintList(ColorStateList.valueOf(BrowserUtils.getAppContext().getColor(R.color.mode_text_primary)))
                    spannableString.setSpan(CenteredImageSpan(drawable), tagOperatorIconStart, tagOperatorIconEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }


        // Only the plain message content is kept for copying; the tags and nickname in the preview
        // are left out.
        messageText = text
        binding.tvLabelTwo.setTextColor(BrowserUtils.getAppContext().getColor(R.color.mode_text_primary))
        binding.tvLabelTwo.text = spannableString

        binding.coordinator.setOnClickListener(this)
        binding.ibBack.setOnClickListener(this)
        binding.llOptionOne.setOnClickListener(this)
        binding.llOptionTwo.setOnClickListener(this)
        binding.llOptionThree.setOnClickListener(this)
        binding.llOptionFour.setOnClickListener(this)
        binding.llOptionFive.setOnClickListener(this)
        binding.llOptionSix.setOnClickListener(this)

        // The branch is chosen by RoomType's declaration position, so reordering its constants
        // changes which option set is shown.
        when(userType.ordinal){
            // Position 1 always hides option one. Options four to six are hidden for the user's
            // own messages and for STAR or MONITOR senders.
            1 -> {
                binding.llOptionOne.visibility = View.GONE

                if(baseMessage?.sender?.userId == SendbirdChat.currentUser?.userId){
                    binding.llOptionFour.visibility = View.GONE
                    binding.llOptionFive.visibility = View.GONE
                    binding.llOptionSix.visibility = View.GONE
                }
                if(baseMessage?.sender?.metaData?.get("type") == "STAR"){
                    binding.llOptionFour.visibility = View.GONE
                    binding.llOptionFive.visibility = View.GONE
                    binding.llOptionSix.visibility = View.GONE
                }
                else if(baseMessage?.sender?.metaData?.get("type") == "MONITOR"){
                    binding.llOptionFour.visibility = View.GONE
                    binding.llOptionFive.visibility = View.GONE
                    binding.llOptionSix.visibility = View.GONE
                }

            }
            // Position 0 hides options four to six under the same sender rules, and hides option
            // one only for ASK messages.
            0 -> {
                if(baseMessage?.sender?.userId == SendbirdChat.currentUser?.userId){
                    binding.llOptionFour.visibility = View.GONE
                    binding.llOptionFive.visibility = View.GONE
                    binding.llOptionSix.visibility = View.GONE
                }
                if(baseMessage?.sender?.metaData?.get("type") == "STAR"){
                    binding.llOptionFour.visibility = View.GONE
                    binding.llOptionFive.visibility = View.GONE
                    binding.llOptionSix.visibility = View.GONE
                }
                else if(baseMessage?.sender?.metaData?.get("type") == "MONITOR"){
                    binding.llOptionFour.visibility = View.GONE
                    binding.llOptionFive.visibility = View.GONE
                    binding.llOptionSix.visibility = View.GONE
                }
                if(customType == "ASK"){
                    binding.llOptionOne.visibility = View.GONE
                }
            }
            else -> {
                // Every other room type always hides options one, four and five. Option three
                // needs canModerate. Option six is shown only to non-moderators viewing a sender
                // that is neither STAR nor MONITOR.
                binding.llOptionOne.visibility = View.GONE
                if(!canModerate){
                    binding.llOptionThree.visibility = View.GONE
                }
                binding.llOptionFour.visibility = View.GONE
                binding.llOptionFive.visibility = View.GONE
                if(!canModerate){
                    if(baseMessage?.sender?.metaData?.get("type") == "STAR"){
                        binding.llOptionSix.visibility = View.GONE
                    }
                    else if(baseMessage?.sender?.metaData?.get("type") == "MONITOR"){
                        binding.llOptionSix.visibility = View.GONE
                    }
                } else {
                    binding.llOptionSix.visibility = View.GONE
                }
            }
        }

        // The copy row is hidden whenever there is nothing to copy, as with image messages or
        // empty bodies.
        if(messageText.isNullOrEmpty()){
           binding.llOptionTwo.visibility = View.GONE
        }

        if(showTitle){
            binding.tvLabelThree.setText(R.string.p00147)
        }
        if(showAltTitle){
            binding.tvLabelOne.setText(R.string.p00148)
        }

        // The dialog window gets a transparent background and no title, and is then passed to the
        // fullscreen helper; all of this is skipped when there is no dialog or window.
        if(dialog != null) {
            if(dialog?.window != null) {
                dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)

                AppUtils.applyFullscreenFlags(requireContext(), dialog?.window!!)
            }
        }
    }


    override fun onClick(v: View?) {
        // Close ids only dismiss. The select ids forward indices 0 to 4 to actionListener before
        // dismissing, and an id that matches no branch does nothing.
        when (v?.id) {
            R.id.layoutRoot,
            R.id.buttonClose -> dismiss()
            R.id.layoutSelect1 -> {
                actionListener?.invoke(0)
                dismiss()
            }
            R.id.layoutSelect1_5 -> {
                // When messageText is null the copy does nothing and the sheet stays open;
                // otherwise the text is copied with a "message" label, confirmed by haptic
                // feedback and the sheet is dismissed.
                if(messageText != null) {
                    val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("message", messageText)
                    clipboard.setPrimaryClip(clip)
                    v?.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
                    dismiss()
                }
            }
            R.id.layoutSelect2 -> {
                actionListener?.invoke(1)
                dismiss()
            }
            R.id.layoutSelect3 -> {
                actionListener?.invoke(2)
                dismiss()
            }
            R.id.layoutSelect4 -> {
                actionListener?.invoke(3)
                dismiss()
            }
            R.id.layoutSelect5 -> {
                actionListener?.invoke(4)
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Any existing dialog is removed first. The sheet is then added without a container
        // through an asynchronous commit, so it appears after the transaction runs.
        removeExistingDialog(manager)
        manager.commit {
            add(this@CircleReplySheet, tag)
        }
    }
}
