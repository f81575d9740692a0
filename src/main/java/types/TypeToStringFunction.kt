/*
 * Turns a Kotlin type into a string through its toString.
 */
package types

import kotlin.reflect.jvm.internal.impl.types.KotlinType

object TypeToStringFunction : (KotlinType) -> String {
    override fun invoke(type: KotlinType): String = type.toString()
}
