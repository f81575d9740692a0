/*
 * Looks up the platform dimension "navigation_bar_height" by name in the "android" package and
 * returns its size in pixels. It returns 0 when getIdentifier reports no such resource by
 * returning 0.
 */
package app.ui.attrs;

import android.content.Context;

import com.google.gson.internal.a_2;

public final class NavigationBarHelper {
	public final Context context;

	public NavigationBarHelper(Context context) {
		a_2.n(context, "mContext");
		this.context = context;
	}

	public final int getNavigationBarHeight() {
		int resourceId = this.context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
		if (resourceId > 0) {
			return this.context.getResources().getDimensionPixelSize(resourceId);
		}
		return 0;
	}
}
