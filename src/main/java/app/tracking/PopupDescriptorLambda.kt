package app.tracking

import app.descriptors.Descriptor
import app.resolve.DescriptorUtils

/**
 * The remaining kind the shrinker merged into PopupTrackingLambda: a kotlin-reflect descriptor
 * lookup under shrunk names. A copy of library internals; nothing in the app creates it. Not built.
 */
class PopupDescriptorLambda(private val first: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        (first as? Descriptor)?.let { DescriptorUtils.resolve(it) }
        return null
    }
}
