/*
 * Routes a WebView callback value by kind: 0 and 1 cast it to Boolean and then return, 2 hands the
 * String to WebAppInterface.ignoreEventData, and any other kind to ignoreEvent2Data. A value of
 * another type fails the cast.
 */
package app.bottomsheet;

import android.webkit.ValueCallback;

import com.elrivan.bstage.browser.ui.webview.WebAppInterface;

public final class WebValueCallback implements ValueCallback {
	public final int kind;

	public WebValueCallback(int kind) {
		this.kind = kind;
	}

	@Override
	public final void onReceiveValue(Object value) {
		switch (this.kind) {
			case 0:
				{
					Boolean result = (Boolean) value;
					int state = MoreBottomSheet.DEFAULT_STATE;
					return;
				}
			case 1:
				{
					Boolean result = (Boolean) value;
					int state = MoreBottomSheet.DEFAULT_STATE;
					return;
				}
			case 2:
				WebAppInterface.ignoreEventData((String) value);
				return;
			default:
				WebAppInterface.ignoreEvent2Data((String) value);
				return;
		}
	}
}
