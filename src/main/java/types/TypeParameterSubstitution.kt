/*
 * Substitutes a star projection for each type constructor in the given type-parameter list. The
 * projection is built from the constructor's TypeParameterDescriptor.
 */
package types

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeUtils

class TypeParameterSubstitution(
    typeParameters: ArrayList<*>
) : TypeConstructorSubstitution() {

    val typeParameters: List<*> = typeParameters

    override fun get(key: TypeConstructor): TypeProjection? {
        // Constructors outside the list get null, so they are left unchanged.
        if (!typeParameters.contains(key)) return null
        return TypeUtils.makeStarProjection(key.getDeclarationDescriptor() as TypeParameterDescriptor)
    }
}
