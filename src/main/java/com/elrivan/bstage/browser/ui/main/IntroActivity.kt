/*
 * Shows the splash layout, hands a SplashHandler a callback that finishes this activity, and posts
 * MSG_NAVIGATE to that handler after six seconds. At the same time it starts fetching a splash ad
 * in a coroutine tied to the StageViewModel scope. Each fetch result is passed to an ActionHandler
 * bound to this activity. Back presses are ignored while the splash is showing.
 */
package com.elrivan.bstage.browser.ui.main

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.viewModels
import app.binding.SplashBinding
import app.browser.callbacks.ActionHandler
import com.elrivan.bstage.kq.R
import app.coroutines.CoroutineLauncher
import app.view.ViewUtils
import app.home.splashAdFetcher
import app.home.SplashHandler
import app.home.StageViewModel
import app.ui.BaseActivity
import app.ui.TransitionMode

class IntroActivity : BaseActivity(TransitionMode.FADEOUT_ONLY) {

    companion object {
        const val defaultFlag          : Int  = 0
    }

    lateinit var splashHandler                : SplashHandler
    private val mViewModel: StageViewModel by viewModels()
    /**
     * Main-thread handler field. The local val named handler inside onCreateBase shadows it, and
     * that local is an ActionHandler.
     */
    @JvmField val handler                     = Handler(Looper.getMainLooper())

    lateinit var binding                      : SplashBinding
    @JvmField val MSG_NAVIGATE                = 1
    @JvmField val MSG_SKIP                    = 2

    override fun onCreateBase(savedInstanceState: Bundle?) {

        binding = SplashBinding.inflate(layoutInflater)

        setContentView(binding.root)

        val sDefaultSplashScreenImage = ""
        if (sDefaultSplashScreenImage.isNotEmpty()) {
            binding.ivLogo.setImageResource(R.drawable.splash_screen_icon)
        }

        splashHandler = SplashHandler(this, Looper.getMainLooper()) {
            finish()
        }
        // MSG_NAVIGATE is delivered to splashHandler 6000 ms after creation.
        splashHandler.sendEmptyMessageDelayed(MSG_NAVIGATE, 6000)

        val lazy = mViewModel
        val handler = ActionHandler(this, 20)
        // The ad fetch runs in the view model's scope, and the lambda forwards each fetched result
        // to the ActionHandler.
        CoroutineLauncher.launch(ViewUtils.scopeOf(lazy), null, { splashAdFetcher { handler.invoke(it) } }, 3)
    }

    override fun onBeforeCreate() {
    }

    /**
     * Back is swallowed so the splash cannot be skipped.
     */
    override fun onBackPressed() {
    }

}
