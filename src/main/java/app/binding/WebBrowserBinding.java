/*
 * Holds the views of an in-app web browser screen in final fields set once by the constructor.
 * These are action, back and forward buttons; error, content, header, footer and loading layouts;
 * a scroll view; a swipe-refresh container; four text views; and the WebView. Two mutable fields,
 * a stage error layout and its content text, are not set by the constructor. It binds no data
 * itself.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.common.CustomSwipeRefreshLayout;

public abstract class WebBrowserBinding extends n_2 {

    /**
     * Set to 0 in the static block.
     */
    public static final int DEFAULT_VALUE;

    public final Button actionButton;
    public final AppCompatImageButton backButton;
    public final AppCompatImageButton forwardButton;
    public final ConstraintLayout errorLayout;
    public final NestedScrollView scrollView;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout headerLayout;
    public final ConstraintLayout footerLayout;
    public final ConstraintLayout loadingLayout;
    public final CustomSwipeRefreshLayout refreshLayout;
    public final TextView titleView;
    public final TextView urlView;
    public final TextView progressText;
    public final TextView statusText;
    public final WebView webView;
    // Id-named views the screens read; each layout's binding class sets them.
    public androidx.constraintlayout.widget.ConstraintLayout stageErrorLayout;
    public android.widget.TextView stageErrorContent;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Argument order is the contract. The five ConstraintLayout and four TextView slots share
     * types, so swapping them still compiles but binds the wrong views; the WebView comes last.
     */
    public WebBrowserBinding(Object component, View view, Button actionButton, AppCompatImageButton backButton, AppCompatImageButton forwardButton, ConstraintLayout errorLayout, NestedScrollView scrollView, ConstraintLayout contentLayout, ConstraintLayout headerLayout, ConstraintLayout footerLayout, ConstraintLayout loadingLayout, CustomSwipeRefreshLayout refreshLayout, TextView titleView, TextView urlView, TextView progressText, TextView statusText, WebView webView) {
        // Fields are assigned after the super call, in parameter order.
        super(0, view, component);
        this.actionButton = actionButton;
        this.backButton = backButton;
        this.forwardButton = forwardButton;
        this.errorLayout = errorLayout;
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.loadingLayout = loadingLayout;
        this.refreshLayout = refreshLayout;
        this.titleView = titleView;
        this.urlView = urlView;
        this.progressText = progressText;
        this.statusText = statusText;
        this.webView = webView;
    }
}
