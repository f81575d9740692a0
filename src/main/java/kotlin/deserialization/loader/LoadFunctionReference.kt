package kotlin.deserialization.loader

import deserialization.FunctionLoader
import proto.FunctionProto

/**
 * Function-object form of FunctionLoader.loadFunction, for places that expect a two-argument
 * function.
 */
object LoadFunctionReference : Function2<FunctionLoader, FunctionProto, Any?> {
    override fun invoke(p1: FunctionLoader, p2: FunctionProto): Any? = p1.loadFunction(p2)
}
