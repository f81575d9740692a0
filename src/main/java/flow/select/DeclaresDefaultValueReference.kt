package flow.select

import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * This is a reflective reference to declaresDefaultValue on ValueParameterDescriptor. The signature "()Z" is the JVM
 * descriptor for no arguments and a boolean result.
 */
internal object DeclaresDefaultValueReference : FunctionReference(1), (Any?) -> Any? {

    override fun invoke(p: Any?): Any? {
        // An argument that is not a ValueParameterDescriptor throws ClassCastException.
        val parameter = p as ValueParameterDescriptor
        return parameter.declaresDefaultValue()
    }

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(ValueParameterDescriptor::class.java)

    override val name: String
        get() = "declaresDefaultValue"

    override fun getSignature(): String = "declaresDefaultValue()Z"
}
