package reflection.kfunction

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor as d_2
import kotlin.reflect.jvm.internal.impl.types.KotlinType as h0_2

object ReturnTypeMapper : Function1<d_2, h0_2> {

    /**
     * Throws a NullPointerException when getReturnType() yields null, so the result is never null.
     */
    override operator fun invoke(function: d_2) =
            function.getReturnType()!!

}
