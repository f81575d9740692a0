/*
 * Binds the chat input layout. The public constructor asks h for a 4-slot view array built with
 * viewIdMap. The private constructor casts slots 2, 3 and 0 to the send button, chat field and
 * root layout, passes them to ProfileEditBaseBinding and also stores them in its own fields.
 * dirtyFlags is read and written only under the instance lock: f marks it dirty, and a clears it
 * without setting any view values.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elrivan.bstage.kq.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ChatInputBindingImpl extends ProfileEditBaseBinding {

    /**
     * Starts at -1L, with all bits set, until the constructor's call to f replaces it with 1.
     */
    public long dirtyFlags = -1L;
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // The map's values are array slots. Slot 0 is not mapped, and the constructor reads it as
        // the root ConstraintLayout.
        viewIdMap.put(R.id.vEnd, 1);
        viewIdMap.put(R.id.btnSend, 2);
        viewIdMap.put(R.id.etChat, 3);
    }

    public ChatInputBindingImpl(View root)
    {
        // 4 is the highest mapped slot, 3, plus one.
        this(root, androidx.databinding.n_2.h(root, 4, null, viewIdMap));
    }

    private ChatInputBindingImpl(View root, Object[] bindings)
    {
            super(null, root,
                    (ShapeableImageView) bindings[2],
                    (EditText) bindings[3],
                    (ConstraintLayout) bindings[0]
        );
        this.layoutRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.btnSend = (com.google.android.material.imageview.ShapeableImageView) bindings[2];
        this.etChat = (android.widget.EditText) bindings[3];
        this.container.setTag(null);
        root.setTag(R.id.dataBinding, this);
        f();
    }

    @Override
    public final void a()
    {
        synchronized (this)
        {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean d()
    {
        synchronized (this) {
            return (dirtyFlags) != 0;
        }
    }

    @Override
    public final void f()
    {
        synchronized (this) {
            // Assigns 1 instead of or-ing it in, so any earlier bits are dropped.
            dirtyFlags =  1L;
        }
        k();
    }

    @Override
    public final boolean i(int localFieldId, int fieldId, Object obj)
    {
        // Returns false for every argument.
        return false;
    }


}
