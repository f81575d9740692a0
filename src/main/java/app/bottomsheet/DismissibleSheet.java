/*
 * Multi-page sheet whose first page, dismiss step and dark-style step come from functions, the
 * last two replaceable after construction.
 */
package app.bottomsheet;

import app.stream.HandlerProvider;
import app.ui.BaseMultiSheet;
import app.ui.BaseSheetFragment;

public final class DismissibleSheet extends BaseMultiSheet {


	public DismissibleSheet(boolean fullScreen, boolean draggable, Integer height, boolean cancelable, kotlin.jvm.functions.Function1 onResult, int mask) {
		// Each set bit of mask replaces an argument with a default: 1 makes fullScreen false, 2
		// draggable false, 4 height null, 16 cancelable false, and 32 passes -1 instead of 0.
		// Example: mask 5 keeps draggable and cancelable as given.
		super((mask & 1) != 0 ? false : fullScreen, (mask & 2) != 0 ? false : draggable, (mask & 4) != 0 ? null : height, null, (mask & 16) != 0 ? false : cancelable, (mask & 32) != 0 ? -1 : 0, false);

		this.onResult = onResult;

		this.onDismissAction = HandlerProvider.PROVIDER_2;
		this.onCancelAction = HandlerProvider.PROVIDER_1;
	}

	public kotlin.jvm.functions.Function0 onDismissAction;

	/** The first page comes from onResult, which is handed this sheet. */
	@Override
	public final androidx.fragment.app.Fragment onResult() {
		return (androidx.fragment.app.Fragment) this.onResult.invoke(this);
	}

	@Override
	public final void applyDarkStyle() {
		// applyDarkStyle only runs onCancelAction, which is PROVIDER_1 unless replaced.
		this.onCancelAction.invoke();
	}

	public kotlin.jvm.functions.Function0 onCancelAction;
	public final kotlin.jvm.functions.Function1 onResult;

	@Override
	public final void onSheetDismissed() {
		this.onDismissAction.invoke();
		BaseSheetFragment.notifyDismissed(this);
	}
}
