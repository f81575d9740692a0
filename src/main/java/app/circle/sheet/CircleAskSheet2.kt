/*
 * Builds a sheet for composing a question. It colours the OK button with the room colours and puts
 * a dot-prefixed accent line in the subtitle and time texts. It fills the name from title and
 * loads the creator's avatar and nickname from CircleLauncher. It picks a random background
 * gradient from the remote config JSON and keeps that gradient's id in selectedGradientId. It
 * widens the gradient in landscape, shows the keyboard after a delay, and hides it again on an
 * editor action or when the view is destroyed.
 */
package app.circle.sheet

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import app.binding.PostEditBinding
import app.circle2.CircleViewModel
import app.circle2.CircleLauncher
import app.view.setOnClick as onClick
import app.ui.BaseBindingFragment
import app.util.AccentSpan
import app.util.AppUtils
import app.util.AutoShrinkTextWatcher
import app.util.CircleAction
import com.elrivan.bstage.browser.network.data.FirebaseConfigAskGradientResponseData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.kq.R
import com.bumptech.glide.Glide
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import java.util.Random

class CircleAskSheet2(
    val bindingFactory: CircleAction,
    val askId: String,
    private val title: String
) : BaseBindingFragment<PostEditBinding>(R.layout.bottom_sheet_circle_ask_q_send){
    val viewModel: CircleViewModel by viewModels()
    /**
     * Stays "1" whenever the gradient block in onCreateView fails, because that block swallows
     * every Throwable.
     */
    var selectedGradientId = "1"
    /**
     * Clears focus before hiding the soft input. It does nothing when the fragment has no context
     * and ignores any exception.
     */
    fun hideKeyboard() {
        try {
            binding.etMessage.clearFocus()
            context?.let {
                val imm = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(binding.etMessage.windowToken, 0)
            }
        } catch (e: Exception) {
        }
    }
    override fun onCreateView() {
        AppUtils.applyButtonColors(binding.buttonOk,CircleActivity.primarycolorforroom,CircleActivity.accentTextColor)
        val text = getString(R.string.p00263)
        val inputWithAccent = SpannableStringBuilder("· $text")
        // The span covers the whole builder, including the "· " prefix. For example, a
        // 10-character string gives a length of 12 and a span from 0 to 12.
        inputWithAccent.setSpan(
            AccentSpan(),
            0,
            inputWithAccent.length,
            0
        )
        binding.subtitleText.setText(inputWithAccent)
        val text2 = getString(R.string.p00264)
        val inputWithAccent2 = SpannableStringBuilder("· $text2")
        inputWithAccent2.setSpan(
            AccentSpan(),
            0,
            inputWithAccent2.length,
            0
        )
        binding.timeText.setText(inputWithAccent2)
        binding.nameText.setText(title)
        Glide.with(binding.avatarImage).load(CircleLauncher.getCircleRoomInfo().creator.avatarImgPath)
            .circleCrop()
            .into(binding.avatarImage)
         binding.descText.setText(String.format(getString(R.string.p00260),CircleLauncher.getCircleRoomInfo().creator.nickname))
        // Returning true marks the editor action as consumed after the keyboard is hidden.
        binding.etMessage.setOnEditorActionListener { _, _, _ ->
            hideKeyboard()
            true
        }
        binding.etMessage.addTextChangedListener(
            AutoShrinkTextWatcher(
                binding.etMessage,
                binding.tvFake,
                5,
                SheetCircleAskLambda(this, 0)
            )
        )
        // swallows the enter key so the message stays on its lines
        binding.etMessage.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_ENTER }

        // The watcher and this button both receive a SheetCircleAskLambda built from this
        // fragment; the second argument tells them apart, 0 for the watcher and 2 here.
        binding.buttonOk.onClick(SheetCircleAskLambda(this, 2))
        try {
            val firebaseRemoteConfig = Firebase.remoteConfig
            val getDataString: String = firebaseRemoteConfig.getString("ask_card_bg_gradient")
            var gradientrandom = Gson().fromJson(getDataString, FirebaseConfigAskGradientResponseData::class.java)
            val random = Random()
            // nextInt(size) returns an index from 0 to size minus one, so three entries give 0, 1
            // or 2. An empty list makes nextInt throw, which lands in the catch and keeps the
            // default id.
            val rand_int1 = random.nextInt(gradientrandom.size)
            // Color.parseColor throws on a malformed colour string, which also ends the block
            // before selectedGradientId is set.
            binding.gradientBackground.setStart(
                Color.parseColor(gradientrandom?.get(rand_int1)?.start!!))
            binding.gradientBackground.setEnd(
                Color.parseColor(gradientrandom?.get(rand_int1)?.end!!))
            selectedGradientId = gradientrandom[rand_int1].id
        }catch (e :Throwable){}
        // Only the requested orientation is checked, so only SCREEN_ORIENTATION_LANDSCAPE gets the
        // wider ratio; any other value keeps the layout's own ratio.
        val orientation =  requireActivity().requestedOrientation
        val isLandscape = if (orientation== ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            true
        } else {
            false
        }

        if(isLandscape) {
            val layoutParams = binding.gradientBackground.layoutParams as ConstraintLayout.LayoutParams
            // A 5:1 ratio means a 500 px wide view is 100 px high.
            layoutParams.dimensionRatio = "5:1"
            binding.gradientBackground.layoutParams=layoutParams
        }
        // After the 400 ms delay the context may be gone. In that case the cast yields null and no
        // keyboard is shown.
        binding.etMessage.postDelayed({
            binding.etMessage.requestFocus()
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(binding.etMessage, 0)
        }, 400)
    }



    /**
     * Hides the keyboard before the superclass tears down the view.
     */
    override fun onDestroyView() {
        hideKeyboard()
        super.onDestroyView()
    }

    companion object {
        const val zero = 0
    }
}
