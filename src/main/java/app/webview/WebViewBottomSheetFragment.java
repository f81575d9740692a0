/*
 * Bottom sheet that hosts a supplied WebViewFragment. onCreateView inflates the sheet layout and
 * wires the close and more buttons to BottomSheetClickListener kinds 0 and 1. It also passes a
 * kind 1 DialogVisibilityHandler to the fragment's setCanGoBackCallback, places the fragment into
 * the child container and sends a local broadcast. Callers may set onConfirm and onDismiss before
 * the buttons are pressed. onViewCreated stretches the layout to fill its parent when the sheet
 * dismisses on outside taps.
 */
package app.webview;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.elrivan.bstage.browser.ui.webview.WebViewFragment;
import com.elrivan.bstage.kq.R;
import com.google.gson.internal.a_2;

import app.binding.CornerTopBaseBinding;
import app.bottomsheet.BaseBottomSheet;
import app.bottomsheet.SheetCallback;
import app.util.LocalBroadcastManagerHelper;
import app.callback.Action;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Stack;

public class WebViewBottomSheetFragment extends BaseBottomSheet {
    public static final int $stable;
    public static final int DEFAULT_MODE = 0;
    /**
     * Null until onCreateView runs; code reads it through getBinding, which returns only a
     * non-null value.
     */
    public CornerTopBaseBinding binding;
    public final boolean fullHeight;
    public final Handler mainHandler;
    public Action onConfirm;
    public Action onDismiss;
    public final WebViewFragment webViewFragment;

    static {
        $stable = 0;
    }

    /**
     * Passes true and onResult to BaseBottomSheet, and keeps the fragment for placement in
     * onCreateView and for the click handlers' go-back call.
     */
    public WebViewBottomSheetFragment(WebViewFragment webViewFragment, kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> onResult) {
        super(true, onResult);
        this.webViewFragment = webViewFragment;
        this.fullHeight = false;
        // Handler bound to the main looper, so anything posted through it runs on the UI thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        new Stack();
    }

    @Override
    public final BottomSheetBehavior.BottomSheetCallback createBehaviorCallback() {
        // The behavior's callback is a SheetCallback of kind 3 bound to this sheet.
        return new SheetCallback(this, 3);
    }

    /**
     * Before onCreateView has set binding, this reaches a_2.R with "dataBinding" and then throw
     * null, raising NullPointerException if that call returns.
     */
    public final CornerTopBaseBinding getBinding() {
        CornerTopBaseBinding cornerTopBaseBinding = this.binding;
        if (cornerTopBaseBinding != null) {
            return cornerTopBaseBinding;
        }
        a_2.R("dataBinding");
        throw null;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        a_2.n(layoutInflater, "inflater");
        CornerTopBaseBinding cornerTopBaseBinding = (CornerTopBaseBinding) DataBindingUtil.inflate(layoutInflater, R.layout.bottom_sheet_webview, viewGroup, false);
        a_2.k(cornerTopBaseBinding);
        // binding must be stored before the getBinding() calls just below, which attach the button
        // listeners.
        this.binding = cornerTopBaseBinding;
        View view = cornerTopBaseBinding.getRoot();
        a_2.m(view, "getRoot(...)");
        getBinding().closeButton.setOnClickListener(new BottomSheetClickListener(this, 0));
        getBinding().moreButton.setOnClickListener(new BottomSheetClickListener(this, 1));
        // The back callback is set before the fragment is added, so it is already in place when
        // the child transaction runs.
        this.webViewFragment.setCanGoBackCallback(new DialogVisibilityHandler(this, 1));
        FragmentManager childFragmentManager = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // replace swaps whatever is in R.id.fragment for the supplied fragment, without a tag or a
        // back-stack entry; commit schedules the change rather than running it immediately.
        transaction.replace(R.id.fragment, this.webViewFragment, (String) null);
        transaction.commit();
        if (this.fullHeight) {
            this.mainHandler.postDelayed(new androidx.activity.b_2(this, 26), 150);
        }
        // A local broadcast with a fixed action is sent to in-app receivers each time the view is
        // created.
        LocalBroadcastManagerHelper.getInstance(requireContext()).sendBroadcast(new Intent("bstage.browser.ACTION_USE_BOTTOMSHEET_WEBVIEW"));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        a_2.n(view, "view");
        super.onViewCreated(view, bundle);
        // Applies only when the sheet dismisses on outside taps. Height -1 is MATCH_PARENT, set on
        // both the root and the corner view so the sheet fills its parent.
        if (getDismissOnOutsideTap()) {
            View view2 = getBinding().rootLayout;
            a_2.m(view2, "layoutRoot");
            ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
            layoutParams.height = -1;
            // The params are set back on the view so the changed height takes effect in the next
            // layout.
            view2.setLayoutParams(layoutParams);
            View cornerView = getBinding().cornerView;
            a_2.m(cornerView, "clInner");
            ViewGroup.LayoutParams layoutParams2 = cornerView.getLayoutParams();
            layoutParams2.height = -1;
            cornerView.setLayoutParams(layoutParams2);
        }
    }
}
