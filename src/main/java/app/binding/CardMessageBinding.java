/*
 * Binds the question card: four values held in the base class (selected, title, subtitle, enabled)
 * drive the visibility of two ConstraintLayouts and three text views. Callers set the values, then
 * mark bits in pendingFlags. executeBindings snapshots the flags under the lock, clears them,
 * works out visibility and label text, and applies only the groups whose bits were set.
 * invalidateAll's 0x10 lies inside every group's mask, so it refreshes all views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import app.job.TextBindingAdapters;
import com.elrivan.bstage.browser.common.GradientView;
import com.elrivan.bstage.kq.R;

public final class CardMessageBinding extends GradientBaseBinding {

    public static final SparseIntArray cardViewIds;

    static {
        // Slots 6 to 13 come from these ids. Slots 0 to 5 have no id entry: 0 is the root, 1 and 2
        // are the text views passed to super, and 3 to 5 are the fields below.
        cardViewIds = new SparseIntArray();
        CardMessageBinding.cardViewIds.put(R.id.btnBack, 6);
        CardMessageBinding.cardViewIds.put(R.id.cdMessage, 7);
        CardMessageBinding.cardViewIds.put(R.id.gradientView, 8);
        CardMessageBinding.cardViewIds.put(R.id.clIcon, 9);
        CardMessageBinding.cardViewIds.put(R.id.vCenter, 10);
        CardMessageBinding.cardViewIds.put(R.id.btnReply, 11);
        CardMessageBinding.cardViewIds.put(R.id.btnShare, 12);
        CardMessageBinding.cardViewIds.put(R.id.txtDesc, 13);
    }

    public final ConstraintLayout selectedLayout;
    public final TextView highlightText;
    public final ConstraintLayout unselectedLayout;
    public long pendingFlags = -1L;

    public CardMessageBinding(final View view) {
        this(view, n_2.h(view, 14, null, CardMessageBinding.cardViewIds));
    }

    // the layout's views are looked up once and handed to the base binding
    private CardMessageBinding(final View view, final Object[] bindings) {
        super(null, view, (FrameLayout) bindings[6], (LinearLayout) bindings[11], (LinearLayout) bindings[12], (GradientView) bindings[8], (AppCompatTextView) bindings[2], (TextView) bindings[1]);
        this.layoutCard = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.btnShare = (android.widget.LinearLayout) bindings[12];
        this.btnReply = (android.widget.LinearLayout) bindings[11];
        this.btnBack = (android.widget.FrameLayout) bindings[6];
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        this.selectedLayout = (ConstraintLayout) bindings[3];
        this.selectedLayout.setTag((Object) null);
        this.highlightText = (TextView) bindings[4];
        this.highlightText.setTag((Object) null);
        this.unselectedLayout = (ConstraintLayout) bindings[5];
        this.unselectedLayout.setTag((Object) null);
        this.labelText.setTag((Object) null);
        this.valueText.setTag((Object) null);
        view.setTag(R.id.dataBinding, (Object) this);
        this.invalidateAll();
    }

    // The layout's variable names: the question text is the title, its asker the subtitle, and a
    // given answer the highlight.
    public final long getDirtyFlags() {
        return this.pendingFlags;
    }

    /**
     * Replaces the whole word, so a caller adding one bit should OR it with getDirtyFlags to keep
     * the bits already pending.
     */
    public final void setDirtyFlags(long flags) {
        this.pendingFlags = flags;
    }

    public final boolean getHasAnswer() {
        return this.enabled;
    }

    /**
     * Stored in enabled, which executeBindings reads as the highlighted state: true picks
     * highlightedLabel and false picks normalLabel, once bit 0x8 or 0x10 is pending.
     */
    public final void setHasAnswer(boolean hasAnswer) {
        this.enabled = hasAnswer;
    }

    public final String getQuestionMessage() {
        return this.title;
    }

    /**
     * Only assigns title and leaves pendingFlags as it is. labelText shows the new text only after
     * bit 0x2 or 0x10 is set (through setDirtyFlags or invalidateAll) and executeBindings runs.
     */
    public final void setQuestionMessage(String questionMessage) {
        this.title = questionMessage;
    }

    public final String getQuestionUser() {
        return this.subtitle;
    }

    public final void setQuestionUser(String questionUser) {
        this.subtitle = questionUser;
    }

    @Override
    public final void requestRebind() {
        super.requestRebind();
    }

    @Override
    public final void invalidateAll() {
        Label0: {
            synchronized (this) {
                this.pendingFlags = 16L;
                break Label0;
            }
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.pendingFlags != 0L;
        }
    }

    @Override
    public final boolean i(final int localFieldId, final int fieldId, final Object object) {
        return false;
    }

    // flag bits: 0x1 selected, 0x2 title, 0x4 subtitle, 0x8 highlighted, 0x10 everything
    @Override
    public final void executeBindings() {
        // Taking the snapshot and clearing happen together under the lock, so bits set after this
        // point stay for the next run instead of being lost.
        long pendingFlagsCopy = 0L;
        synchronized (this) {
            pendingFlagsCopy = this.pendingFlags;
            this.pendingFlags = 0L;
        }
        final boolean isSelected = this.selected;
        final String txTitle = this.title;
        String tx = null;
        final String txSub = this.subtitle;
        final boolean isHighlighted = this.enabled;
        final boolean uiContentVisibilityMask = (pendingFlagsCopy & 0x11L) != 0x0L;
        int uiVisualRenderMask = 0;
        int selectedVisibility = 0;
        // Example: selected true with 0x10 pending gives selectedVisibility 0 (View.VISIBLE) and
        // uiVisualRenderMask 8 (View.GONE) for unselectedLayout. Selected false gives the reverse,
        // so only one of the two layouts shows.
        if (uiContentVisibilityMask) {
            if ((pendingFlagsCopy & 0x11L) != 0x0L) {
                if (isSelected) {
                    pendingFlagsCopy |= 0x100L;
                    pendingFlagsCopy |= 0x400L;
                } else {
                    pendingFlagsCopy |= 0x80L;
                    pendingFlagsCopy |= 0x200L;
                }
            }
            if (isSelected) {
                selectedVisibility = 0;
            } else {
                selectedVisibility = 8;
            }
            if (isSelected) {
                uiVisualRenderMask = 8;
            }
        }
        final boolean bindingVariableTransform = (pendingFlagsCopy & 0x18L) != 0x0L;
        if (bindingVariableTransform) {
            if ((pendingFlagsCopy & 0x18L) != 0x0L) {
                if (isHighlighted) {
                    pendingFlagsCopy |= 0x40L;
                } else {
                    pendingFlagsCopy |= 0x20L;
                }
            }
            // tx stays null when neither 0x8 nor 0x10 is pending, and then the setText below is
            // skipped too, since it checks the same 0x18 mask.
            if (isHighlighted) {
                tx = this.highlightText.getResources().getString(R.string.highlightedLabel);
            } else {
                tx = this.highlightText.getResources().getString(R.string.normalLabel);
            }
        }
        if ((pendingFlagsCopy & 0x11L) != 0x0L) {
            this.selectedLayout.setVisibility(selectedVisibility);
            this.unselectedLayout.setVisibility(uiVisualRenderMask);
        }
        if ((pendingFlagsCopy & 0x18L) != 0x0L) {
            TextBindingAdapters.setText(this.highlightText, tx);
        }
        // Title and subtitle have separate masks (0x12 and 0x14), so a title-only change leaves
        // valueText untouched.
        if ((pendingFlagsCopy & 0x12L) != 0x0L) {
            TextBindingAdapters.setText(this.labelText, txTitle);
        }
        if ((pendingFlagsCopy & 0x14L) != 0x0L) {
            TextBindingAdapters.setText(this.valueText, txSub);
        }
    }
}
