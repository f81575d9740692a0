/*
 * Binds one ask-anything question into a message card: selected state, answer presence, question
 * text and asker label go into the data binding. The card is then tinted, the back, reply and
 * share buttons are wired, and the gradient view is coloured from a remote config list. The
 * gradients field is filled only during onCreateView. When autoReply is set and the question has
 * no answer, the reply button is clicked at the end.
 */
package app.circle.sheet

import android.graphics.Color
import androidx.fragment.app.activityViewModels
import com.elrivan.bstage.browser.network.data.AskAnythingQuestionResponse
import com.elrivan.bstage.browser.network.data.AskAnythingStarUserSummaryResponse
import com.elrivan.bstage.browser.network.data.FirebaseConfigAskGradientResponseData
import com.elrivan.bstage.kq.R
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import app.binding.CardMessageBinding
import app.browser.callbacks.CircleActionCallback
import app.circle2.CircleViewModel
import app.view.setOnClick
import app.ui.BaseBindingFragment

class AskDetailSheet(
    val starSummary: AskAnythingStarUserSummaryResponse,
    val question: AskAnythingQuestionResponse,
    val bgColor: Int?,
    val autoReply: Boolean,
    val onAction: CircleActionCallback?
) : BaseBindingFragment<CardMessageBinding>(R.layout.bottom_sheet_circle_ask_detail) {

    override fun onCreateView() {
        // Each binding variable is set, marked dirty and rebound
        val selectedBinding = binding as CardMessageBinding
        selectedBinding.selected = question.selected == true
        // Each of the four variables ORs a different bit into dirtyFlags under a lock on the
        // binding, so bits set earlier are kept.
        synchronized(selectedBinding) {
            selectedBinding.dirtyFlags = selectedBinding.dirtyFlags or 1L
        }
        selectedBinding.notifyPropertyChanged(2)
        selectedBinding.requestRebind()

        val answerBinding = binding as CardMessageBinding
        answerBinding.hasAnswer = !(question.answerMessage.isNullOrEmpty())
        synchronized(answerBinding) {
            answerBinding.dirtyFlags = answerBinding.dirtyFlags or 8L
        }
        answerBinding.notifyPropertyChanged(10)
        answerBinding.requestRebind()

        val messageBinding = binding as CardMessageBinding
        messageBinding.questionMessage = question.questionMessage?: ""
        synchronized(messageBinding) {
            messageBinding.dirtyFlags = messageBinding.dirtyFlags or 2L
        }
        messageBinding.notifyPropertyChanged(12)
        messageBinding.requestRebind()

        val userBinding = binding as CardMessageBinding
        // A null or empty nickname, or an asker whose status is DEACTIVATED, gets the fallback
        // string in place of the nickname.
        userBinding.questionUser = getString(R.string.p00245).format(if (question.questionUser?.nickname.isNullOrEmpty())requireContext().getString(R.string.p00302)
                                                                     else if (question.questionUser?.status == "DEACTIVATED")
                                                                             requireContext().getString(R.string.p00302)
                                                                     else question.questionUser?.nickname
        )
        synchronized(userBinding) {
            userBinding.dirtyFlags = userBinding.dirtyFlags or 4L
        }
        userBinding.notifyPropertyChanged(17)
        userBinding.requestRebind()

        (binding as CardMessageBinding).executePendingBindings()
        // Pending bindings were executed just before this, so the bound values are applied before
        // the background colour; a null bgColor leaves the layout's own background.
        bgColor?.let{
            (binding as CardMessageBinding).layoutCard.setBackgroundColor(it)
        }
        (binding as CardMessageBinding).btnBack.setOnClick(CircleClickHandler(this, 0))
        (binding as CardMessageBinding).btnReply.setOnClick(CircleClickHandler(this, 2))
        (binding as CardMessageBinding).btnShare.setOnClick(CircleClickHandler(this, 4))

        // Any failure while reading or parsing the config value gives an empty list, which leaves
        // the gradient view unchanged.
        gradients =
            try {
                val response =
                    Firebase.remoteConfig
                        .getString("ask_card_bg_gradient")
                Gson().fromJson(
                    response,
                    FirebaseConfigAskGradientResponseData::class.java
                )!! as ArrayList<FirebaseConfigAskGradientResponseData.AskGradient>
            } catch (e: Throwable) {
                ArrayList<FirebaseConfigAskGradientResponseData.AskGradient>()
            }


        // Without gradientImage the id "1" is used, and only the first matching entry is applied.
        // With entries "1" and "2" and no gradientImage, entry "1" gives the start and end
        // colours; with no match the view keeps its colours.
        var gi = question.gradientImage ?: "1"
        for (gradient in gradients) {
            if(gradient.id == gi) {
                (binding as CardMessageBinding).gradientView.setStart(Color.parseColor(gradient.start))
                (binding as CardMessageBinding).gradientView.setEnd(Color.parseColor(gradient.end))
                break
            }
        }

        // This comes last so the reply handler is already attached when performClick fires it.
        if (autoReply && question.answerMessage.isNullOrEmpty()) {
            (binding as CardMessageBinding).btnReply.performClick()
        }
    }

    val viewModel: CircleViewModel by activityViewModels()
    var gradients = ArrayList<FirebaseConfigAskGradientResponseData.AskGradient>()

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
