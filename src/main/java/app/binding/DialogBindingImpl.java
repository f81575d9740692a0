/*
 * Binds the dialog layout. h fills an 8-slot array from viewIdMap. The private constructor casts
 * seven of its entries and passes them to DialogBaseBinding, then clears the tag on contentLayout
 * and tags the root with this binding. dirtyFlags follows the same lock-guarded pattern as the
 * other Impl classes: a clears it and sets no view values.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class DialogBindingImpl extends DialogBaseBinding  {

    public long dirtyFlags = -1L;
    public static final SparseIntArray viewIdMap;

    static  {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(com.elrivan.bstage.kq.R.id.layoutTop, 1);
        viewIdMap.put(com.elrivan.bstage.kq.R.id.textInfo, 2);
        viewIdMap.put(com.elrivan.bstage.kq.R.id.textDesc, 3);
        viewIdMap.put(com.elrivan.bstage.kq.R.id.viewLine1, 4);
        viewIdMap.put(com.elrivan.bstage.kq.R.id.buttonOk, 5);
        viewIdMap.put(com.elrivan.bstage.kq.R.id.viewLine2, 6);
        viewIdMap.put(com.elrivan.bstage.kq.R.id.buttonCancel, 7);
    }

    public DialogBindingImpl(View root)
    {
        // 8 is the highest mapped slot, 7, plus one.
        this(root, androidx.databinding.n_2.h(root, 8, null, viewIdMap));
    }

    private DialogBindingImpl(View root, Object[] bindings)
    {
            // The argument order follows DialogBaseBinding's parameters, not slot order. Slot 7
            // (buttonCancel) comes before slot 5 (buttonOk), and slot 3 (textDesc) comes before
            // slot 2 (textInfo). Swapping two same-typed casts would swap the views without any
            // error.
            super(null, root, (Button) bindings[7],
                    (Button) bindings[5],
                    (ConstraintLayout) bindings[0],
                    (ConstraintLayout) bindings[1],
                    (TextView) bindings[3],
                    (TextView) bindings[2],
                    (View) bindings[6]
        );
        this.contentLayout.setTag(null);
        root.setTag(com.elrivan.bstage.kq.R.id.dataBinding, this);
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
            dirtyFlags =  1L;
        }
        // Runs after the flag is set and outside the lock.
        k();
    }

    @Override
    public final boolean i(int localFieldId, int fieldId, Object obj)
    {
        return false;
    }


}
