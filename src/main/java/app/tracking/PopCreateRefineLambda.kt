package app.tracking

import de.h_2
import kf.m_2
import types.t0_2
import types.adapter.j_2

/**
 * The second form the shrinker merged into PopCreateParamsWriter: a kotlin-reflect type-refinement
 * lambda under shrunk names (only [refinable] is read). A copy of library internals that nothing in
 * the app creates; not built (excluded-sources.txt).
 */
class PopCreateRefineLambda(values: List<*>, owner: h_2, holder: m_2, private val refinable: t0_2, flag: Boolean) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // This cast throws ClassCastException unless p1 is a j_2. A null p1 also throws,
        // since the target type is non-null.
        p1 as j_2
        refinable.a()
        return null
    }
}
