/*
 * A WebView that, on every scroll change, writes the new vertical offset into the fragment of its
 * registered holder. With no holder set, scrolling only runs the base handling.
 */
package com.elrivan.bstage.browser.common

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import app.util.BannerViewHolder
import app.webview.FragmentHolder

class ObservableWebView(
    context: Context, attrs: AttributeSet?
) : WebView(context, attrs) {

    private var onScrollChangedCallback: BannerViewHolder? = null

    fun getOnScrollChangedCallback(): BannerViewHolder? = onScrollChangedCallback

    fun setOnScrollChangedCallback(callback: BannerViewHolder?) {
        this.onScrollChangedCallback = callback
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // The holder is cast to FragmentHolder, so any holder set here must be one.
        onScrollChangedCallback?.let {
            (it as FragmentHolder).fragment.scrollOffset = t
        }
    }
}
