package flow.select;

import java.util.Collection;

public final class ParentChildrenSelector implements yf.a_2 {

    public final boolean useParent;

    public ParentChildrenSelector(boolean useParent) {
        this.useParent = useParent;
    }

    @Override
    public Iterable e(Object o) {
        ce.d_2 node = (ce.d_2) o;
        // When useParent is set, children come from node.a() instead of the node itself; a null
        // node stays null.
        ce.d_2 entry = useParent ? node == null ? null : node.a() : node;
        Collection children = entry != null ? entry.g() : null;
        // Any null along the way falls back to dd.s_2.e, so callers never get null.
        return children == null ? dd.s_2.e : (Iterable) children;
    }
}
