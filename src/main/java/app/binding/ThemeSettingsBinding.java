/*
 * Binds a nine-slot layout to BaseListBinding. The static table maps eight view ids to slots 1 to
 * 8. The constructor casts those slots, passes five of them to the superclass, clears the root's
 * plain tag and stores itself under R.id.dataBinding. It then calls f(), which sets the
 * lock-guarded dirty long to 1, and i() refuses every change notice.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;
import androidx.recyclerview.widget.RecyclerView;

import com.elrivan.bstage.kq.R;

public final class ThemeSettingsBinding extends BaseListBinding {

    /**
     * Filled by the static block that follows. Static initialization runs in source order, so the
     * map is complete before any constructor reads it.
     */
    public static final SparseIntArray idToIndex = new SparseIntArray();

    public long mDirtyFlags = -1L;

    static {
        idToIndex.put(R.id.txtTitle, 1);
        idToIndex.put(R.id.btnBack, 2);
        idToIndex.put(R.id.layoutColors, 3);
        idToIndex.put(R.id.txtSubTitle1, 4);
        idToIndex.put(R.id.listColor, 5);
        idToIndex.put(R.id.layoutImages, 6);
        idToIndex.put(R.id.txtSubTitle2, 7);
        idToIndex.put(R.id.listImages, 8);
    }

    public ThemeSettingsBinding(View view) {
        // 9 is one past slot 8 (listImages). Slot 0 is the root ConstraintLayout, which has no
        // table entry and is cast and tagged inline below.
        this(view, n_2.h(view, 9, null, idToIndex));
    }

    private ThemeSettingsBinding(View view, Object[] objects) {

        super((Object) null, view, (FrameLayout) objects[2], (LinearLayout) objects[3], (LinearLayout) objects[6], (RecyclerView) objects[5], (RecyclerView) objects[8]);
        // The same slot 2 passed to super as the FrameLayout is also set on the btnBack field.
        this.btnBack = (android.widget.FrameLayout) objects[2];


        FrameLayout frameLayout = (FrameLayout) objects[2];
        LinearLayout linear1 = (LinearLayout) objects[3];
        LinearLayout linear2 = (LinearLayout) objects[6];
        RecyclerView recycler1 = (RecyclerView) objects[5];
        RecyclerView recycler2 = (RecyclerView) objects[8];
        TextView text1 = (TextView) objects[4];
        TextView text2 = (TextView) objects[7];
        TextView text3 = (TextView) objects[1];


        ((ConstraintLayout) objects[0]).setTag(null);
        // Keyed storage keeps the binding separate from the plain tag cleared just above.
        view.setTag(R.id.dataBinding, this);

        f();
    }

    @Override
    public final void a() {
        synchronized (this) {
            mDirtyFlags = 0L;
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
            // Any nonzero value makes d() true, so work stays pending until a() zeroes it.
            mDirtyFlags = 1L;
        }
        k();
    }

    @Override
    public final boolean i(int i, int i2, Object obj) {
        return false;
    }
}
