/*
 * Inflates a gradient frame and, at construction, reads the "ask_card_bg_gradient" remote-config
 * JSON into askCardGradients. Taps on the close button are forwarded to callbackClose.
 */
package com.elrivan.bstage.browser.ui.circle.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.elrivan.bstage.browser.network.data.FirebaseConfigAskGradientResponseData
import app.binding.GradientFrameBaseBinding
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import app.view.ViewUtils

class ViewAskQuestionShare(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    lateinit var binding: GradientFrameBaseBinding

    lateinit var askCardGradients: ArrayList<*>

    var callbackClose: (() -> Unit)? = null
    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = GradientFrameBaseBinding.inflate(layoutInflater, this, true)
        // Any exception thrown in this block, whether from parsing or from the cast, leaves
        // askCardGradients as an empty list, so the lateinit field is always set once init
        // finishes.
        runCatching {
            Gson().fromJson(
                Firebase.remoteConfig.getString("ask_card_bg_gradient"),
                FirebaseConfigAskGradientResponseData::class.java
            ) as ArrayList<*>
        }.onSuccess {
            askCardGradients = it
        }.onFailure {
            askCardGradients = ArrayList<Any>()
        }

        // Clicks go through the throttled helper and do nothing while callbackClose is null.
        ViewUtils.setThrottledClick(binding.btnClose) {
            callbackClose?.invoke()
        }
    }
}
