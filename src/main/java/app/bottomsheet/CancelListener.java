/*
 * Dialog cancel listener that ignores which dialog was cancelled and hands the event to its
 * BaseBottomSheet through onSheetCancel.
 */
package app.bottomsheet;

import android.content.DialogInterface;

import com.google.gson.internal.a_2;

public final class CancelListener implements DialogInterface.OnCancelListener {
	public final BaseBottomSheet owner;

	public CancelListener(BaseBottomSheet baseBottomSheet) {
		this.owner = baseBottomSheet;
	}

	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		int flag = BaseBottomSheet.DEFAULT_BOTTOM_FLAG;
		a_2.n(this.owner, "this$0");
		this.owner.onSheetCancel();
	}
}
