package types

import descriptors.TypeParameterDescriptor

class TypeParameterSubstitution(
    typeParameters: ArrayList<*>
) : TypeConstructorSubstitution() {

    val typeParameters: List<*> = typeParameters

    override fun get(key: TypeConstructor): TypeProjection? {
        // Constructors outside the list map to null; listed ones become star projections of their
        // parameter descriptor.
        if (!typeParameters.contains(key)) return null
        return TypeUtils.makeStarProjection(key.getDeclarationDescriptor() as TypeParameterDescriptor)
    }
}
