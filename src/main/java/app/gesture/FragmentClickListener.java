/*
 * Serves two buttons of an ImagePreviewFragment, chosen by the action code. Code 0 invokes the
 * fragment's close callback. Any other code downloads the fragment's image URL through
 * ImageDownloader, passing two DownloadResultCallback instances, with codes 0 and 1, for the
 * outcomes.
 */
package app.gesture;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.callback.BinaryCallback;
import kotlin.jvm.functions.Function0;
import app.util.ImageDownloader;

public final class FragmentClickListener implements View.OnClickListener {

	public final ImagePreviewFragment fragment;

	public final int action;

	public FragmentClickListener(ImagePreviewFragment fragment, int action) {
		this.action = action;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		switch (action) {
			case 0: {
				int defaultValue = ImagePreviewFragment.DEFAULT_POSITION;
				Function0 onClose = this.fragment.onCloseListener;
				// With no close callback set, the click does nothing.
				if (onClose != null) {
					onClose.invoke();
				}
				return;
			}
			default: {
				int defaultValue = ImagePreviewFragment.DEFAULT_POSITION;
				FragmentActivity activity = this.fragment.requireActivity();
				BinaryCallback onDownloadResult = this.fragment.onDownloadResult;
				ImageDownloader downloader = new ImageDownloader(activity, onDownloadResult);
				String imageUrl = this.fragment.getImageUrl();
				// A null image URL is passed to the downloader as an empty string.
				downloader.download(imageUrl == null ? "" : imageUrl, new DownloadResultCallback(this.fragment, 0),
						new DownloadResultCallback(this.fragment, 1));
				return;
			}
		}
	}
}
