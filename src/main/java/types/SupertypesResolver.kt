/*
 * Three supertype callbacks chosen by kind, all bound to one owning constructor. Kind 2 lists a
 * constructor's neighbours. Kind 3 reports a supertype loop on the owner. The remaining kinds
 * store the owner's supertypes on the Supertypes object after cycles are removed, with a default
 * used when the list is empty.
 */
package types

class SupertypesResolver(
    val owner: AbstractTypeConstructor,
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (kind) {
        2 -> {
            val constructor = p1 as TypeConstructor
            val abstractConstructor = constructor as? AbstractTypeConstructor
            var supertypes: Collection<KotlinType>? = null
            if (abstractConstructor != null) {
                val computed = abstractConstructor.computedSupertypes.invoke() as Supertypes
                // For abstract constructors, the additional neighbours come first, followed by all
                // computed supertypes; any other constructor falls back to getSupertypes.
                supertypes = (abstractConstructor.getAdditionalNeighbours(false) as Iterable<KotlinType>) + computed.allSupertypes
            }
            (supertypes ?: constructor.getSupertypes()) as Iterable<*>
        }
        3 -> {
            owner.reportSupertypeLoopError(p1 as KotlinType)
            Unit
        }
        else -> {
            val supertypes = p1 as Supertypes
            owner.getSupertypeLoopChecker()
            var superTypes: Collection<KotlinType> = supertypes.allSupertypes
            // An empty list becomes the owner's default supertype as a single element, or stays
            // empty when the default is null.
            if (superTypes.isEmpty()) {
                val defaultType = owner.defaultSupertypeIfEmpty()
                val defaultList = if (defaultType == null) null else listOf(defaultType)
                superTypes = defaultList ?: emptyList()
            }
            // An existing List is reused as is; any other collection is copied.
            val list = superTypes as? List<KotlinType> ?: superTypes.toList()
            supertypes.supertypesWithoutCycles = owner.processSupertypesWithoutCycles(list)
            Unit
        }
    }
}
