/*
 * Binds a top bar layout with back and other buttons, a translate progress bar, a chat and video
 * mode switch, title and info texts, an arrow icon and a bottom line. Twelve of the fifteen slots
 * go to LoadingItemBinding's constructor. The top bar and top-right containers are only cast, and
 * slot 0 only has its tag cleared. f() marks dirtyFlags with 2, but a() clears any value and d()
 * only tests for non-zero, so these methods treat 2 like any other non-zero flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.kq.R;

public final class TopBarBinding extends LoadingItemBinding {

    public static final SparseIntArray sViewIds;
    /**
     * Starts at -1 until the constructor's f() call replaces it with 2.
     */
    public long dirtyFlags = -1;

    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void a() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean d() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void f() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        k();
    }

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.layoutTopBar, 1);
        sViewIds.put(R.id.buttonBack, 2);
        sViewIds.put(R.id.layoutTopRight, 3);
        sViewIds.put(R.id.translateProgress, 4);
        sViewIds.put(R.id.buttonOther, 5);
        sViewIds.put(R.id.layoutModeChange, 6);
        sViewIds.put(R.id.viewModeSelected, 7);
        sViewIds.put(R.id.iconModeChat, 8);
        sViewIds.put(R.id.iconModeVideo, 9);
        sViewIds.put(R.id.layoutTopInfo, 10);
        sViewIds.put(R.id.textTitle, 11);
        sViewIds.put(R.id.textInfo, 12);
        sViewIds.put(R.id.iconArrow, 13);
        sViewIds.put(R.id.viewBottomLine, 14);
    }

    public TopBarBinding(View view) {
        // Fifteen slots: the root at 0 and fourteen ids, up to R.id.viewBottomLine at 14.
        this(view, n_2.h(view, 15, null, sViewIds));
    }

    private TopBarBinding(View view, Object[] bindings) {
        // Slot 12 (R.id.textInfo) is passed before slot 11 (R.id.textTitle). The two trailing View
        // arguments are R.id.viewBottomLine (14) and R.id.viewModeSelected (7).
        super(null, view, ((AppCompatImageButton) bindings[2]), ((AppCompatImageButton) bindings[5]), ((ImageView) bindings[13]), ((ImageView) bindings[8]), ((ImageView) bindings[9]), ((ConstraintLayout) bindings[6]), ((ConstraintLayout) bindings[10]), ((TextView) bindings[12]), ((TextView) bindings[11]), ((ProgressBar) bindings[4]), ((View) bindings[14]), ((View) bindings[7]));
        // participantText is the slot 12 TextView, R.id.textInfo, and layoutModeChange is slot 6;
        // both were also passed to the superclass.
        this.participantText = (android.widget.TextView) bindings[12];
        this.layoutModeChange = (androidx.constraintlayout.widget.ConstraintLayout) bindings[6];
        // views mapped by id but not kept as fields
        ConstraintLayout topBarLayout = (ConstraintLayout) bindings[1];
        FrameLayout topRightLayout = (FrameLayout) bindings[3];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Slot 0 must be a ConstraintLayout; its plain tag is cleared, and then the binding is
        // stored on view under R.id.dataBinding.
        view.setTag(R.id.dataBinding, this);
        // Runs after every field is assigned, replacing the initial -1 with 2.
        f();
    }
}
