/*
 * Binds a dialog with a back button, two preview images, an ok button, a progress area and linear
 * and circular progress indicators. The table maps nine ids to slots 1 to 9 of a ten-slot array,
 * with the root at slot 0. Eight views go to the ProgressDialogBinding constructor, and then five
 * base-class fields are filled from the same slots. f sets a one-bit flag and calls k, a clears
 * it, d reports it, and i returns false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.kq.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ProgressDialogBinding2 extends ProgressDialogBinding  {

    public static final SparseIntArray indexByViewId = new SparseIntArray();

    static {
        // Counting from 1: txtTitle 1, btnBack 2, imgLeft 3, imgRight 4, txtStarNotice 5, buttonOk
        // 6, layoutProgress 7, linearProgressIndicator 8, circularProgressIndicator 9.
        int index = 1;
        indexByViewId.put(R.id.txtTitle, index++);
        indexByViewId.put(R.id.btnBack, index++);
        indexByViewId.put(R.id.imgLeft, index++);
        indexByViewId.put(R.id.imgRight, index++);
        indexByViewId.put(R.id.txtStarNotice, index++);
        indexByViewId.put(R.id.buttonOk, index++);
        indexByViewId.put(R.id.layoutProgress, index++);
        indexByViewId.put(R.id.linearProgressIndicator, index++);
        indexByViewId.put(R.id.circularProgressIndicator, index++);
    }

    public long dirtyFlags = -1;

    public ProgressDialogBinding2(View view) {
        this(view, bindings(view));
    }

    private ProgressDialogBinding2(View view, Object[] bindings) {
        // The order follows the base parameters, not the slots. For example, the circular
        // indicator at slot 9 is the third argument and the linear one at slot 8 is the seventh.
        super(null, view,
                (FrameLayout) bindings[2],
                (Button) bindings[6],
                (CircularProgressIndicator) bindings[9],
                (ShapeableImageView) bindings[3],
                (ShapeableImageView) bindings[4],
                (ConstraintLayout) bindings[7],
                (LinearProgressIndicator) bindings[8],
                (TextView) bindings[5]
        );
        // ivStarBadge is typed View, so slot 5, which super also receives as a TextView, needs no
        // narrower cast.
        this.ivStarBadge = (android.view.View) bindings[5];
        // ivBgPreviewAlt takes imgRight at slot 4 and ivBgPreview takes imgLeft at slot 3.
        this.ivBgPreviewAlt = (com.google.android.material.imageview.ShapeableImageView) bindings[4];
        this.ivBgPreview = (com.google.android.material.imageview.ShapeableImageView) bindings[3];
        // buttonOk and btnBack take the same slots, 6 and 2, that were passed to super.
        this.buttonOk = (android.widget.Button) bindings[6];
        this.btnBack = (android.widget.FrameLayout) bindings[2];
        // Views without a field of their own are still cast to their types
        TextView txtTitle = (TextView) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        f();
    }

    private static Object[] bindings(View view) {
        // 10 is the root plus the nine ids in the table.
        return n_2.h(view, 10, null, indexByViewId);
    }

    @Override
    public final void a() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean d() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void f() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        k();
    }

    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
