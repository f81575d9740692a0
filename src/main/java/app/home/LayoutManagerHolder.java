package app.home;

/**
 * Holds a single layout manager reference, fixed at construction.
 */
public final class LayoutManagerHolder {

    public final androidx.recyclerview.widget.j0_2 layoutManager;

    public LayoutManagerHolder(androidx.recyclerview.widget.j0_2 layoutManager) {
        this.layoutManager = layoutManager;
    }
}
