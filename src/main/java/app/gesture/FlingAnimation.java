/*
 * Drives a fling of the image inside a TouchImageView. The constructor marks the view as flinging,
 * reads the current translation from the view's touch matrix and starts an OverScroller. The
 * scroller is bounded so that an image larger than the view cannot be scrolled past its edges.
 * Each run call advances the scroller, applies only the change since the previous frame to the
 * touch matrix, lets the view correct the translation and reposts itself for the next animation
 * frame. Once the scroller reports it is finished, run sets the scroller field to null, and
 * ZoomGestureListener treats that null as "no fling running".
 */
package app.gesture;

import android.graphics.Matrix;
import android.widget.OverScroller;


import com.elrivan.bstage.browser.ui.image.TouchImageView;
import com.google.gson.internal.a_2;

public final class FlingAnimation implements Runnable {
	public final TouchImageView view;

	/**
	 * Null once the fling has finished; a non-null value means this fling may still be moving the
	 * image.
	 */
	public OverScroller scroller;

	/**
	 * Scroller position already applied to the matrix, so each frame translates by the difference
	 * only.
	 */
	public int lastX;

	public int lastY;

	public FlingAnimation(TouchImageView view, int velocityX, int velocityY) {
		this.view = view;
		TouchImageView.setState(view, LockerAdapter.FLING);
		this.scroller = new OverScroller(view.getContext());
		Matrix matrix = view.touchMatrix;
		a_2.k(matrix);
		matrix.getValues(view.matrixValues);

		float[] values1 = view.matrixValues;
		a_2.k(values1);
		// Index 2 of a Matrix value array is the x translation and index 5 the y translation, so
		// the fling starts from where the image currently sits.
		int startX = (int) values1[2];

		float[] values2 = view.matrixValues;
		a_2.k(values2);
		int startY = (int) values2[5];

		// A rotated drawable with the rotation fix enabled has its horizontal start shifted left
		// by the image width.
		if (view.rotationFixEnabled && view.isRotated(view.getDrawable())) {
			startX -= (int) TouchImageView.getImageWidth(view);
		}

		int minX, maxX;
		// Example: an image 1500 px wide in a 1000 px view gives minX -500 and maxX 0, so the
		// translation stays within those bounds; an image no wider than the view gets minX equal
		// to maxX equal to the start, so it cannot move sideways.
		if (TouchImageView.getImageWidth(view) > view.viewWidth) {
			minX = view.viewWidth - (int) TouchImageView.getImageWidth(view);
			maxX = 0;
		} else {
			minX = startX;
			maxX = startX;
		}

		int minY, maxY;
		if (TouchImageView.getImageHeight(view) > view.viewHeight) {
			minY = view.viewHeight - (int) TouchImageView.getImageHeight(view);
			maxY = 0;
		} else {
			minY = startY;
			maxY = startY;
		}


		OverScroller scroller = this.scroller;
		a_2.k(scroller);
		scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);

		this.lastX = startX;
		this.lastY = startY;
	}

	@Override
	public final void run() {
		TouchImageView imageView = this.view;
		// The zoom listener hears the current zoom on every frame, including the last one where
		// the scroller is found finished.
		ZoomListener zoom = this.view.zoomListener;
		if (zoom != null) {
			a_2.k(zoom);
			zoom.onMove(this.view.getCurrentZoom());
		}

		OverScroller scroller = this.scroller;
		a_2.k(scroller);
		// Clearing the field and returning without reposting is what ends the animation loop.
		if (scroller.isFinished()) {
			this.scroller = null;
			return;
		}

		OverScroller scroller2 = this.scroller;
		a_2.k(scroller2);
		if (scroller2.computeScrollOffset()) {
			OverScroller scroller3 = this.scroller;
			a_2.k(scroller3);
			int newX = scroller3.getCurrX();

			OverScroller scroller4 = this.scroller;
			a_2.k(scroller4);
			int newY = scroller4.getCurrY();

			// Example: lastX 100 and a new scroller x of 130 give a translation of 30 for this
			// frame.
			int transX = newX - this.lastX;
			int transY = newY - this.lastY;
			this.lastX = newX;
			this.lastY = newY;

			Matrix matrix = imageView.touchMatrix;
			a_2.k(matrix);
			matrix.postTranslate((float) transX, (float) transY);
			// The correction runs after the move so the translation is adjusted before the matrix
			// is pushed to the view.
			imageView.fixTranslation();
			imageView.setImageMatrix(imageView.touchMatrix);
			// Reposting happens only while computeScrollOffset reports motion.
			imageView.postOnAnimation(this);
		}
	}
}
