/*
 * Holds one ItemTouchHelper in a final field, set by the constructor and stored with nothing else.
 */
package app.home;

public final class LayoutManagerHolder {

    public final androidx.recyclerview.widget.ItemTouchHelper layoutManager;

    public LayoutManagerHolder(androidx.recyclerview.widget.ItemTouchHelper layoutManager) {
        this.layoutManager = layoutManager;
    }
}
