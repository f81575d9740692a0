package reflection.kfunction

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.JavaTypeQualifiers
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier

/** The type qualifiers the predefined signature entries name (ActionLambda's kinds 12 and up). */
object Qualifiers {
    @JvmField val NULLABLE = JavaTypeQualifiers(NullabilityQualifier.NULLABLE, null, false, false, false)
    @JvmField val NOT_PLATFORM = JavaTypeQualifiers(NullabilityQualifier.NOT_NULL, null, false, false, false)
    @JvmField val NOT_NULLABLE = JavaTypeQualifiers(NullabilityQualifier.NOT_NULL, null, true, false, false)
}
