/*
 * Counts quick taps on a MoreBottomSheet view and shows a fixed short toast from the sheet's
 * context when a run is long enough.
 */
package app.bottomsheet;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import com.google.gson.internal.a_2;

public final class MultiTapListener implements View.OnClickListener {

	public final MoreBottomSheet fragment;

	public MultiTapListener(MoreBottomSheet moreBottomSheet) {
		this.fragment = moreBottomSheet;
	}

	public long lastTapTime;

	@Override
	public void onClick(View view) {
		// Ten taps with less than 800 ms between them show the toast
		if (SystemClock.elapsedRealtime() < this.lastTapTime + 800) {
			this.tapCount++;
			if (this.tapCount >= 10) {
				Context requireContext = this.fragment.requireContext();
				a_2.m(requireContext, "requireContext(...)");
				Toast.makeText(requireContext, "151600", Toast.LENGTH_SHORT).show();
				// Reset to 0 rather than 1, so after the toast on tap 10 the next run needs ten
				// more quick taps, showing it again on tap 20.
				this.tapCount = 0;
			}
		} else {
			this.tapCount = 1;
		}
		this.lastTapTime = SystemClock.elapsedRealtime();
	}

	public int tapCount;
}
