/*
 * Binds a star notice screen: a title, back button, star profile and name, the user's name and
 * time, a bubble image, an inversion switch, an OK button and progress indicators. The constructor
 * scans the root into 22 slots, casts seventeen of them into the superclass constructor, and
 * stores the back button, OK button and switch in fields again. No values are bound: f() sets the
 * dirty flag to 1, d() reports it, and a() clears it without touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.common.SwitchButton;
import com.elrivan.bstage.kq.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class StarNoticeBinding extends AccountSettingsBinding {

    // Maps view ids of this layout to their index in the bindings array
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Starts at -1, with all bits set, so the binding counts as pending until a() first runs.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.txtTitle, 1);
        viewIdMap.put(R.id.btnBack, 2);
        viewIdMap.put(R.id.imgBg, 3);
        viewIdMap.put(R.id.layoutStar, 4);
        viewIdMap.put(R.id.imgStarProfile, 5);
        viewIdMap.put(R.id.layoutStarName, 6);
        viewIdMap.put(R.id.textStarName, 7);
        viewIdMap.put(R.id.iconStar, 8);
        viewIdMap.put(R.id.textTime, 9);
        viewIdMap.put(R.id.layoutMy, 10);
        viewIdMap.put(R.id.textMyName, 11);
        viewIdMap.put(R.id.textMyTime, 12);
        viewIdMap.put(R.id.imgBgBubble, 13);
        viewIdMap.put(R.id.viewLine, 14);
        viewIdMap.put(R.id.layoutSwitch, 15);
        viewIdMap.put(R.id.switchInversion, 16);
        viewIdMap.put(R.id.txtStarNotice, 17);
        viewIdMap.put(R.id.buttonOk, 18);
        viewIdMap.put(R.id.layoutProgress, 19);
        viewIdMap.put(R.id.linearProgressIndicator, 20);
        viewIdMap.put(R.id.circularProgressIndicator, 21);
    }

    public StarNoticeBinding(View root) {
        // 22 covers slots 1 to 21 from viewIdMap plus slot 0, the root ConstraintLayout whose tag
        // is cleared below.
        this(null, root, n_2.h(root, 22, null, viewIdMap));
    }

    private StarNoticeBinding(Object _bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view at that slot in the inflated layout, otherwise a
        // ClassCastException is thrown here. Slots 1, 4, 6 and 10 are found but not passed on.
        super(_bindingComponent, root,
                (FrameLayout) bindings[2], (Button) bindings[18],
                (CircularProgressIndicator) bindings[21], (ImageView) bindings[8],
                (ShapeableImageView) bindings[3], (ShapeableImageView) bindings[13],
                (ShapeableImageView) bindings[5], (ConstraintLayout) bindings[19],
                (LinearLayout) bindings[15], (LinearProgressIndicator) bindings[20],
                (SwitchButton) bindings[16], (TextView) bindings[11], (TextView) bindings[12],
                (TextView) bindings[7], (TextView) bindings[9], (TextView) bindings[17],
                (View) bindings[14]);
        // Stores the objects given to the superclass at slots 2, 18 and 16, so these fields and
        // those arguments name the same FrameLayout, Button and SwitchButton.
        this.btnBack = (android.widget.FrameLayout) bindings[2];
        this.buttonOk = (android.widget.Button) bindings[18];
        this.switchInversion = (com.elrivan.bstage.browser.common.SwitchButton) bindings[16];

        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Runs after the tags are set, leaving the flag at 1 so d() returns true until a() clears
        // it.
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
