/*
 * Neighbor function for a DFS over CallableMemberDescriptor nodes, where a node's neighbors are
 * the descriptors it overrides.
 */
package flow.select;

import java.util.Collection;

public final class ParentChildrenSelector implements kotlin.reflect.jvm.internal.impl.utils.DFS.Neighbors {

    /**
     * When true, neighbors come from node.getOriginal() rather than from the node itself.
     */
    public final boolean useParent;

    public ParentChildrenSelector(boolean useParent) {
        this.useParent = useParent;
    }

    @Override
    public Iterable getNeighbors(Object o) {
        // Because of this cast, only CallableMemberDescriptor nodes or null can be passed in.
        kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor node = (kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor) o;
        kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor entry = useParent ? node == null ? null : node.getOriginal() : node;
        Collection children = entry != null ? entry.getOverriddenDescriptors() : null;
        // Any null along the way falls back to java.util.Collections.emptyList(), so callers never get null.
        return children == null ? java.util.Collections.emptyList() : (Iterable) children;
    }
}
