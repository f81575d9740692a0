/*
 * Bottom sheet state callback that holds sheets open: on collapse or hide it pushes the sheet back
 * to expanded, and for scrolling content it undoes a drag that starts while the content is
 * scrolled. Kinds 4 and up instead close a dialog or fragment once the sheet is hidden. Each
 * correction goes through the target's behavior field and does nothing while that is null.
 */
package app.bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.binding.CoordinatorScrollBinding;
import app.webview.WebViewBottomSheetFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Kind selects the target type: 0 CircleReplySheet, 1 StickerSortBottomSheet, 2 BaseBottomSheet, 3
 * WebViewBottomSheetFragment, 4 BottomSheetDialog, and others BottomSheetDialogFragment. A target of another type fails the cast.
 */
public final class SheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final int kind;
    public final Object target;

    public SheetCallback(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Slide offsets are ignored for every kind; only dragging and settled states matter.
     */
    @Override
    public final void onSlide(View view, float slideOffset) {
    }

    @Override
    public final void onStateChanged(View view, int newState) {
        switch (this.kind) {
            case 0:
                if (newState == 1) {
                    // A drag (1) begun while svMain is scrolled down is undone by re-expanding
                    // (3); at scrollY 0 the drag falls through and is left alone.
                    if (((CoordinatorScrollBinding) ((CircleReplySheet) this.target).getBinding()).svMain.getScrollY() > 0) {
                        CircleReplySheet circleReplySheet = (CircleReplySheet) this.target;
                        BottomSheetBehavior bottomSheetBehavior = circleReplySheet.behavior;
                        if (bottomSheetBehavior != null) {
                            bottomSheetBehavior.setState(3);
                            return;
                        }
                        return;
                    }
                }
                // Hidden (5) or collapsed (4) is turned back into expanded, so the sheet does not
                // stay collapsed or hidden after a swipe.
                if (newState == 5 || newState == 4) {
                    int defaultState = CircleReplySheet.DEFAULT_STATE;
                    BottomSheetBehavior bottomSheetBehavior = ((CircleReplySheet) this.target).behavior;
                    if (bottomSheetBehavior != null) {
                        bottomSheetBehavior.setState(3);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                if (newState == 1) {
                    // canScrollVertically(-1) is true when the list is not at its top, so only a
                    // drag that starts with the list at its top is left alone.
                    if (((StickerSortBottomSheet) this.target).getDataBinding().list.canScrollVertically(-1)) {
                        BottomSheetBehavior bottomSheetBehavior = ((StickerSortBottomSheet) this.target).behavior;
                        if (bottomSheetBehavior != null) {
                            bottomSheetBehavior.setState(3);
                            return;
                        }
                        return;
                    }
                }
                // A drag left alone above still ends here if it settles collapsed or hidden, and
                // the sheet springs back to expanded.
                if (newState == 5 || newState == 4) {
                    BottomSheetBehavior bottomSheetBehavior = ((StickerSortBottomSheet) this.target).behavior;
                    if (bottomSheetBehavior != null) {
                        bottomSheetBehavior.setState(3);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                // BaseBottomSheet targets never block drags; only collapse or hide is turned back
                // into expanded.
                if (newState == 4 || newState == 5) {
                    BaseBottomSheet baseBottomSheet = (BaseBottomSheet) this.target;
                    BottomSheetBehavior bottomSheetBehavior = baseBottomSheet.behavior;
                    if (bottomSheetBehavior != null) {
                        bottomSheetBehavior.setState(3);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                if (newState == 1) {
                    // Same rule as kind 0, but the scroll position is the web view fragment's
                    // scrollOffset.
                    if (((WebViewBottomSheetFragment) this.target).webViewFragment.scrollOffset > 0) {
                        WebViewBottomSheetFragment webViewBottomSheetFragment = (WebViewBottomSheetFragment) this.target;
                        BottomSheetBehavior bottomSheetBehavior = webViewBottomSheetFragment.behavior;
                        if (bottomSheetBehavior != null) {
                            bottomSheetBehavior.setState(3);
                            return;
                        }
                        return;
                    }
                }
                if (newState == 5 || newState == 4) {
                    int defaultMode = WebViewBottomSheetFragment.DEFAULT_MODE;
                    BottomSheetBehavior bottomSheetBehavior = ((WebViewBottomSheetFragment) this.target).behavior;
                    if (bottomSheetBehavior != null) {
                        bottomSheetBehavior.setState(3);
                        return;
                    }
                    return;
                }
                return;
            case 4:
                if (newState == 5) {
                    ((BottomSheetDialog) this.target).cancel();
                    return;
                }
                return;
            default:
                // Reaching hidden dismisses the dialog fragment.
                if (newState == 5) {
                    ((BottomSheetDialogFragment) this.target).dismiss();
                    return;
                }
                return;
        }
    }
}
