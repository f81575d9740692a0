/*
 * Attaches to a layout of profile images, name, date, time and message texts and a gradient view,
 * and binds no variables. The static viewIndexes table pairs view ids with slots 1–16 of the array
 * the public constructor gets from n_2.h. The private constructor casts each slot to its view type
 * and hands them to AskItemBaseBinding. dirtyFlags is the only state: invalidateAll sets it to 1,
 * executeBindings clears it without touching any view, and hasPendingBindings tests it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.common.GradientView;
import com.elrivan.bstage.kq.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class AskItemBinding2 extends AskItemBaseBinding {

    /**
     * Slot numbers must stay unique and below the 17 passed to n_2.h; slot 0 has no entry and is
     * cast as the root ConstraintLayout.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    /**
     * -1 sets every bit; the constructor's invalidateAll replaces it with 1 before the object is
     * returned.
     */
    public long dirtyFlags = -1L;

    static {
        viewIndexes.put(R.id.layoutDate, 1);
        viewIndexes.put(R.id.textDate, 2);
        viewIndexes.put(R.id.imgStarProfile, 3);
        viewIndexes.put(R.id.layoutProfileInfo, 4);
        viewIndexes.put(R.id.layoutStarName, 5);
        viewIndexes.put(R.id.textTime, 6);
        viewIndexes.put(R.id.iconStar, 7);
        viewIndexes.put(R.id.textStarName, 8);
        viewIndexes.put(R.id.llAsk, 9);
        viewIndexes.put(R.id.llAskMeProfile, 10);
        viewIndexes.put(R.id.askProfile, 11);
        viewIndexes.put(R.id.tvAskName, 12);
        viewIndexes.put(R.id.gradientView, 13);
        viewIndexes.put(R.id.tvAskMessage, 14);
        viewIndexes.put(R.id.textMessage, 15);
        viewIndexes.put(R.id.tvTranslate, 16);
    }

    public AskItemBinding2(View view) {
        // 17 is one more than the highest slot in viewIndexes, so slot 16 (tvTranslate) is the
        // last one read.
        this(view, n_2.h(view, 17, null, viewIndexes));
    }

    private AskItemBinding2(View view, Object[] bindings) {
        super(null, view, (ShapeableImageView) bindings[11], (GradientView) bindings[13],
                (ShapeableImageView) bindings[3], (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[1],
                (ConstraintLayout) bindings[5], (ConstraintLayout) bindings[9], (LinearLayout) bindings[10],
                (TextView) bindings[2], (TextView) bindings[15], (TextView) bindings[8], (TextView) bindings[6],
                (AppCompatTextView) bindings[14], (TextView) bindings[12], (TextView) bindings[16]);
        // These fields take the same slots already passed to the super constructor, so they hold
        // the same views whatever that constructor stored.
        this.askProfile = (com.google.android.material.imageview.ShapeableImageView) bindings[11];
        this.imgStarProfile = (com.google.android.material.imageview.ShapeableImageView) bindings[3];
        this.llAsk = (androidx.constraintlayout.widget.ConstraintLayout) bindings[9];
        this.gradientView = (com.elrivan.bstage.browser.common.GradientView) bindings[13];
        this.layoutDate = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.layoutStarName = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
        this.llAskMeProfile = (android.widget.LinearLayout) bindings[10];
        this.tvAskName = (android.widget.TextView) bindings[12];
        this.textDate = (android.widget.TextView) bindings[2];
        this.textMessage = (android.widget.TextView) bindings[15];
        this.tvAskMessage = (androidx.appcompat.widget.AppCompatTextView) bindings[14];
        this.textStarName = (android.widget.TextView) bindings[8];
        this.textTime = (android.widget.TextView) bindings[6];
        this.tvTranslate = (android.widget.TextView) bindings[16];
        // views without a field in the base binding are only type-checked
        ImageView starIcon = (ImageView) bindings[7];
        ConstraintLayout profileInfoLayout = (ConstraintLayout) bindings[4];
        this.replyLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No variables are bound, so the only work is clearing the flag under the same lock
            // that hasPendingBindings and invalidateAll take.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // The flag is set under the lock before requestRebind is called, so hasPendingBindings
        // returns true from then until executeBindings clears it.
        this.requestRebind();
    }

    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        // Always false, whatever ids or object are passed, and dirtyFlags is left unchanged.
        return false;
    }
}
