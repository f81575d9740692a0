/*
 * Serves one WebView for either a WebViewFragment or a WebViewActivity. The constructor stores the
 * host and sets viewKind, and each callback except shouldInterceptRequest casts host by that kind
 * and updates its binding and fields. A load passes through onPageStarted, which records
 * currentUrl and the status text. doUpdateVisitedHistory then shows content by ApiUrls.baseUrl and
 * sets refresh and checkout state from the URL patterns, before onPageFinished runs.
 * onReceivedError sets the host's isErrorPage and errorUrl for main-frame failures, which the
 * following onPageFinished consumes. Link loads ask the host's handleUrlLoading first.
 */
package app.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;
import com.elrivan.bstage.browser.ui.webview.WebViewActivity;
import com.elrivan.bstage.browser.ui.webview.WebViewFragment;
import com.google.gson.internal.a_2;

import app.binding.WebViewBinding;
import app.binding.WebBrowserBinding;
import app.coroutines.CoroutineLauncher;
import app.drm.dummy.ApiUrls;
import app.view.ViewUtils;
import app.textsearch.StringUtils;
import app.util.AppUtils;

import java.util.regex.Pattern;

public final class BrowserWebViewClient extends WebViewClient {
    /**
     * Either the WebViewFragment or the WebViewActivity passed in; callbacks cast it by viewKind,
     * so its runtime type must always agree with that field.
     */
    public final Object host;
    /**
     * Built around the host with argument 2; onLoadResource removes its pending posts from the
     * WebView when progress reads 10.
     */
    public final Runnable reloadTask;
    /**
     * URL paths that disable refresh. They are matched with find(), so a pattern may sit anywhere
     * in the full URL: /story/feed/edit/42?a=1 matches the second entry. The escaped slashes match
     * a plain slash.
     */
    public final Pattern[] urlPatterns;
    /**
     * Matches paths such as /shop/s1/checkout/99; since \w+ cannot span a hyphen or slash,
     * /shop/my-store/checkout/1 does not match.
     */
    public final Pattern checkoutPattern;

    /**
     * FRAGMENT_KIND or ACTIVITY_KIND, fixed by the constructor; no other value is assigned, so
     * each callback takes one of its two branches.
     */
    public final int viewKind;

    public static final int ACTIVITY_KIND = 0;
    public static final int stability = 0;
    private static final int FRAGMENT_KIND = 1;

    /**
     * Fragment hosts get seven refresh-disabling patterns.
     */
    public BrowserWebViewClient(WebViewFragment fragment) {
        super();
        viewKind = FRAGMENT_KIND;
        host = fragment;

        reloadTask          = new FragmentRunnable(fragment, 2);
        urlPatterns         = new Pattern[] { Pattern.compile("/story\\/feed\\/write"), Pattern.compile("/story\\/feed\\/edit\\/\\w+"), Pattern.compile("/community\\/board\\/.*\\/post\\/write"), Pattern.compile("/community\\/board\\/.*\\/post\\/edit\\/\\w+"), Pattern.compile("/my\\/reward\\/\\w+"), Pattern.compile("/shows\\/\\w+\\/view"), Pattern.compile("/notification-center") };
        checkoutPattern     = Pattern.compile("/shop\\/\\w+\\/checkout\\/\\w+");

    }

    /**
     * Activity hosts get the same seven patterns plus /signup/terms, so only here is refresh also
     * disabled on that page.
     */
    public BrowserWebViewClient(WebViewActivity activity) {
        super();
        viewKind = ACTIVITY_KIND;

        host = activity;
        reloadTask          = new WebViewActivityTask(activity, 2);

        this.urlPatterns = new Pattern[] { Pattern.compile("/story\\/feed\\/write"), Pattern.compile("/story\\/feed\\/edit\\/\\w+"), Pattern.compile("/community\\/board\\/.*\\/post\\/write"), Pattern.compile("/community\\/board\\/.*\\/post\\/edit\\/\\w+"), Pattern.compile("/my\\/reward\\/\\w+"), Pattern.compile("/shows\\/\\w+\\/view"), Pattern.compile("/notification-center"), Pattern.compile("/signup\\/terms") };

        this.checkoutPattern = Pattern.compile("/shop\\/\\w+\\/checkout\\/\\w+");

    }

    /**
     * Runs on each history commit, reloads included; only the fragment branch refreshes the
     * toolbar here.
     */
    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

        if (viewKind == FRAGMENT_KIND) {

            WebViewFragment that = (WebViewFragment) host;

            super.doUpdateVisitedHistory(view, url, isReload);

            that.logMessage("doUpdateVisitedHistory url = " + url + " / isReload = " + isReload);

            WebViewFragment.refreshToolbar(that);

            // A null url, or one not containing ApiUrls.baseUrl, sets layoutContent to GONE so it
            // takes no space; any URL containing the base URL makes it visible again.
            if (url != null && StringUtils.contains(url, ApiUrls.baseUrl, false)) {
                WebViewBinding b = that.binding;
                if(b == null) a_2.R("binding");
                b.layoutContent.setVisibility(View.VISIBLE);
            }
            else {
                WebViewBinding b = that.binding;
                if(b == null)  a_2.R("binding");
                b.layoutContent.setVisibility(View.GONE);
            }

            // Without a stage info item or a url, isRefreshDisabled and checkout visibility keep
            // the values left by the previous navigation.
            if(that.getStageInfoViewItem() != null && url != null) {


                boolean flag = false;

                // Stops at the first hit; /community/board/b1/post/write matches the third pattern
                // because .* can span slashes.
                for(Pattern pattern : this.urlPatterns) {
                    if(pattern.matcher(url).find()) {
                        flag = true;
                        break;
                    }
                }

                if(flag) {
                    that.isRefreshDisabled = true;
                } else {
                    that.isRefreshDisabled = false;
                }

                // Recomputed on every qualifying navigation, so leaving a checkout page turns
                // checkout visibility off.
                that.setCheckoutVisible(this.checkoutPattern.matcher(url).find());
            }


        }else if(viewKind == ACTIVITY_KIND){

            WebViewActivity that = (WebViewActivity) host;

            super.doUpdateVisitedHistory(view, url, isReload);

            that.showDebugLog("doUpdateVisitedHistory url = " + url + " / isReload = " + isReload);

            // Same base-URL test as the fragment branch, but here it drives footerLayout.
            if (url != null && StringUtils.contains(url, ApiUrls.baseUrl, false)) {
                WebBrowserBinding b = that.binding;
                if(b == null)  a_2.R("binding");
                b.footerLayout.setVisibility(View.VISIBLE);

            } else {
                WebBrowserBinding b = that.binding;
                if(b == null) a_2.R("binding");
                b.footerLayout.setVisibility(View.GONE);
            }

            if (that.getStageInfoViewItem() != null && url != null) {

                    boolean flag = false;
                    for (Pattern pattern : this.urlPatterns) {
                        if (pattern.matcher(url).find()) {
                            flag = true;
                            break;
                        }
                    }

                    // Besides the flag, the activity sets refreshLayout's enabled state directly,
                    // the inverse of isRefreshDisabled.
                    if (flag) {
                        that.isRefreshDisabled = true;
                        WebBrowserBinding b = that.binding;
                        if(b == null)  a_2.R("binding");
                        b.refreshLayout.setEnabled(false);
                    } else {
                        that.isRefreshDisabled = false;
                        WebBrowserBinding b = that.binding;
                        if(b == null) a_2.R("binding");
                        b.refreshLayout.setEnabled(true);
                    }
                    // The checkout match goes to updateUserAgent rather than to a visibility
                    // setter.
                    that.updateUserAgent(this.checkoutPattern.matcher(url).find());

            }
        }
    }

    /**
     * Both kinds defer to the WebViewClient default, which replaces no request, so the WebView
     * loads it normally.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

        if(viewKind == FRAGMENT_KIND){
            return super.shouldInterceptRequest(view, request);
        }else {
            return super.shouldInterceptRequest(view, request);
        }
    }

    /**
     * Older String overload; the same pass-through as the request overload.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

        if(viewKind == FRAGMENT_KIND){
            return super.shouldInterceptRequest(view, url);
        }else {
            return super.shouldInterceptRequest(view, url);
        }

    }

    /**
     * Called once per resource, so the progress check below can act several times during one page.
     */
    @Override
    public void onLoadResource(WebView view, String url) {

        if (viewKind == FRAGMENT_KIND) {

            WebViewFragment that = (WebViewFragment) host;

            super.onLoadResource(view, url);
            AppUtils.logError("onLoadResource progress = " + (view != null ? Integer.valueOf(view.getProgress()) : null) + " / url = " + url, "max");
            // Kept on the host; a null view stores 0.
            that.progress = view != null ? view.getProgress() : 0;
            // Only a reading of exactly 10 acts: pending reloadTask posts are removed from the
            // view, and a new androidx.activity.b_2 built with this client and 27 is queued for
            // 30000 ms later. Readings such as 9 or 11 do nothing.
            if (that.progress == 10) {
                if (view != null) {
                    view.removeCallbacks(this.reloadTask);
                }
                if (view != null) {
                    view.postDelayed(new androidx.activity.b_2(this, 27), 30000L);
                }
            }
        }else if(viewKind == ACTIVITY_KIND){

            WebViewActivity that = (WebViewActivity) host;

            super.onLoadResource(view, url);
            AppUtils.logError("onLoadResource progress = " + (view != null ? Integer.valueOf(view.getProgress()) : null) + " / url = " + url, "max");
            that.progress = view != null ? view.getProgress() : 0;
            // Same as the fragment branch, except that the b_2 is built with 25.
            if (that.progress == 10) {
                if (view != null) {
                    view.removeCallbacks(this.reloadTask);
                }
                if (view != null) {
                    view.postDelayed(new androidx.activity.b_2(this, 25), 30000L);
                }
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        if (viewKind == FRAGMENT_KIND) {

            WebViewFragment that = (WebViewFragment) host;

            super.onPageFinished(view, url);
            // The cookie is read only so the log can show whether the page has any; its value is
            // never logged.
            String cookie = CookieManager.getInstance().getCookie(url);

            that.logMessage("onPageFinished url = " + url + "\ncookies present = " + (cookie != null));

            // One-shot flag, reset before clearHistory, so only the first page that finishes after
            // it was set drops the back/forward list.
            if(that.shouldClearHistory){
                that.shouldClearHistory = false;
                WebViewBinding b = that.binding;
                if(b == null) a_2.R("binding");
                b.webView.clearHistory();
            }

            // A main-frame failure skips everything below once: currentUrl, the bookmark record,
            // the cookie flush and closeOnBaseUrl are left alone for the error page. The flag is
            // reset so the next page is processed.
            if (that.isErrorPage) {
                that.isErrorPage = false;
            } else {
                if (!a_2.c(url, "about:blank")) {
                    that.currentUrl = url;
                }
                // On this branch, layoutBottom (made visible by onReceivedError) is hidden again;
                // checking first avoids a redundant setVisibility call.
                if(a_2.c(url, that.errorUrl)){
                    WebViewBinding b = that.binding;
                    if(b == null) a_2.R("binding");
                    if(b.layoutBottom.getVisibility() != View.GONE){
                        WebViewBinding b1 = that.binding;
                        if(b1 == null) a_2.R("binding");
                        b1.layoutBottom.setVisibility(View.GONE);
                    }
                }
                BookMarkViewItem b2 = that.bookMarkViewItem;
                if(b2 == null) a_2.R("bookMarkViewItem");
                // A bookmark id of -1 skips the write; any other id launches RecordWriteLauncher
                // in the view model's scope, with objId captured now so the lambda uses the id
                // read here.
                if (b2.getId() != -1) {
                    BookMarkViewModel viewModel = that.getWebPageViewModel();
                    int objId = b2.getId();
                    CoroutineLauncher.launch(ViewUtils.getViewModelScope(viewModel), null, (scope, c) -> RecordWriteLauncherKt.RecordWriteLauncher(viewModel, objId, c), 3);
                }
                WebViewFragment.refreshToolbar(that);
                // flush writes the cookies visible through getCookie to persistent storage.
                CookieManager.getInstance().flush();

                // The host closes only once a finished url contains ApiUrls.baseUrl; any other or
                // null url returns early and leaves it open.
                if (that.closeOnBaseUrl) {
                    if (url == null || !StringUtils.contains(url, ApiUrls.baseUrl, false)) {
                        return;
                    }
                    that.closePage();
                }
            }
        } else if (viewKind == ACTIVITY_KIND) {

            WebViewActivity that = (WebViewActivity) host;

            super.onPageFinished(view, url);
            String cookie = CookieManager.getInstance().getCookie(url);

            that.showDebugLog("onPageFinished url = " + url + "\ncookies present = " + (cookie != null));

            if(that.shouldClearHistory){
                that.shouldClearHistory = false;

                WebBrowserBinding b = that.binding;
                if(b == null) a_2.R("binding");
                b.webView.clearHistory();
            }

            if (that.isErrorPage) {
                that.isErrorPage = false;
            } else {
                if (!a_2.c(url, "about:blank")) {
                    that.currentUrl = url;
                }
                if(a_2.c(url, that.errorUrl)){
                    WebBrowserBinding b = that.binding;
                    if(b == null) a_2.R("binding");
                    if(b.contentLayout.getVisibility() != View.GONE){
                        WebBrowserBinding b1 = that.binding;
                        if(b1 == null) a_2.R("binding");
                        b1.contentLayout.setVisibility(View.GONE);
                    }
                }
                BookMarkViewItem b2 = that.bookMarkViewItem;
                if(b2 == null) a_2.R("bookMarkViewItem");
                if (b2.getId() != -1) {
                    // The activity obtains its view model through getWebViewModel, where the
                    // fragment uses getWebPageViewModel.
                    BookMarkViewModel viewModel = that.getWebViewModel();
                    int objId = b2.getId();
                    CoroutineLauncher.launch(ViewUtils.getViewModelScope(viewModel), null, (scope, c) -> RecordWriteLauncherKt.RecordWriteLauncher(viewModel, objId, c), 3);
                }
                WebViewActivity.refreshToolbar(that);
                CookieManager.getInstance().flush();
                if (that.closeOnBaseUrl) {
                    if (url == null || !StringUtils.contains(url, ApiUrls.baseUrl, false)) {
                        return;
                    }
                    // Activity hosts finish() where fragment hosts call closePage().
                    that.finish();
                }
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        if (viewKind == FRAGMENT_KIND) {

            WebViewFragment that = (WebViewFragment) host;

            super.onPageStarted(view, url, favicon);
            String cookie = CookieManager.getInstance().getCookie(url);
            that.logMessage("onPageStarted url = " + url + "\ncookies present = " + (cookie != null));

            if (!a_2.c(url, "about:blank")) {
                that.currentUrl = url;
            }
            WebViewBinding b = that.binding;
            if(b == null) a_2.R("binding");
            // textHint shows the url unconditionally, unlike currentUrl, which is guarded above.
            b.textHint.setText(url);
            WebViewFragment.refreshToolbar(that);
            that.handlePageStarted();

            BookMarkViewItem b2 = that.bookMarkViewItem;
            if(b2 == null) a_2.R("bookMarkViewItem");

            } else if (viewKind == ACTIVITY_KIND) {
            WebViewActivity that = (WebViewActivity) host;
            super.onPageStarted(view, url, favicon);
            String cookie = CookieManager.getInstance().getCookie(url);

            that.showDebugLog("onPageStarted url = " + url + "\ncookies present = " + (cookie != null));


            if (!a_2.c(url, "about:blank")) {
                that.currentUrl = url;
            }
            WebBrowserBinding b = that.binding;
            if(b == null) a_2.R("binding");
            b.statusText.setText(url);
            WebViewActivity.refreshToolbar(that);

            that.handlePageStarted();

            BookMarkViewItem b2 = that.bookMarkViewItem;
            if(b2 == null) a_2.R("bookMarkViewItem");

            // Only the activity branch calls resetPageState, after handlePageStarted.
            that.resetPageState();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if(viewKind == FRAGMENT_KIND) {
            WebViewFragment that = (WebViewFragment) host;

            super.onReceivedError(view, request, error);
            // A null request or a subresource failure, such as an image or script, leaves state
            // untouched; only a main-frame failure marks the page.
            if (request != null && request.isForMainFrame()) {
                // isErrorPage makes the next onPageFinished skip its normal work; errorUrl holds
                // the failed URL, or null if the request has none.
                that.isErrorPage = true;
                Uri uri;
                that.errorUrl = request != null && (uri = request.getUrl()) != null ? uri.toString() : null;
                WebViewBinding b = that.binding;
                if(b == null) a_2.R("binding");
                // layoutBottom stays visible until onPageFinished hides it on its errorUrl branch.
                b.layoutBottom.setVisibility(View.VISIBLE);
            }
        }else if(viewKind == ACTIVITY_KIND) {
            WebViewActivity that = (WebViewActivity) host;

            super.onReceivedError(view, request, error);
            if (request != null && request.isForMainFrame()) {
                that.isErrorPage = true;
                Uri uri;
                that.errorUrl = request != null && (uri = request.getUrl()) != null ? uri.toString() : null;
                WebBrowserBinding b = that.binding;
                if(b == null) a_2.R("binding");
                // The activity uses contentLayout the same way the fragment uses layoutBottom.
                b.contentLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The host's handleUrlLoading decides first; if it declines, the WebViewClient default result
     * is returned, which lets the WebView load the url. Returning true stops the WebView's own
     * load.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if(viewKind == FRAGMENT_KIND) {
            WebViewFragment that = (WebViewFragment) host;
            a_2.n(view, "view");
            a_2.n(url, "url");
            // The hit-test type is read only for the log line.
            int type = view.getHitTestResult().getType();
            that.logMessage("shouldOverriderUrlLoading url = " + url);
            that.logMessage("   - getURLLoding Type:" + type);
            // || short-circuits, so super is consulted only when handleUrlLoading returns false.
            if (!(WebViewFragment.handleUrlLoading(that, view, url) || super.shouldOverrideUrlLoading(view, url))) {
                return false;
            }
            return true;
        }else if(viewKind == ACTIVITY_KIND) {
            WebViewActivity that = (WebViewActivity) host;
            a_2.n(view, "view");
            a_2.n(url, "url");
            int type = view.getHitTestResult().getType();

            that.showDebugLog("shouldOverriderUrlLoading url = " + url);
            that.showDebugLog("   - getURLLoding Type:" + type);
            if (!(WebViewActivity.handleUrlLoading(that, view, url) || super.shouldOverrideUrlLoading(view, url))) {
                return false;
            }
            return true;
        }
        // Reached only if viewKind were neither kind, which neither constructor produces.
        return false;
    }

    /**
     * Same decision for the request overload: handleUrlLoading gets request.getUrl() as a string,
     * while super gets the whole request.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if(viewKind == FRAGMENT_KIND) {
            WebViewFragment that = (WebViewFragment) host;
            a_2.n(view, "view");
            a_2.n(request, "request");
            that.logMessage("shouldOverriderUrlLoading request.url = " + request.getUrl());
            if (!(WebViewFragment.handleUrlLoading(that, view, request.getUrl().toString()) || super.shouldOverrideUrlLoading(view, request))) {
                return false;
            }
            return true;
        }else if(viewKind == ACTIVITY_KIND) {
            WebViewActivity that = (WebViewActivity) host;
            a_2.n(view, "view");
            a_2.n(request, "request");

            that.showDebugLog("shouldOverriderUrlLoading request.url = " + request.getUrl());
            if (!(WebViewActivity.handleUrlLoading(that, view, request.getUrl().toString()) || super.shouldOverrideUrlLoading(view, request))) {
                return false;
            }
            return true;
        }
        return false;
    }
}
