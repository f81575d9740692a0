/*
 * Single click handler for the web-view bottom sheet's buttons, with the branch picked by the kind
 * given at construction. Kind 0 runs the optional confirm action and asks the embedded
 * WebViewFragment to go back. Any other kind runs the optional dismiss action, then either asks
 * for confirmation in a dialog or dismisses the sheet directly, depending on whether the close
 * button is showing.
 */
package app.webview;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.elrivan.bstage.kq.R;
import com.google.gson.internal.a_2;

import app.callback.Action;
import app.circle3.CircleDialogFragment;

public final class BottomSheetClickListener implements View.OnClickListener {
  public final int kind;
  public final WebViewBottomSheetFragment owner;

  public BottomSheetClickListener(WebViewBottomSheetFragment webViewBottomSheetFragment, int i2) {
    this.kind = i2;
    this.owner = webViewBottomSheetFragment;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    int i2 = this.kind;
    WebViewBottomSheetFragment webViewBottomSheetFragment = this.owner;
    switch (i2) {
      case 0:
        a_2.n(webViewBottomSheetFragment, "this$0");
        Action function0 = webViewBottomSheetFragment.onConfirm;
        // onConfirm may be null; the call is then skipped, but goBackIfPossible still runs.
        if (function0 != null) {
          function0.invoke();
        }
        webViewBottomSheetFragment.webViewFragment.goBackIfPossible();
        return;
      default:
        a_2.n(webViewBottomSheetFragment, "this$0");
        Action function02 = webViewBottomSheetFragment.onDismiss;
        if (function02 != null) {
          function02.invoke();
        }
        // Visibility 0 is View.VISIBLE. While the close button is visible a confirmation dialog is
        // shown instead; when it is INVISIBLE or GONE the sheet is dismissed at once.
        if (webViewBottomSheetFragment.getBinding().closeButton.getVisibility() == 0) {
          new CircleDialogFragment();
          // The dialog gets a DialogVisibilityHandler of kind 0 bound to this sheet as its
          // callback, together with three string resources.
          CircleDialogFragment newInstance = CircleDialogFragment.newInstance(webViewBottomSheetFragment.getString(R.string.p00429), null, webViewBottomSheetFragment.getString(R.string.p00133), webViewBottomSheetFragment.getString(R.string.p00430), new DialogVisibilityHandler(webViewBottomSheetFragment, 0));
          FragmentManager childFragmentManager = webViewBottomSheetFragment.getChildFragmentManager();
          a_2.m(childFragmentManager, "getChildFragmentManager(...)");
          // Shown on the sheet's child fragment manager under the tag "dialog_confirm", so the
          // dialog is tied to this sheet's lifecycle.
          newInstance.show(childFragmentManager, "dialog_confirm");
          return;
        }
        webViewBottomSheetFragment.dismiss();
        return;
    }
  }
}
