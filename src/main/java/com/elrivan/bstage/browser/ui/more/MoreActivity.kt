/*
 * A screen whose card slides up and fades in on creation, and whose whole content slides down and
 * fades out on back press or a click on layoutRoot. Both exit paths share animateExit, and what
 * follows the fade-out is left to MoreAnimationListener. Clicks on views registered with this
 * activity are routed by id through onClick, where two ids open web pages with ACTION_VIEW.
 */
package com.elrivan.bstage.browser.ui.more

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import anim.MoreAnimationListener
import app.ui.BaseActivity
import com.elrivan.bstage.kq.R
import app.binding.SettingsItemBinding
import app.util.AppUtils

class MoreActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: SettingsItemBinding

    /**
     * super is not called, so the exit animation replaces the default back handling.
     */
    override fun onBackPressed() {
        animateExit()
    }

    private fun animateExit() {
        val set = AnimationSet(true)
        set.interpolator = AccelerateInterpolator()
        val duration = 300L
        set.duration = duration
        // Moves down by the usable screen height, so the content ends below the visible area as it
        // fades to 0 alpha over 300 ms.
        val animationDown = TranslateAnimation(
            0f, 0f,
            0f, AppUtils.getUsableScreenHeight(this).toFloat()
        )
        val alphaAnimation = AlphaAnimation(1f, 0f)
        set.addAnimation(animationDown)
        set.addAnimation(alphaAnimation)
        set.setAnimationListener(MoreAnimationListener(this, 0))
        // Animates the window's content view, so the whole screen moves rather than one child.
        window.decorView.findViewById<View>(android.R.id.content).startAnimation(set)
    }

    override fun onClick(v: View?) {
        // v is nullable; a null view gives a null id, which matches no branch.
        when (v?.id) {
            R.id.layoutRoot -> animateExit()
            R.id.txtHelp, R.id.txtSetting -> {}
            // ACTION_VIEW with a web URI hands the page to whichever app handles it.
            R.id.buttonTerm1 -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://support.service.example/main/docs/terms")))
            R.id.buttonTerm2 -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://support.service.example/main/docs/privacy")))
        }
    }

    override fun onCreateBase(savedInstanceState: Bundle?) {
        binding = SettingsItemBinding.inflate(layoutInflater)
        setContentView(binding.root)

        AppUtils.getScreenWidth(this)

        AppUtils.scaleDpToPx(this, 24.0).toFloat()
        AppUtils.scaleDpToPx(this, 24.0).toFloat()

        val set = AnimationSet(true)
        set.interpolator = AccelerateInterpolator()
        val duration = 400L
        set.duration = duration
        // Starts half the usable screen height below its final place and rises while fading in
        // over 400 ms; with 1800 px usable height it starts 900 px lower.
        val animationUp = TranslateAnimation(
            0f, 0f,
            (AppUtils.getUsableScreenHeight(this) / 2).toFloat(), 0f
        )
        val alphaAnimation = AlphaAnimation(0f, 1f)
        set.addAnimation(animationUp)
        set.addAnimation(alphaAnimation)
        binding.cardTop.startAnimation(set)

        // The inner content fades in on its own, waiting 100 ms and lasting 200 ms, so it ends at
        // 300 ms, before the 400 ms card animation.
        val animation = AlphaAnimation(0f, 1f)
        animation.duration = 200
        animation.startOffset = 100
        animation.setAnimationListener(MoreAnimationListener(this, 1))
        binding.contentView.startAnimation(animation)

        binding.secondLabel.setOnClickListener(this)
        binding.thirdLabel.setOnClickListener(this)
        binding.titleView.setOnClickListener(this)
        binding.subtitleView.setOnClickListener(this)
        // The label joins the version_label string resource with a fixed version text.
        binding.firstLabel.text = "${getString(R.string.version_label)} 15.16.0"
    }

}
