/*
 * Wires the browser screen's views: the inflated root is scanned into 23 slots using viewIdMap,
 * and fifteen of them are cast and passed to the superclass constructor. The error layout and
 * error text at slots 12 and 13 are stored in two more fields. No values are bound: f() sets the
 * dirty flag to 1, d() reports it as pending, and a() only clears it. After a() runs, d() is false
 * until f() is called again.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.common.CustomSwipeRefreshLayout;
import com.elrivan.bstage.kq.R;

public final class BrowserBinding2 extends WebBrowserBinding {

    // Maps view ids of this layout to their index in the bindings array
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Begins as -1, so d() reports pending work before f() has run.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.layoutToolbar, 1);
        viewIdMap.put(R.id.buttonToolbarBack, 2);
        viewIdMap.put(R.id.buttonToolbarForward, 3);
        viewIdMap.put(R.id.buttonToolbarClose, 4);
        viewIdMap.put(R.id.buttonToolbarRefresh, 5);
        viewIdMap.put(R.id.textTitle, 6);
        viewIdMap.put(R.id.textUrl, 7);
        viewIdMap.put(R.id.layoutMnetTop, 8);
        viewIdMap.put(R.id.buttonMnetClose, 9);
        viewIdMap.put(R.id.swipeRefresh, 10);
        viewIdMap.put(R.id.webView, 11);
        viewIdMap.put(R.id.layout_disconnect, 12);
        viewIdMap.put(R.id.txt_error, 13);
        viewIdMap.put(R.id.button_retry, 14);
        viewIdMap.put(R.id.layoutBottom, 15);
        viewIdMap.put(R.id.iconPlus, 16);
        viewIdMap.put(R.id.txt_add_mystage, 17);
        viewIdMap.put(R.id.textBuildType, 18);
        viewIdMap.put(R.id.layout_progress, 19);
        viewIdMap.put(R.id.layoutDebugText, 20);
        viewIdMap.put(R.id.textDebug, 21);
        viewIdMap.put(R.id.buttonTest, 22);
    }

    public BrowserBinding2(View root) {
        // 23 is the highest mapped index, 22, plus slot 0, which is the root cast to
        // ConstraintLayout below.
        this(null, root, n_2.h(root, 23, null, viewIdMap));
    }

    private BrowserBinding2(Object _bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view found at that slot, or a ClassCastException is thrown
        // here.
        super(_bindingComponent, root,
                (Button) bindings[22], (AppCompatImageButton) bindings[2],
                (AppCompatImageButton) bindings[3], (ConstraintLayout) bindings[15],
                (NestedScrollView) bindings[20], (ConstraintLayout) bindings[12],
                (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[8],
                (ConstraintLayout) bindings[1], (CustomSwipeRefreshLayout) bindings[10],
                (TextView) bindings[18], (TextView) bindings[21], (TextView) bindings[6],
                (TextView) bindings[7], (WebView) bindings[11]);
        // Slot 12 goes both to the superclass and to this field, so both name the same
        // ConstraintLayout. Slot 13, the error text, is not passed to the superclass and is held
        // only in stageErrorContent.
        this.stageErrorLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[12];
        this.stageErrorContent = (android.widget.TextView) bindings[13];

        // Clears the root's plain tag. The keyed tag on the next line is stored separately under
        // R.id.dataBinding, so this binding can be read back from the root view.
        root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Called last, after every field is assigned, so the pending state is set only once the
        // views are wired.
        f();
    }

    // Marks all bindings dirty and schedules a rebind
    @Override
    public final void f() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        k();
    }

    // Reports whether bindings are still pending
    @Override
    public final boolean d() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // No observable fields in this layout
    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        return false;
    }

    // Executes pending bindings; this layout has no bound variables
    @Override
    public final void a() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
