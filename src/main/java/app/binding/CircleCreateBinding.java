/*
 * Binds a layout of 21 numbered view slots to the SettingsBinding superclass. The public
 * constructor passes the root view, the count 0x15 and the static id table to n_2.h. The private
 * constructor casts the resulting slots, hands thirteen of them to the superclass in a fixed
 * order, and sets two inherited fields again from the same slots. It ends by storing itself on the
 * root view and calling f(). The dirty-bit long is read and written by a(), d() and f() under this
 * object's lock, and i() turns down every change notice.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.common.SwitchButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class CircleCreateBinding extends SettingsBinding {

    public static final SparseIntArray viewsWithIds;

    /**
     * -1L sets every bit, so d() is true from construction until f(), at the end of the
     * constructor, narrows it to 1.
     */
    public long dirtyFlags = -1L;

    public CircleCreateBinding(View view) {
        // 0x15 (21) is one past the highest table slot, 0x14 for buttonCircleStart. Slot 0 is the
        // root ConstraintLayout and has no table entry.
        this(view, n_2.h(view, 0x15, null, viewsWithIds));
    }

    private CircleCreateBinding(View view, Object[] objects) {
        // Views are passed by position: four MaterialCardViews and three LinearLayouts share
        // types, so swapping slots compiles but binds the wrong view to each parameter.
        super((Object) null, view, (Button) objects[0x14], (MaterialCardView) objects[0x0A], (MaterialCardView) objects[9], (MaterialCardView) objects[0x0E], (MaterialCardView) objects[0x0D], (EditText) objects[4], (ShapeableImageView) objects[0x11], (ConstraintLayout) objects[0], (LinearLayout) objects[0x12], (LinearLayout) objects[0x0B], (LinearLayout) objects[0x10], (SwitchButton) objects[0x13], (TextView) objects[5]);
        // Slots 20 and 19 are the same objects passed to super as objects[0x14] and objects[0x13],
        // assigned again to the fields named after their layout ids.
        this.buttonCircleStart = (android.widget.Button) objects[20];
        this.switchUserCount = (com.elrivan.bstage.browser.common.SwitchButton) objects[19];


        Button buttonCircleStart = (Button) objects[0x14];
        AppCompatImageButton buttonClose = (AppCompatImageButton) objects[2];
        MaterialCardView cardviewLive = (MaterialCardView) objects[0x0A];
        MaterialCardView cardviewNormalChat = (MaterialCardView) objects[9];
        MaterialCardView cardviewVideoLandscape = (MaterialCardView) objects[0x0E];
        MaterialCardView cardviewVideoPortrait = (MaterialCardView) objects[0x0D];
        EditText etTitle = (EditText) objects[4];
        ShapeableImageView imgStarProfile = (ShapeableImageView) objects[0x11];
        LinearLayout layoutMode = (LinearLayout) objects[8];
        ConstraintLayout layoutPlay = (ConstraintLayout) objects[0];
        LinearLayout layoutShowParticipants = (LinearLayout) objects[0x12];
        ConstraintLayout layoutTopBar = (ConstraintLayout) objects[1];
        LinearLayout layoutVideoMode = (LinearLayout) objects[0x0B];
        LinearLayout llTheme = (LinearLayout) objects[0x10];
        SwitchButton switchUserCount = (SwitchButton) objects[0x13];
        TextView textInputLength = (TextView) objects[5];
        TextView txtMode = (TextView) objects[7];
        TextView txtTitle = (TextView) objects[3];
        TextView txtVideoMode = (TextView) objects[0x0C];
        View viewLine = (View) objects[6];
        View viewLine2 = (View) objects[0x0F];



        // Clears the root view's plain tag. The keyed tag set next is kept apart from it, so the
        // binding stored there is not overwritten.
        view.setTag(null);

        view.setTag(com.elrivan.bstage.kq.R.id.dataBinding, this);
        // Called once all slots are cast, so the flags hold exactly 1 when construction returns.
        f();
    }

    @Override
    public final void a() {
        synchronized (this) {
            // Clearing to 0 makes d() false until f() sets a bit again.
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean d() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void f() {
        synchronized (this) {
            dirtyFlags = 0x0000000000000001L;
        }
        k();
    }

    @Override
    public final boolean i(int n, int n2, Object o) {
        // This binding observes no field, so every notice is refused.
        return false;
    }

    static {
        // Runs at class load, before any instance reads viewsWithIds. Each value is the objects[]
        // slot the constructor casts for that id: etTitle is 0x04, and objects[4] is cast to
        // EditText.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sparseIntArray.put(com.elrivan.bstage.kq.R.id.layoutTopBar, 0x01);
        sparseIntArray.put(com.elrivan.bstage.kq.R.id.buttonClose, 0x02);
        sparseIntArray.put(com.elrivan.bstage.kq.R.id.txtTitle, 0x03);
        sparseIntArray.put(com.elrivan.bstage.kq.R.id.etTitle, 0x04);
        sparseIntArray.put(com.elrivan.bstage.kq.R.id.textInputLength, 0x05);
        sparseIntArray.put(com.elrivan.bstage.kq.R.id.viewLine, 0x06);
        sparseIntArray.put(com.elrivan.bstage.kq.R.id.txtMode, 0x07);
        sparseIntArray.put(com.elrivan.bstage.kq.R.id.layoutMode, 0x08);
        sparseIntArray.put(com.elrivan.bstage.kq.R.id.cardviewNormalChat, 0x09);
        sparseIntArray.put(com.elrivan.bstage.kq.R.id.cardviewLive, 0x0A);
        sparseIntArray.put(com.elrivan.bstage.kq.R.id.layoutVideoMode, 0x0B);
        sparseIntArray.put(com.elrivan.bstage.kq.R.id.txtVideoMode, 0x0C);
        sparseIntArray.put(com.elrivan.bstage.kq.R.id.cardviewVideoPortrait, 0x0D);
        sparseIntArray.put(com.elrivan.bstage.kq.R.id.cardviewVideoLandscape, 0x0E);
        sparseIntArray.put(com.elrivan.bstage.kq.R.id.viewLine2, 0x0F);
        sparseIntArray.put(com.elrivan.bstage.kq.R.id.llTheme, 0x10);
        sparseIntArray.put(com.elrivan.bstage.kq.R.id.imgStarProfile, 0x11);
        sparseIntArray.put(com.elrivan.bstage.kq.R.id.layoutShowParticipants, 0x12);
        sparseIntArray.put(com.elrivan.bstage.kq.R.id.switchUserCount, 0x13);
        sparseIntArray.put(com.elrivan.bstage.kq.R.id.buttonCircleStart, 0x14);
        viewsWithIds = sparseIntArray;
    }
}
