package kotlin.types.filter

import descriptorimpl.ClassDescriptor
import descriptors.TypeAliasDescriptor
import types.CircleChatAdapter

/**
 * Predicate that is true when the type constructor's classifier is a class or a type alias; a
 * missing classifier gives false.
 */
object ClassOrAliasFilter : Function1<CircleChatAdapter, Boolean> {
    override fun invoke(it: CircleChatAdapter): Boolean =
        it.typeConstructor().classifier()?.let { classifier -> classifier is ClassDescriptor || classifier is TypeAliasDescriptor } ?: false
}
