/*
 * Holds the views of a web page screen (toolbar buttons, scroll and content layouts, an error
 * layout, four TextViews and an ObservableWebView) as final fields assigned once in the
 * constructor. There are no bound variables and no binding logic.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.common.ObservableWebView;

public abstract class WebViewBinding extends n_2 {
  // views
  public final Button buttonConfirm;
  public final AppCompatImageButton buttonBack;
  public final AppCompatImageButton buttonForward;
  public final ConstraintLayout layoutToolbar;
  public final NestedScrollView scrollContent;
  public final ConstraintLayout layoutBottom;
  public final ConstraintLayout layoutTop;
  public final ConstraintLayout layoutContent;
  public final ConstraintLayout layoutError;
  public final TextView textTitle;
  public final TextView textUrl;
  public final TextView textStatus;
  public final TextView textHint;
  public final ObservableWebView webView;

  public WebViewBinding(Object _bindingComponent, View _root, Button buttonConfirm,
      AppCompatImageButton buttonBack, AppCompatImageButton buttonForward,
      ConstraintLayout layoutToolbar, NestedScrollView scrollContent, ConstraintLayout layoutBottom,
      ConstraintLayout layoutTop, ConstraintLayout layoutContent, ConstraintLayout layoutError,
      TextView textTitle, TextView textUrl, TextView textStatus, TextView textHint,
      ObservableWebView webView) {
    // Passes 0, the root view and the binding component to n_2 first; each view argument is then
    // stored as given, so a null argument stays null.
    super(0, _root, _bindingComponent);
    this.buttonConfirm = buttonConfirm;
    this.buttonBack = buttonBack;
    this.buttonForward = buttonForward;
    this.layoutToolbar = layoutToolbar;
    this.scrollContent = scrollContent;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
    this.layoutContent = layoutContent;
    this.layoutError = layoutError;
    this.textTitle = textTitle;
    this.textUrl = textUrl;
    this.textStatus = textStatus;
    this.textHint = textHint;
    this.webView = webView;
  }
}
