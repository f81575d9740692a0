/*
 * Wraps a KotlinTypePreparator as a one-argument function whose calls forward to its prepareType,
 * while giving the name, JVM signature and owner class that Kotlin reflection uses to describe the
 * reference. The signature reports an UnwrappedType result, though invoke is typed Any?.
 */
package types.adapter

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypePreparator
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker

/** Bound reference to `prepareType` on an [KotlinTypePreparator] receiver. */
class PrepareTypeReference(
    receiver: KotlinTypePreparator,
) : FunctionReference(1, receiver),
    Function1<KotlinTypeMarker, Any?> {
    override val name: String
        get() = "prepareType"

    override fun getSignature() =
        "prepareType(Lorg/jetbrains/kotlin/types/model/KotlinTypeMarker;)Lorg/jetbrains/kotlin/types/UnwrappedType;"

    /**
     * The owner is the KClass of KotlinTypePreparator, the declaring class, even when the receiver
     * is a subclass.
     */
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(KotlinTypePreparator::class.java)

    /**
     * The cast holds because the constructor only accepts an KotlinTypePreparator receiver.
     */
    override fun invoke(p1: KotlinTypeMarker): Any? = (receiver as KotlinTypePreparator).prepareType(p1)
}
