package app.visualizer

import kotlin.math.sqrt

/** How the recording sheet's bar visualizers scale an amplitude before drawing it. */
object AudioVisualizingAction {
    val ROOT_SQUARE: (Int) -> Int = { sqrt(it.toFloat()).toInt() }
    val SQUARE: (Int) -> Int = { it * it }
}
