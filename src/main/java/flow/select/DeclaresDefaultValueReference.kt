package flow.select

import ce.b1_2
import fe.y0_2
import kotlin.jvm.internal.h_2
import kotlin.jvm.internal.z_2
import nd.b_2
import td.f_2

/**
 * This is a reflective reference to declaresDefaultValue on b1_2. The signature "()Z" is the JVM
 * descriptor for no arguments and a boolean result.
 */
internal object DeclaresDefaultValueReference : h_2(1), b_2<Any?, Any?> {

    override fun invoke(p: Any?): Any? {
        // An argument that is not both b1_2 and y0_2 throws ClassCastException.
        val parameter = p as b1_2
        return (parameter as y0_2).i0()
    }

    override fun getOwner(): f_2 = z_2.a(b1_2::class.java)

    override fun getName(): String = "declaresDefaultValue"

    override fun getSignature(): String = "declaresDefaultValue()Z"
}
