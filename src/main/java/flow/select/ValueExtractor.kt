/*
 * Casts its argument to l_2 and returns f_3().
 */
package flow.select

import ce.l_2
import kotlin.jvm.internal.k_2
import nd.b_2

internal object ValueExtractor : k_2(1), b_2<Any?, Any?> {
    public override fun invoke(p: Any?): Any? {
        return (p as l_2).f_3()
    }
}
