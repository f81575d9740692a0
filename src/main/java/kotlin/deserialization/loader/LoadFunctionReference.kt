/*
 * Function object that passes a protobuf function entry to the given MemberDeserializer's
 * loadFunction and returns its result.
 */
package kotlin.deserialization.loader

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer as FunctionLoader
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Function as FunctionProto

object LoadFunctionReference : Function2<FunctionLoader, FunctionProto, Any?> {
    override fun invoke(p1: FunctionLoader, p2: FunctionProto): Any? = p1.loadFunction(p2)
}
