/*
 * Maps a callable descriptor to its return type, throwing NullPointerException when the descriptor
 * reports none.
 */
package reflection.kfunction

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType

object ReturnTypeMapper : Function1<CallableDescriptor, KotlinType> {

    override operator fun invoke(function: CallableDescriptor) =
            function.getReturnType()!!

}
