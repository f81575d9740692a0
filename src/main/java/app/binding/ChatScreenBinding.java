/*
 * Binds the chat screen. The table maps fourteen ids to slots 1 to 14 of a fifteen-slot array,
 * with the root at slot 0. Ten of those views go to the SearchBinding constructor in its parameter
 * order. clRoot, list and llEmpty are then assigned from slots 0, 13 and 10. f stores 2 and calls
 * k, a zeroes the flag without touching any view, d tests for non-zero, and i returns false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.common.TopFadingRecyclerView;
import com.elrivan.bstage.kq.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ChatScreenBinding extends SearchBinding  {

    public static final SparseIntArray indexByViewId = new SparseIntArray();

    static {
        // Counting from 1 gives actionBar 1, buttonBack 2, translateProgress 4, buttonOther 5,
        // textTitle 7, llEmpty 10, imgStarProfile 11, tvEmptyName 12, list 13 and etChat 14. These
        // are the indexes used in the constructor.
        int index = 1;
        indexByViewId.put(R.id.actionBar, index++);
        indexByViewId.put(R.id.buttonBack, index++);
        indexByViewId.put(R.id.layoutTopRight, index++);
        indexByViewId.put(R.id.translateProgress, index++);
        indexByViewId.put(R.id.buttonOther, index++);
        indexByViewId.put(R.id.layoutTopInfo, index++);
        indexByViewId.put(R.id.textTitle, index++);
        indexByViewId.put(R.id.textSubTitle, index++);
        indexByViewId.put(R.id.viewActionBarLine, index++);
        indexByViewId.put(R.id.llEmpty, index++);
        indexByViewId.put(R.id.imgStarProfile, index++);
        indexByViewId.put(R.id.tvEmptyName, index++);
        indexByViewId.put(R.id.list, index++);
        indexByViewId.put(R.id.etChat, index++);
    }

    public long dirtyFlags = -1;

    public ChatScreenBinding(View view) {
        this(view, bindings(view));
    }

    private ChatScreenBinding(View view, Object[] bindings) {
        // The order follows the SearchBinding parameters, not the slots: back button 2, other
        // button 5, root 0, chat input 14, star image 11, list 13, empty layout 10, title 7,
        // progress 4, empty name 12.
        super(null, view,
                (AppCompatImageButton) bindings[2],
                (AppCompatImageButton) bindings[5],
                (ConstraintLayout) bindings[0],
                (EditText) bindings[14],
                (ShapeableImageView) bindings[11],
                (TopFadingRecyclerView) bindings[13],
                (LinearLayout) bindings[10],
                (TextView) bindings[7],
                (ProgressBar) bindings[4],
                (TextView) bindings[12]
        );
        // These take the same slots already given to super: root 0, list 13, empty layout 10.
        this.clRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.list = (com.elrivan.bstage.browser.common.TopFadingRecyclerView) bindings[13];
        this.llEmpty = (android.widget.LinearLayout) bindings[10];
        // Views without a field of their own are still cast to their types
        ConstraintLayout actionBar = (ConstraintLayout) bindings[1];
        LinearLayout layoutTopInfo = (LinearLayout) bindings[6];
        FrameLayout layoutTopRight = (FrameLayout) bindings[3];
        TextView textSubTitle = (TextView) bindings[8];
        View viewActionBarLine = (View) bindings[9];
        // The root view's tag is cleared, then the view stores this binding under
        // R.id.dataBinding.
        view.setTag(null);
        view.setTag(R.id.dataBinding, this);
        f();
    }

    private static Object[] bindings(View view) {
        // 15 is the root plus the fourteen ids in the table.
        return n_2.h(view, 15, null, indexByViewId);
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
            // a tests no bit, so any non-zero value here only keeps d true until a runs.
            this.dirtyFlags = 2;
        }
        k();
    }

    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
