package app.bottomsheet;

import android.content.Context;

import o8.g_2;
import o8.h_2;

/**
 * Kind 0 expects host to be a BaseBottomSheet, and any other kind a FullScreenSheet. A host of
 * another type fails the cast.
 */
public final class BackPressDialog extends g_2 {

    public final h_2 host;
    public final int kind;

    public BackPressDialog(h_2 host, Context context, int theme, int kind) {
        super(context, theme);
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onBackPressed() {
        switch (this.kind) {
            case 0:
                BaseBottomSheet baseBottomSheet = (BaseBottomSheet) this.host;
                // A non-draggable sheet swallows back presses. Neither the callback nor default
                // handling runs.
                if (baseBottomSheet.isDraggable()) {
                    kotlin.jvm.functions.Function1 backCallback = baseBottomSheet.onBackPressedCallback;
                    // A set callback replaces default back handling.
                    if (backCallback != null) {
                        backCallback.invoke(baseBottomSheet);
                        return;
                    } else {
                        super.onBackPressed();
                        return;
                    }
                }
                return;
            default:
                FullScreenSheet fullScreenSheet = (FullScreenSheet) this.host;
                kotlin.jvm.functions.Function1 selectionCallback = fullScreenSheet.selectionCallback;
                if (selectionCallback != null) {
                    selectionCallback.invoke(fullScreenSheet);
                    return;
                } else {
                    super.onBackPressed();
                    return;
                }
        }
    }
}
