/*
 * Binds the views of one layout to fields. A static map gives each view id a fixed slot from 1 to
 * 9, the public constructor passes that map to n_2.h with a count of 10, and the private
 * constructor casts the returned slots into the VideoPlayerBinding fields. No variables are
 * observed, so the dirty flags only record that a rebind is pending, and a() just clears them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import app.context.IncludedLayouts;
import com.elrivan.bstage.kq.R;

public final class CircleCameraBinding extends VideoPlayerBinding {
	/**
	 * Slot 0 is the root ConstraintLayout, and each number here must match the index cast in the
	 * private constructor.
	 */
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();
	/**
	 * The value -1 keeps every bit set until the constructor's f() call replaces it with 2.
	 */
	public long mDirtyFlags = -1L;

	static {
		sViewsWithIds.put(R.id.surfaceView, 1);
		sViewsWithIds.put(R.id.vBlack, 2);
		sViewsWithIds.put(R.id.clBottom, 3);
		sViewsWithIds.put(R.id.clVideo, 4);
		sViewsWithIds.put(R.id.tvVideoTime, 5);
		sViewsWithIds.put(R.id.btnReverse, 6);
		sViewsWithIds.put(R.id.ivLock, 7);
		sViewsWithIds.put(R.id.btnCam, 8);
		sViewsWithIds.put(R.id.ivCamStatus, 9);
	}

	public CircleCameraBinding(View view) {
		this(view, n_2.h(view, 10, (IncludedLayouts)null, sViewsWithIds));
	}

	private CircleCameraBinding(View view, Object[] bindings) {
		super(null, view, ((FrameLayout)bindings[8]), ((ImageView)bindings[6]), ((ConstraintLayout)bindings[0]), ((ImageView)bindings[9]), ((ImageView)bindings[7]), ((SurfaceView)bindings[1]), ((TextView)bindings[5]), ((FrameLayout)bindings[2]));
		this.ivType = (android.widget.ImageView) bindings[9];
		this.ivLock = (android.widget.ImageView) bindings[7];
		this.ivRecordMode = (android.widget.ImageView) bindings[9];
		this.btnRecord = (android.widget.FrameLayout) bindings[8];
		this.controlsLayout.setTag((Object)null);
		view.setTag(R.id.dataBinding, this);
		this.f();
	}

	@Override
	public final void a() {
		synchronized(this) {
			this.mDirtyFlags = 0L;
		}

	}

	@Override
	public final boolean d() {
		synchronized(this) {
			if (this.mDirtyFlags != 0L) {
				return true;
			}

			return false;
		}
	}

	@Override
	public final void f() {
		synchronized(this) {
			this.mDirtyFlags = 2L;
		}

		this.k();
	}

	@Override
	public final boolean i(int localFieldId, int fieldId, Object object) {
		return false;
	}
}
