/*
 * Bottom sheet callbacks for FullScreenSheet that keep the sheet expanded and, for kind 0, fade
 * the full-screen window backdrop as it slides. Kind 0 reads the sheet's full-screen and draggable
 * flags, its child fragment and its content holder; any other kind only blocks dragging. Every
 * correction goes through the sheet's behavior field, so nothing happens while that is null.
 */
package app.bottomsheet;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import app.chat.ChatMessageWrapper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.gesture.ImagePreviewFragment;


import app.ui.BaseBindingFragment;

public final class ExpandCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final int kind;

    public final FullScreenSheet sheet;

    public ExpandCallback(FullScreenSheet fullScreenSheet, int kind) {
        this.kind = kind;
        this.sheet = fullScreenSheet;
    }

    @Override
    public final void onSlide(View view, float slideOffset) {
        switch (this.kind) {
            case 0:
                FullScreenSheet fullScreenSheet = this.sheet;
                if (fullScreenSheet.isFullScreen()) {
                    // slideOffset runs from -1 (hidden) through 0 (collapsed) to 1 (expanded), so
                    // progress maps it to 0..1.
                    float progress = (1 + slideOffset) / 2.0F;
                    Dialog dialog = fullScreenSheet.getDialog();
                    if (dialog != null) {
                        Window window = dialog.getWindow();
                        if (window != null) {
                            // Alpha falls as the sheet rises and never drops below 1: offset -1
                            // gives 255, offset 0 gives 255 - 127 = 128, and offset 1 gives 0,
                            // raised to 1.
                            float alpha = 255.0F - (int) (progress * 255.0F);
                            window.setBackgroundDrawable(new ColorDrawable(Color.argb((int) (alpha < 1.0F ? 1.0F : alpha), 0, 0, 0)));
                        }
                    }
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStateChanged(View view, int newState) {
        switch (this.kind) {
            case 0:
                // Collapsed (4) or hidden (5) is pushed back to expanded (3) whether or not the
                // sheet is draggable.
                if (newState == 4 || newState == 5) {
                    FullScreenSheet fullScreenSheet = this.sheet;
                    if (fullScreenSheet.isDraggable()) {
                        BottomSheetBehavior behavior = fullScreenSheet.behavior;
                        if (behavior != null) {
                            behavior.setState(3);
                        }
                    } else {
                        BottomSheetBehavior behavior = fullScreenSheet.behavior;
                        if (behavior != null) {
                            behavior.setState(3);
                        }
                    }
                }
                if (newState == 1) {
                    BaseBindingFragment baseBindingFragment = this.sheet.childFragment;
                    // On drag start (1), a child ImagePreviewFragment that is not yet initialized
                    // keeps the sheet expanded.
                    if (baseBindingFragment != null && (baseBindingFragment instanceof ImagePreviewFragment) && !((ImagePreviewFragment) baseBindingFragment).initialized) {
                        BottomSheetBehavior behavior = this.sheet.behavior;
                        if (behavior != null) {
                            behavior.setState(3);
                        }
                    }
                    ChatMessageWrapper chatMessageWrapper = this.sheet.contentHolder;
                    // A content holder marked not draggable also snaps the sheet back to expanded.
                    if (chatMessageWrapper != null && !chatMessageWrapper.draggable) {
                        BottomSheetBehavior behavior = this.sheet.behavior;
                        if (behavior != null) {
                            behavior.setState(3);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                // Other kinds re-expand on every drag start, so the sheet cannot be dragged down.
                if (newState == 1) {
                    BottomSheetBehavior behavior = this.sheet.behavior;
                    if (behavior != null) {
                        behavior.setState(3);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
