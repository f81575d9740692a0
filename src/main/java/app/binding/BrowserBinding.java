/*
 * Ties one layout's views to a binding object. A static table maps each view id to a numbered
 * slot. The public constructor hands the root view, a slot count and that table to n_2.h. The
 * private constructor casts the returned slots and passes them, in a fixed order, to the
 * WebViewBinding superclass, then stores this binding on the root view and calls f(). A long of
 * dirty bits is shared by a(), d() and f(), each touching it only under this object's lock, and
 * i() turns down every change notice.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.common.ObservableWebView;

public final class BrowserBinding extends WebViewBinding {

    /**
     * Filled once in the static block below. The value given to each id is the objects[] slot the
     * constructor casts for that view: buttonTest is 0x15, and objects[0x15] is cast to Button.
     */
    public static final SparseIntArray viewsWithIds;

    /**
     * Starts with every bit set (-1L), so d() reports pending work from the start. The
     * constructor's call to f() replaces it with 1.
     */
    public long mDirtyFlags = -1L;

    public BrowserBinding(View view) {
        // 0x16 (22) is one more than the highest slot in viewsWithIds, 0x15, so slots 0 to 21
        // exist. Slot 0 has no id entry and is cast to the root ConstraintLayout.
        this(view, n_2.h(view, 0x16, null, viewsWithIds));
    }

    private BrowserBinding(View view, Object[] objects) {
        // The superclass takes the views by position only. Five ConstraintLayouts and four
        // TextViews are passed, so a swapped slot still compiles but binds the wrong view to that
        // parameter.
        super((Object) null, view, (Button) objects[0x15], (AppCompatImageButton) objects[2], (AppCompatImageButton) objects[3], (ConstraintLayout) objects[14], (NestedScrollView) objects[19], (ConstraintLayout) objects[11], (ConstraintLayout) objects[0], (ConstraintLayout) objects[8], (ConstraintLayout) objects[1], (TextView) objects[0x11], (TextView) objects[0x14], (TextView) objects[6], (TextView) objects[7], (ObservableWebView) objects[10]);


        AppCompatImageButton buttonMnetClose = (AppCompatImageButton) objects[9];
        Button buttonRetry = (Button) objects[0x0D];
        Button buttonTest = (Button) objects[0x15];
        AppCompatImageButton buttonToolbarBack = (AppCompatImageButton) objects[2];
        AppCompatImageButton buttonToolbarClose = (AppCompatImageButton) objects[4];
        AppCompatImageButton buttonToolbarForward = (AppCompatImageButton) objects[3];
        AppCompatImageButton buttonToolbarRefresh = (AppCompatImageButton) objects[5];
        ImageView iconPlus = (ImageView) objects[15];
        ConstraintLayout layoutBottom = (ConstraintLayout) objects[14];
        NestedScrollView scrollDebug = (NestedScrollView) objects[19];
        ConstraintLayout layoutDisconnect = (ConstraintLayout) objects[11];
        ConstraintLayout layoutRoot = (ConstraintLayout) objects[0];
        ConstraintLayout layoutMnetTop = (ConstraintLayout) objects[8];
        ConstraintLayout layoutProgress = (ConstraintLayout) objects[18];
        ConstraintLayout layoutToolbar = (ConstraintLayout) objects[1];
        TextView textBuildType = (TextView) objects[0x11];
        TextView textDebug = (TextView) objects[0x14];
        TextView textTitle = (TextView) objects[6];
        TextView textUrl = (TextView) objects[7];
        TextView txtAddMystage = (TextView) objects[0x10];
        TextView txtError = (TextView) objects[0x0C];



        layoutTop.setTag((Object) null);

        // Stores the binding on the root view under the R.id.dataBinding key, apart from the
        // view's plain tag, so code holding only the view can get it back with
        // getTag(R.id.dataBinding).
        view.setTag(com.elrivan.bstage.kq.R.id.dataBinding, this);
        // Called last, after every slot is cast, so the flags are reset and k() runs only on a
        // fully built object.
        f();
    }

    @Override
    public final void a() {
        synchronized (this) {
            // Zero means nothing pending, so d() returns false from here until f() sets a bit
            // again.
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean d() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final void f() {
        synchronized (this) {
            mDirtyFlags = 0x0000000000000001L;
        }
        k();
    }

    @Override
    public final boolean i(int n, int n2, Object o) {
        // No observed field is tracked here, so every change notice is declined whatever its
        // arguments.
        return false;
    }

    static {
        // Built at class load, before any constructor can read viewsWithIds. Slots 0x12 and 0x13
        // (layout_progress, layoutDebugText) are cast in the constructor to ConstraintLayout and
        // NestedScrollView.
        SparseIntArray sparseArray = new SparseIntArray();
        sparseArray.put(com.elrivan.bstage.kq.R.id.layoutToolbar, 0x01);
        sparseArray.put(com.elrivan.bstage.kq.R.id.buttonToolbarBack, 0x02);
        sparseArray.put(com.elrivan.bstage.kq.R.id.buttonToolbarForward, 0x03);
        sparseArray.put(com.elrivan.bstage.kq.R.id.buttonToolbarClose, 0x04);
        sparseArray.put(com.elrivan.bstage.kq.R.id.buttonToolbarRefresh, 0x05);
        sparseArray.put(com.elrivan.bstage.kq.R.id.textTitle, 0x06);
        sparseArray.put(com.elrivan.bstage.kq.R.id.textUrl, 0x07);
        sparseArray.put(com.elrivan.bstage.kq.R.id.layoutMnetTop, 0x08);
        sparseArray.put(com.elrivan.bstage.kq.R.id.buttonMnetClose, 0x09);
        sparseArray.put(com.elrivan.bstage.kq.R.id.webView, 0x0A);
        sparseArray.put(com.elrivan.bstage.kq.R.id.layout_disconnect, 0x0B);
        sparseArray.put(com.elrivan.bstage.kq.R.id.txt_error, 0x0C);
        sparseArray.put(com.elrivan.bstage.kq.R.id.button_retry, 0x0D);
        sparseArray.put(com.elrivan.bstage.kq.R.id.layoutBottom, 0x0E);
        sparseArray.put(com.elrivan.bstage.kq.R.id.iconPlus, 0x0F);
        sparseArray.put(com.elrivan.bstage.kq.R.id.txt_add_mystage, 0x10);
        sparseArray.put(com.elrivan.bstage.kq.R.id.textBuildType, 0x11);
        sparseArray.put(com.elrivan.bstage.kq.R.id.layout_progress, 0x12);
        sparseArray.put(com.elrivan.bstage.kq.R.id.layoutDebugText, 0x13);
        sparseArray.put(com.elrivan.bstage.kq.R.id.textDebug, 0x14);
        sparseArray.put(com.elrivan.bstage.kq.R.id.buttonTest, 0x15);
        viewsWithIds = sparseArray;
    }
}
