/*
 * Binds one chat message row laid out over 17 slots. n_2.h gets the root, the count and the id
 * table, and the private constructor casts the slots twice. The first set goes into the views
 * ListItemBinding's constructor takes, and the second into its id-named fields such as textMessage
 * and layoutReply. It then tags the root with this binding and calls f(), which sets the flags to
 * 1 and calls k(). a() only clears the flags, d() reports any set bit, and i() returns false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elrivan.bstage.kq.R;
import com.google.android.material.imageview.ShapeableImageView;

public final  class ItemChatMessageBinding extends ListItemBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers run from 1 to 16 and slot 0 is the root. Each id needs its own slot because
        // the constructor reads them by number.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutDate, 1);
        sViewsWithIds.put(R.id.textDate, 2);
        sViewsWithIds.put(R.id.imgStarProfile, 3);
        sViewsWithIds.put(R.id.layoutProfileInfo, 4);
        sViewsWithIds.put(R.id.layoutStarName, 5);
        sViewsWithIds.put(R.id.textTime, 6);
        sViewsWithIds.put(R.id.iconStar, 7);
        sViewsWithIds.put(R.id.textStarName, 8);
        sViewsWithIds.put(R.id.layoutMessage, 9);
        sViewsWithIds.put(R.id.layoutReply, 10);
        sViewsWithIds.put(R.id.imgReplyEmoticon, 11);
        sViewsWithIds.put(R.id.textReplySender, 12);
        sViewsWithIds.put(R.id.textReply, 13);
        sViewsWithIds.put(R.id.textMessage, 14);
        sViewsWithIds.put(R.id.imgEmoticon, 15);
        sViewsWithIds.put(R.id.tvTranslate, 16);
    }

    public ItemChatMessageBinding(View root) {
        // The count 17 is the highest slot, 16, plus one.
        this(root, androidx.databinding.n_2.h(root, 17, null, sViewsWithIds));
    }
    // bindings holds the layout's views by index, index 0 being the root
    private ItemChatMessageBinding(View root, Object[] bindings) {
        // Slot 15 must be an ImageView, slot 3 a ShapeableImageView, and slot 10 a LinearLayout.
        // The other layouts must be ConstraintLayouts and the rest TextViews, or the casts throw.
        super(null, root
            , (ImageView) bindings[15], (ImageView) bindings[11], (ShapeableImageView) bindings[3]
            , (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[9]
            , (LinearLayout) bindings[10], (ConstraintLayout) bindings[5]
            , (TextView) bindings[2], (TextView) bindings[14], (TextView) bindings[13], (TextView) bindings[12]
            , (TextView) bindings[8], (TextView) bindings[6], (TextView) bindings[16]);
        // iconView and imgEmoticon both receive slot 15, so they name the same emoticon view and a
        // change through either shows on the one view.
        this.iconView = (android.widget.ImageView) bindings[15];
        // These assignments repeat slots already passed to the base constructor. They give the
        // screens the id-named fields, which the base constructor call does not set.
        this.imgStarProfile = (com.google.android.material.imageview.ShapeableImageView) bindings[3];
        this.imgEmoticon = (android.widget.ImageView) bindings[15];
        this.imgReplyEmoticon = (android.widget.ImageView) bindings[11];
        this.layoutDate = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.layoutMessage = (androidx.constraintlayout.widget.ConstraintLayout) bindings[9];
        this.layoutReply = (android.widget.LinearLayout) bindings[10];
        this.layoutStarName = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
        this.textDate = (android.widget.TextView) bindings[2];
        this.textMessage = (android.widget.TextView) bindings[14];
        this.textReply = (android.widget.TextView) bindings[13];
        this.textReplySender = (android.widget.TextView) bindings[12];
        this.textStarName = (android.widget.TextView) bindings[8];
        this.textTime = (android.widget.TextView) bindings[6];
        this.tvTranslate = (android.widget.TextView) bindings[16];
        ImageView iconStar = (ImageView) bindings[7];
        ConstraintLayout layoutProfileInfo = (ConstraintLayout) bindings[4];
        root.setTag(null);
        // The root's plain tag is cleared first, and the keyed R.id.dataBinding tag then points
        // back to this binding.
        root.setTag(R.id.dataBinding, this);
        // Because this runs after the field initializer, it replaces -1 with 1 before k() is
        // called.
        f();
    }

    @Override
    public final void f() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        k();
    }

    @Override
    public final boolean d() {
        synchronized(this) {
            // True from construction or any f() call until a() resets the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void a() {
        // Clears the flags without writing to any view.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // -1 marks every binding as dirty until the first rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
