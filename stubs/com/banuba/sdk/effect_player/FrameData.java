// Stand-in for the Banuba SDK's frame data (not served): a camera frame as handed in.
package com.banuba.sdk.effect_player;

import com.banuba.sdk.types.FullImageData;

public class FrameData {
    private final FullImageData image;

    public FrameData(FullImageData image) { this.image = image; }

    public FullImageData getFullImage() { return image; }
}
