/*
 * Wraps an inflated album/audio picker layout so its views are reachable as typed fields and
 * redraws three option rows from three boolean flags held in the superclass. The constructor casts
 * the slots of the bindings array into fields and superclass arguments, tags the root with this
 * object, then calls invalidateAll. That sets the shared dirtyFlags mask and asks for a rebind.
 * executeBindings later takes a snapshot of the mask under the lock, clears it, and updates only
 * the row groups whose bits are set. Those updates are a visibility for the first row and alpha
 * for each row's icon and label.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.kq.R;

public final class AlbumAudioBinding extends LinearLayoutsBinding {

/**
 * Maps layout ids to slot numbers in the bindings array; btnAlbum at 12 and btnAudio at 13 are the
 * slots the constructor hands to the superclass, while slots 0 to 8 have no entry here.
 */
public static final SparseIntArray sViewsWithIds;
static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.txtTitle, 9);
    sViewsWithIds.put(R.id.scroll, 10);
    sViewsWithIds.put(R.id.txtDesc, 11);
    sViewsWithIds.put(R.id.btnAlbum, 12);
    sViewsWithIds.put(R.id.btnAudio, 13);
}
/**
 * Starts with every bit set, so the object reports pending work before the constructor's
 * invalidateAll narrows the mask to the single invalidate bit.
 */
public long dirtyFlags = -1L;
public final ImageView firstIcon;
public final TextView firstLabel;
public final View firstOverlay;
public final ImageView secondIcon;
public final TextView secondLabel;
public final ImageView thirdIcon;
public final TextView thirdLabel;

public AlbumAudioBinding(View root) {
    // 14 is the slot count, one more than the highest slot read, 13.
    this(null, root, h(root, 14, null, sViewsWithIds));
}
private AlbumAudioBinding(Object bindingComponent, View root, Object[] bindings) {
    // The superclass receives slot 12, slot 13 and slot 1, in that order; slot 1 is also
    // tag-cleared below, so it serves both as a superclass view and as a view handled here.
    super(bindingComponent, root, (LinearLayout) bindings[12], (LinearLayout) bindings[13], (LinearLayout) bindings[1]);
    LinearLayout linearLayout = (LinearLayout) bindings[1];
    linearLayout.setTag(null);
    ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
    constraintLayout.setTag(null);
    ImageView imageView = (ImageView) bindings[2];
    imageView.setTag(null);
    firstIcon = (ImageView) bindings[2];
    TextView textView = (TextView) bindings[3];
    textView.setTag(null);
    firstLabel = (TextView) bindings[3];
    View view = (View) bindings[4];
    view.setTag(null);
    firstOverlay = (View) bindings[4];
    ImageView imageView2 = (ImageView) bindings[5];
    imageView2.setTag(null);
    secondIcon = (ImageView) bindings[5];
    TextView textView2 = (TextView) bindings[6];
    textView2.setTag(null);
    secondLabel = (TextView) bindings[6];
    ImageView imageView3 = (ImageView) bindings[7];
    imageView3.setTag(null);
    thirdIcon = (ImageView) bindings[7];
    TextView textView3 = (TextView) bindings[8];
    textView3.setTag(null);
    thirdLabel = (TextView) bindings[8];

    // Stores this binding on the root view under the dataBinding key so it can be fetched from the
    // view later.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
}

@Override
public final void invalidateAll() {
    synchronized(this) {
        // 0x8 overlaps each group mask checked in executeBindings (0x9, 0xa, 0xc), so a full
        // invalidate refreshes all three rows; for example 0x8 & 0x9 is 0x8, which is nonzero.
        dirtyFlags = 0x8l;
    }
    requestRebind();
}

@Override
public final boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero bit, including the -1 left from field initialisation, counts as pending.
        if(dirtyFlags != 0) {
            return true;
        }
    }
    return false;
}

@Override
public final boolean i(int localFieldId, int fieldId, Object object) {
    // No observed fields are handled, so every localFieldId yields false.
    switch (localFieldId) {
        default:
            return false;
    }
}


@Override
public final void executeBindings() {
    long dirtyFlags = 0;
    // The mask is copied and cleared under the same lock that invalidateAll uses, so a change made
    // after the copy sets bits again for the next pass instead of being lost.
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    boolean optionTwoEnabled = this.mOptionTwoEnabled;
    int optionTwoEnabledViewVISIBLEViewGONE = View.VISIBLE;
    boolean optionOneEnabled = this.mOptionOneEnabled;
    float optionOneEnabledFloat05f10 = 0f;
    boolean optionThreeEnabled = this.mOptionThreeEnabled;
    float optionThreeEnabledFloat05f10 = 0f;
    float optionTwoEnabledFloat05f10 = 0f;

    // This group runs for bit 0x1 or the invalidate bit 0x8 and derives the first row's values
    // from optionTwoEnabled.
    if ((dirtyFlags & 0x9l) != 0) {
            if((dirtyFlags & 0x9l) != 0) {
                if (optionTwoEnabled) {
                        dirtyFlags |= 0x20l | 0x80l;
                    }
                    else {
                        dirtyFlags |= 0x10l | 0x40l;
                    }
            }
        if (!optionTwoEnabled) {
            // When the option is off, btnPop and firstOverlay become GONE; otherwise they keep the
            // VISIBLE default.
            optionTwoEnabledViewVISIBLEViewGONE = View.GONE;
        }
        // An enabled row is drawn fully opaque at 1.0 and a disabled one dimmed to 0.4; the same
        // mapping is used for the other two rows.
        optionTwoEnabledFloat05f10 = optionTwoEnabled ? 1.0f : 0.4f;
    }
    if ((dirtyFlags & 0xaL) != 0) {
        if((dirtyFlags & 0xaL) != 0) {
                if (optionOneEnabled) {
                        dirtyFlags |= 0x800l;
                    }
                    else {
                        dirtyFlags |= 0x400l;
                    }
        }
        optionOneEnabledFloat05f10 = optionOneEnabled ? 1.0f : 0.4f;
    }
    if ((dirtyFlags & 0xcL) != 0) {
        if((dirtyFlags & 0xcL) != 0) {
                if (optionThreeEnabled) {
                        dirtyFlags |= 0x200l;
                    }
                    else {
                        dirtyFlags |= 0x100l;
                    }
        }
        // The condition is written inverted, but the result is the same: false gives 0.4 and true
        // gives 1.0.
        optionThreeEnabledFloat05f10 = !optionThreeEnabled ? 0.4f : 1.0f;
    }
    if ((dirtyFlags & 0x9L) != 0) {
        this.btnPop.setVisibility(optionTwoEnabledViewVISIBLEViewGONE);
        this.firstOverlay.setVisibility(optionTwoEnabledViewVISIBLEViewGONE);
        // Alpha is applied only when n_2.F is at least 11, while the visibility changes above are
        // applied regardless.
        if(n_2.F >= 11) {
            this.firstIcon.setAlpha(optionTwoEnabledFloat05f10);
            this.firstLabel.setAlpha(optionTwoEnabledFloat05f10);
        }
    }
    // The second row uses mask 0xa, meaning bit 0x2 or the invalidate bit.
    if ((dirtyFlags & 0xaL) != 0 && n_2.F >= 11) {
        this.secondIcon.setAlpha(optionOneEnabledFloat05f10);
        this.secondLabel.setAlpha(optionOneEnabledFloat05f10);
    }
    // The third row uses mask 0xc, meaning bit 0x4 or the invalidate bit.
    if ((dirtyFlags & 0xcL) != 0 && n_2.F >= 11) {
        this.thirdIcon.setAlpha(optionThreeEnabledFloat05f10);
        this.thirdLabel.setAlpha(optionThreeEnabledFloat05f10);
    }
}
}
