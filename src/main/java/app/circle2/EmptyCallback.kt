package app.circle2

import app.callback.BooleanCallback

/** A result nobody waits for. */
object EmptyCallback : BooleanCallback {
    override fun invoke(p1: Any?): Any = Unit
}
