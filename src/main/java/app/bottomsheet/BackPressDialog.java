/*
 * Bottom sheet dialog whose back key handling depends on kind: for kind 0 it defers to the hosting
 * BaseBottomSheet, and for any other kind it lets the hosting FullScreenSheet's selectionCallback
 * take the press. The host is cast on each press, so kind must match the host's real type or the
 * cast throws.
 */
package app.bottomsheet;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public final class BackPressDialog extends BottomSheetDialog {

    public final BottomSheetDialogFragment host;
    public final int kind;

    public BackPressDialog(BottomSheetDialogFragment host, Context context, int theme, int kind) {
        super(context, theme);
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onBackPressed() {
        switch (this.kind) {
            case 0:
                BaseBottomSheet baseBottomSheet = (BaseBottomSheet) this.host;
                // A sheet that cannot be cancelled swallows back presses, and so does one whose
                // handleBackPress handled the press itself.
                if (baseBottomSheet.isCancelable() && baseBottomSheet.handleBackPress()) {
                    super.onBackPressed();
                }
                return;
            default:
                FullScreenSheet fullScreenSheet = (FullScreenSheet) this.host;
                // A set callback receives the sheet and the default back handling is skipped, so
                // the dialog stays open unless the callback closes it.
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
