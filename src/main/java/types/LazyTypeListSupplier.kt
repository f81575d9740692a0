/*
 * A lazy supplier that picks its computation by kind. Kind 0 copies a constructor's supertypes
 * into a list. Kind 1 runs a wrapped type's stored computation. Other kinds refine a captured
 * constructor's lazy supertypes with a TypeRefiner.
 */
package types

import types.checker.CapturedTypeConstructor
import types.checker.TypeRefiner

class LazyTypeListSupplier(
    val kind: Int,
    val source: Any?,
    val provider: Any?
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> {
            val value = (provider as AbstractTypeConstructor).getSupertypes() as Iterable<KotlinType>
            value.map { type -> type }
        }
        1 -> {
            (provider as LazyWrappedType).computation.invoke() as KotlinType
        }
        else -> {
            // Null lazy supertypes become an empty list before refining.
            val value = (source as CapturedTypeConstructor).lazySupertypes.value as List<UnwrappedType>?
            val refiner = provider as TypeRefiner
            (value ?: emptyList()).map { item ->
                item.refine(refiner)
            }
        }
    }
}
