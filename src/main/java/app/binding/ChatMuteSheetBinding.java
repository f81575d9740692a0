/*
 * Binds a bottom sheet layout whose only data-driven view is textStatus. Its text is one of two
 * string resources, chosen by the Boolean checkedState held in the base class. f() marks the
 * binding dirty with bit 0x2, and d() reports whether any bit is set. a() takes and clears the
 * bits under the lock on this, then picks, resolves and writes the text. i() registers no fields,
 * so nothing in this class marks a change of checkedState, and the text is rewritten only on a
 * pass that follows f().
 */
package app.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.n_2;

import com.elrivan.bstage.kq.R;

import app.job.TextBindingAdapters;

public final class ChatMuteSheetBinding extends CoordinatorBase {

    /**
     * Maps layout ids to indices 2 to 14. The constructor also reads indices 0 and 1 (the root and
     * the status text), which fall inside the count of 15.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.layoutBottom, 2);
        viewIds.put(R.id.ivHandle, 3);
        viewIds.put(R.id.buttonClose, 4);
        viewIds.put(R.id.textMessage, 5);
        viewIds.put(R.id.imgEmoticon, 6);
        viewIds.put(R.id.viewLine, 7);
        viewIds.put(R.id.layoutSelect1_5, 8);
        viewIds.put(R.id.layoutSelect2, 9);
        viewIds.put(R.id.iconMessageHide, 10);
        viewIds.put(R.id.textMessageHide, 11);
        viewIds.put(R.id.layoutSelect3, 12);
        viewIds.put(R.id.iconChatMute, 13);
        viewIds.put(R.id.textChatMute, 14);
    }

    public long dirtyFlags = -1L;
    /**
     * The TextView at index 1, kept in this class rather than the base. It is the only view whose
     * text a() sets.
     */
    public final TextView textStatus;

    public ChatMuteSheetBinding(View root) {
        this(root, n_2.h(root, 15, null, viewIds));
    }

    private ChatMuteSheetBinding(View root, Object[] bindings) {

        super(
            null,
            root,
            (androidx.appcompat.widget.AppCompatImageButton) bindings[4],
            (android.widget.ImageView) bindings[6],
            (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0],
            (android.widget.LinearLayout) bindings[8],
            (android.widget.LinearLayout) bindings[9],
            (android.widget.LinearLayout) bindings[12],
            (android.widget.TextView) bindings[5]
        );

        this.rootLayout.setTag(null);
        this.textStatus = (android.widget.TextView) bindings[1];
        textStatus.setTag(null);

        // set root view tag
        root.setTag(R.id.dataBinding, this);

        // invalidate all
        f();
    }

    @Override
    public final boolean i(final int localFieldId, final int fieldId, final Object object) {
        // No observable fields are registered, so every change notice is declined.
        return false;
    }

    @Override
    public final void f() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        k();
    }

    @Override
    public final boolean d() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void a() {
        long dirtyFlagSnapshot;
        synchronized (this) {
            // Snapshot and reset happen in one locked step, so an f() arriving during the update
            // is not erased.
            dirtyFlagSnapshot = dirtyFlags;
            dirtyFlags = 0;
        }

        final Boolean muteBinding = checkedState;

        String stringValueTextViewAndroidTextR00207R00198 = null;
        int androidTextR00207 = 0;

        final long dirtyFlags3 = dirtyFlagSnapshot & 0x3L;

        // pick the status text depending on the muted state
        if ((dirtyFlags3 & 0x3L) != 0) {
            // True selects p00207 and false selects p00198. For example, after construction the
            // snapshot is 0x2, 0x2 & 0x3 is non-zero, and the chosen id is looked up through the
            // resources of textStatus.
            final boolean muteBinding_1 = safeUnbox(muteBinding);
            if (dirtyFlags3 != 0) {
                dirtyFlagSnapshot |= muteBinding_1 ? 0x8L : 0x4L;
            }
            androidTextR00207 = muteBinding_1 ? R.string.p00207 : R.string.p00198;
            final Resources muteBinding_TextStatus = textStatus.getResources();
            stringValueTextViewAndroidTextR00207R00198 = muteBinding_TextStatus.getString(androidTextR00207);
        }

        if ((dirtyFlags3 & 0x3L) != 0) {
            TextBindingAdapters.setText(this.textStatus, stringValueTextViewAndroidTextR00207R00198);
        }
    }
}
