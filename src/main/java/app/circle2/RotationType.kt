package app.circle2

/** The room's video layout under the name the participant screens use. */
typealias RotationType = Orientation
