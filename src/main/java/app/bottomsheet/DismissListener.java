/*
 * Dialog dismiss listener that ignores which dialog was dismissed and hands the event to its
 * BaseBottomSheet through onSheetDismiss.
 */
package app.bottomsheet;

import android.content.DialogInterface;

import com.google.gson.internal.a_2;

public final class DismissListener implements DialogInterface.OnDismissListener {
	public final BaseBottomSheet owner;

	public DismissListener(BaseBottomSheet baseBottomSheet) {
		this.owner = baseBottomSheet;
	}

	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		int flag = BaseBottomSheet.DEFAULT_BOTTOM_FLAG;
		a_2.n(this.owner, "this$0");
		this.owner.onSheetDismiss();
	}
}
