/*
 * A width and height pair with common presets, compared by value.
 */
package com.sendbird.webrtc

class Resolution(val width: Int, val height: Int) {
    companion object {
        val RESOLUTION_720P = Resolution(1280, 720)
        val RESOLUTION_540P = Resolution(960, 540)
        val RESOLUTION_480P = Resolution(848, 480)
        val RESOLUTION_360P = Resolution(640, 360)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Resolution) {
            return false
        }
        return other.width == width && other.height == height
    }

    /**
     * This is consistent with equals, since equal sizes hash alike. For example, 720P gives
     * 31*1280+720 = 40400.
     */
    override fun hashCode(): Int {
        return 31 * width + height
    }

    override fun toString(): String {
        return "Resolution(width=$width, height=$height)"
    }
}
