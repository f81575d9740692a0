/*
 * Shows a dimmed, semi-transparent Lottie loading overlay that the user cannot dismiss with back.
 * It closes when an IAPLoading event arrives with isClose set, or after a 70-second timeout.
 */
package com.elrivan.bstage.browser.ui.main

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.binding.LottieBaseBinding
import com.elrivan.bstage.browser.eventbus.EventBusAction
import com.elrivan.bstage.kq.R
import org.greenrobot.eventbus.Subscribe
import app.ui.BaseBindingActivity

class DimActivity : BaseBindingActivity<LottieBaseBinding>(R.layout.dialog_progress) {

    override fun onBackPressed() {

    }
    companion object {
        const val defaultResult        : Int =    0
    }

    /**
     * Events with isClose false are ignored and the overlay stays up.
     */
    @Subscribe
    fun onEventBusIAPLoading(event: EventBusAction.IAPLoading) {
        // dismiss
        if(event.isClose){
            finish()
        }
    }

    private val timeoutHandler = Handler(Looper.getMainLooper())

    override fun onInit(savedInstanceState: Bundle?) {

        this.binding.containerLayout.setBackgroundColor(getColor(R.color.mode_bg_grouped_weak_a))
        this.binding.root.alpha = 0.4F

        this.binding.animationView.setAnimation(R.raw.loading_lottie_kq)


        // This is a fallback close after 70,000 ms, i.e. 70 seconds, in case no closing event ever
        // arrives.
        timeoutHandler.postDelayed({
            finish()
        }, 70_000)
    }

    override fun onDestroy() {
        // Dropping the pending timeout stops finish() from being called on an activity that has
        // already been destroyed.
        timeoutHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
