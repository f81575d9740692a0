package types.adapter

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypePreparator as h_2
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker as f_2

/** Bound reference to `prepareType` on an [h_2] receiver. */
class PrepareTypeReference(
    receiver: h_2,
) : FunctionReference(1, receiver),
    Function1<f_2, Any?> {
    override val name: String
        get() = "prepareType"

    /**
     * JVM descriptor of the referenced method: it takes a KotlinTypeMarker and returns
     * UnwrappedType.
     */
    override fun getSignature() =
        "prepareType(Lorg/jetbrains/kotlin/types/model/KotlinTypeMarker;)Lorg/jetbrains/kotlin/types/UnwrappedType;"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(h_2::class.java)

    /**
     * The cast holds because the constructor only accepts an h_2 receiver.
     */
    override fun invoke(p1: f_2): Any? = (receiver as h_2).prepareType(p1)
}
