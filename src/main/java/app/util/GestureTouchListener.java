/*
 * Routes touch events to one of two handlers chosen by kind, casting its two untyped arguments on
 * every event. Kind 0 feeds events to a gesture detector and runs a callback with the view when
 * the detector handles one. Any other kind starts dragging a list item from its handle.
 */
package app.util;

import android.view.MotionEvent;
import android.view.View;

import app.bottomsheet.EmoticonSortListAdapter;
import app.bottomsheet.ItemViewHolder;
import app.home.LayoutManagerHolder;
import app.callback.ResultCallback;

public final class GestureTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object arg0;
    public final Object arg1;

    public GestureTouchListener(int kind, Object arg0, Object arg1) {
        this.kind = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
    }

    private static boolean onGestureTouch(androidx.core.view.GestureDetectorCompat gesture, ResultCallback block, View v, MotionEvent event) {
        // The callback runs only when the detector reports the event as handled, and that same
        // flag is returned so the event is consumed only then.
        boolean handled = gesture.onTouchEvent(event);
        if (handled) {
            block.invoke(v);
        }
        return handled;
    }

    private static boolean onDragHandleTouch(EmoticonSortListAdapter adapter, ItemViewHolder holder, MotionEvent event) {
        // Start dragging the item as soon as its handle is pressed
        if (event.getAction() == 0) {
            // Action 0 is ACTION_DOWN. The drag is started through the layout manager held by the
            // adapter's touch helper.
            LayoutManagerHolder dragListener = adapter.getTouchHelper();
            dragListener.layoutManager.startDrag(holder);
        }
        // This is always false, so the event is not consumed and the view still gets its normal
        // touch handling.
        return false;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        // The arguments must match the kind. A wrong type throws ClassCastException on the first
        // touch, not at construction.
        switch (this.kind) {
            case 0:
                return onGestureTouch((androidx.core.view.GestureDetectorCompat) this.arg0, (ResultCallback) this.arg1, view, event);
            default:
                return onDragHandleTouch((EmoticonSortListAdapter) this.arg0, (ItemViewHolder) this.arg1, event);
        }
    }
}
