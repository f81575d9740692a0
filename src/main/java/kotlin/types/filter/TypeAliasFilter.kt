package kotlin.types.filter

import descriptorimpl.ClassDescriptor
import descriptors.TypeAliasDescriptor
import types.CircleChatAdapter

/**
 * True only when the classifier is a type alias that expands to a class descriptor; a missing
 * classifier or any other kind gives false.
 */
object TypeAliasFilter : Function1<CircleChatAdapter, Boolean> {
    override fun invoke(it: CircleChatAdapter): Boolean =
        it.typeConstructor().classifier()?.let { classifier -> classifier is TypeAliasDescriptor && classifier.expand() is ClassDescriptor } ?: false
}
