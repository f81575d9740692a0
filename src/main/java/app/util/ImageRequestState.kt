package app.util

/**
 * What a SwitchButton draws at one moment: startX is the track colour, startY the colour of the
 * checked mark, rotation the radius of the checked fill and scale the thumb's centre x. progress
 * and extent are the mark colour and fill radius under the names AnimEndListener uses.
 */
class ImageRequestState {
    @JvmField var startX = 0
    @JvmField var progress = 0
    @JvmField var extent = 0f
    @JvmField var scale = 0f

    var startY: Int
        get() = progress
        set(value) {
            progress = value
        }

    var rotation: Float
        get() = extent
        set(value) {
            extent = value
        }

    fun copyFrom(other: ImageRequestState) {
        startX = other.startX
        progress = other.progress
        extent = other.extent
        scale = other.scale
    }
}
