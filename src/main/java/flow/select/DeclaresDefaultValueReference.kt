package flow.select

import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor as b1_2
import kotlin.jvm.internal.FunctionReference as h_2
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer as f_2

/**
 * This is a reflective reference to declaresDefaultValue on b1_2. The signature "()Z" is the JVM
 * descriptor for no arguments and a boolean result.
 */
internal object DeclaresDefaultValueReference : h_2(1), (Any?) -> Any? {

    override fun invoke(p: Any?): Any? {
        // An argument that is not a b1_2 throws ClassCastException.
        val parameter = p as b1_2
        return parameter.declaresDefaultValue()
    }

    override fun getOwner(): f_2 = Reflection.getOrCreateKotlinClass(b1_2::class.java)

    override val name: String
        get() = "declaresDefaultValue"

    override fun getSignature(): String = "declaresDefaultValue()Z"
}
