/*
 * Tests whether a g1_2 value is also an f_2 instance.
 */
package reflection.kfunction

import pe.f_2
import types.g1_2

object InstanceCheckPredicate : Function1<g1_2, Boolean> {

    override operator fun invoke(determinable: g1_2) =
            determinable is f_2

}
