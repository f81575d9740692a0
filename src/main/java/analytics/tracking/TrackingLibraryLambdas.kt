package analytics.tracking

import android.content.Context
import androidx.lifecycle.t0_2
import d1.b_2
import dd.s_2

/**
 * Library lambdas the shrinker merged into TrackingAction: a Context mapper, lifecycle's
 * saved-state view-model initializer and Room's auto-closing database and statement getters, all
 * under shrunk names. A copy of library internals that the served libraries run themselves; the
 * initializer builds lifecycle's internal SavedStateHandlesVM, and the getters' shrunk names do not
 * tell which member they read. Not built (excluded-sources.txt).
 */
object TrackingLibraryLambdas {

/**
 * Ignores the context and always returns s_2.e.
 */
object contextMapper : Function1<Context, Any> {
    override operator fun invoke(params: Context): Any = s_2.e
}

object initializerFactory : Function1<b_2, t0_2> {
    /**
     * Ignores its argument and builds a new t0_2 on every call.
     */
    override operator fun invoke(downstream: b_2) = t0_2()
}

object databaseObjectValue : Function1<q1.b_2, Any?> {
    override operator fun invoke(obj: q1.b_2): Any? = obj.g()
}

object databaseValue : Function1<q1.b_2, Any?> {
    override operator fun invoke(db: q1.b_2): Any? = db.R()
}

object databasePath : Function1<q1.b_2, Any?> {
    override operator fun invoke(obj: q1.b_2): Any? = obj.path
}

// Ignores the database and always yields null.
object nullDatabaseValue : Function1<q1.b_2, Any?> {
    override operator fun invoke(it: q1.b_2): Any? = null
}

object statementValue : Function1<q1.h_2, Any?> {
    override operator fun invoke(obj: q1.h_2): Any? = obj.Y()
}

object statementResult : Function1<q1.h_2, Any?> {
    override operator fun invoke(obj: q1.h_2): Any? = obj.n()
}
}
