package androidx.lifecycle

import cd.n_2
import app.job.v_2
import gd.d_2
import id.f_2
import nd.c_2

/**
 * Coroutine body for [LifecycleCoroutineScopeImpl]: attaches [v] to its lifecycle when the state
 * is at least INITIALIZED, otherwise cancels the context of the running scope.
 */
class q_2(@JvmField val v: LifecycleCoroutineScopeImpl, completion: d_2?) : f_2(2, completion), c_2 {
    @JvmField
    var e: Any? = null

    /**
     * The new instance keeps the receiver value in e, which invokeSuspend later reads as the
     * running scope.
     */
    override fun create(value: Any?, completion: d_2): d_2 {
        val lambda = q_2(v, completion)
        lambda.e = value
        return lambda
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Each call builds a fresh instance, so each run keeps its own scope in e.
        val lambda = create(p1 as v_2, p2 as d_2) as q_2
        val unit = n_2.a
        lambda.invokeSuspend(unit)
        return unit
    }

    override fun invokeSuspend(result: Any?): Any? {
        val scope = e as v_2
        // INITIALIZED or any later state counts as attachable.
        if ((v.e as x_2).d.compareTo(o_2.INITIALIZED) >= 0) {
            v.e.a(v)
        } else {
            kotlin.jvm.internal.j_2.e(scope.q(), null)
        }
        return n_2.a
    }
}
