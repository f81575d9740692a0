package app.livestream

/** A grade of one connection metric, worst first, so the lower ordinal of two grades is the worse. */
enum class SignalQuality { VeryPoor, Poor, Fail, Good, Excellent }
