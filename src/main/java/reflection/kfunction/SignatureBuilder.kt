package reflection.kfunction

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.JavaTypeQualifiers
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType

/**
 * Records one predefined Java method signature: its parameter and return types, each with the
 * nullability qualifiers of its type components (ActionLambda's kinds 12 and up fill one).
 */
interface SignatureBuilder {
    fun parameter(type: String, vararg qualifiers: JavaTypeQualifiers)

    fun returns(type: String, vararg qualifiers: JavaTypeQualifiers)

    fun returnsPrimitive(type: JvmPrimitiveType)
}
